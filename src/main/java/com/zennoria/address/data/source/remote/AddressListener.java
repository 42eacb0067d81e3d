/*
 * Implements every AddressInterface callback with an empty body, so a caller can subclass it and
 * override only the responses it handles, while the rest are ignored. It extends BaseListener,
 * which supplies the callbacks inherited from BaseInterface.
 */
package com.zennoria.address.data.source.remote;

import com.zennoria.address.data.model.DeleteReceivingAddressBean;
import com.zennoria.address.data.model.EditOrNewReceivingAddressBean;
import com.zennoria.address.data.model.GetCommunBean;
import com.zennoria.address.data.model.GetRegionsBean;
import com.zennoria.address.data.model.ReceivingAddressListBean;
import com.zennoria.address.data.model.SetStatusBean;

import ui.zennoria.com.network.data.source.remote.BaseListener;

/**
 * Description: AddressListener
 * empty default implementation of AddressInterface
 */
public class AddressListener extends BaseListener implements AddressInterface {

    @Override
    public void getRegions(GetRegionsBean getRegionsBean, int object, int regionsType) {

    }

    @Override
    public void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int object) {

    }




    @Override
    public void deleteReceivingAddress(DeleteReceivingAddressBean deleteReceivingAddressBean, int object) {

    }

    /**
     * Here the int is named index, but it is the same argument that AddressInterface declares as
     * object. Parameter names do not affect overriding.
     */
    @Override
    public void editOrNewReceivingAddress(EditOrNewReceivingAddressBean editOrNewReceivingAddressBean, int index) {

    }

    @Override
    public void setStatus(SetStatusBean setStatusBean, int object) {

    }

    @Override
    public void getCommun(GetCommunBean getCommunBean, int object) {

    }

    /**
     * A subclass that does not override this method silently drops the application result string.
     */
    @Override
    public void getApplicationOpen(String str, int object) {

    }

}

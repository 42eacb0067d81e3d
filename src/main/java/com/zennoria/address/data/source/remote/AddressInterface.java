/*
 * Declares one callback for each address-module response: the address list, delete, edit or
 * create, regions, default status and the commun list, each delivered as its bean. The application
 * request is the exception, and its result arrives as a plain String. Each callback also carries
 * an int alongside the payload.
 */
package com.zennoria.address.data.source.remote;

import com.zennoria.address.data.model.DeleteReceivingAddressBean;
import com.zennoria.address.data.model.EditOrNewReceivingAddressBean;
import com.zennoria.address.data.model.GetCommunBean;
import com.zennoria.address.data.model.GetRegionsBean;
import com.zennoria.address.data.model.ReceivingAddressListBean;
import com.zennoria.address.data.model.SetStatusBean;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

/**
 * Description: AddressInterface
 * address module callbacks in this interface
 */
public interface AddressInterface extends BaseInterface {
    void getReceivingAddressList(ReceivingAddressListBean receivingAddressListBean, int object);

    void deleteReceivingAddress(DeleteReceivingAddressBean deleteReceivingAddressBean, int object);

    void editOrNewReceivingAddress(EditOrNewReceivingAddressBean editOrNewReceivingAddressBean, int object);

    /**
     * getRegions is the only callback with a second int, regionsType, which is passed along with
     * the response.
     */
    void getRegions(GetRegionsBean getRegionsBean, int object, int regionsType);

    void setStatus(SetStatusBean setStatusBean, int object);

    void getCommun(GetCommunBean getCommunBean, int object);

    void getApplicationOpen(String getMessage, int object);



}

/*
 * Gives every cart callback an empty body, so a caller can subclass it and override only the
 * results it wants. ShoppingCartPresenter calls each of these, plus the inherited
 * returnErrorResult, on an instance of this class.
 */
package jalvaria.eb.com.data.source.remote.shoppingcart;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.DeleteShoppingCartBean;
import jalvaria.eb.com.data.model.ShoppingCartListBean;
import jalvaria.eb.com.data.model.ShoppingCartWriteSelectStatueBean;
import jalvaria.eb.com.data.model.UpdateCarNumBean;

public class ShoppingCartListener extends BaseListener implements ShoppingCartInterface {

    @Override
    public void getShoppingCartList(ShoppingCartListBean shoppingCartListBean, int code) {

    }

    @Override
    public void deleteShoppingCart(DeleteShoppingCartBean deleteShoppingCartBean, int code) {

    }

    @Override
    public void addShoppingCart(AddCarBean addCarBean, int code) {

    }

    /**
     * position and check are the values the presenter was given for the selection request, passed
     * through unchanged.
     */
    @Override
    public void writeSelectStatue(ShoppingCartWriteSelectStatueBean shoppingCartWriteSelectStatueBean, int code, int position, boolean check) {

    }

    @Override
    public void updateCarNum(UpdateCarNumBean updateCarNumBean, int code, int position, String type, int num, String id) {

    }
}

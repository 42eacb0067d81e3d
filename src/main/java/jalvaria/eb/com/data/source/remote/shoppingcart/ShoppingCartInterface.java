/*
 * Declares the result callbacks for the shopping-cart requests. Each one receives the parsed reply
 * bean, or null when the server code is not 200, together with that code.
 */
package jalvaria.eb.com.data.source.remote.shoppingcart;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.AddCarBean;
import jalvaria.eb.com.data.model.DeleteShoppingCartBean;
import jalvaria.eb.com.data.model.ShoppingCartListBean;
import jalvaria.eb.com.data.model.ShoppingCartWriteSelectStatueBean;
import jalvaria.eb.com.data.model.UpdateCarNumBean;

public interface ShoppingCartInterface extends BaseInterface {

    void getShoppingCartList(ShoppingCartListBean shoppingCartListBean, int code);

    void deleteShoppingCart(DeleteShoppingCartBean deleteShoppingCartBean, int code);

    void addShoppingCart(AddCarBean addCarBean, int code);

    void writeSelectStatue(ShoppingCartWriteSelectStatueBean shoppingCartWriteSelectStatueBean, int code, int position, boolean check);

    /**
     * num, position, type and id are handed back unchanged from the presenter's call. num is the
     * caller's value, not the quantity posted to the server.
     */
    void updateCarNum(UpdateCarNumBean updateCarNumBean, int code, int position, String type, int num, String id);
}

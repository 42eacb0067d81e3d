package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of deleting cart rows; data is the cart's new goods count, kept as "carNum".
 */
public class DeleteShoppingCartBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}

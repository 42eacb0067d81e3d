package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of changing a cart row's quantity; data is the cart's new goods count, kept as
 * "carNum".
 */
public class UpdateCarNumBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}

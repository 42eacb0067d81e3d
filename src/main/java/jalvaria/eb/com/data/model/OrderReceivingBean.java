package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of confirming an order received; data is the points the user earned with it.
 */
public class OrderReceivingBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}

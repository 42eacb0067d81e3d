package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of cancelling an order. position is not sent by the server: the presenter sets the list
 * row the request was made for, so the screen can remove it.
 */
public class CancelOrderBean extends BaseBean {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

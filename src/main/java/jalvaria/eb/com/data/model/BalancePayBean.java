package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of paying an order from the balance; callers read only code and message.
 */
public class BalancePayBean extends BaseBean {

}

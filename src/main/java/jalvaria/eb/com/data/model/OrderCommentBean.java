package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of commenting an order; callers read only code and message.
 */
public class OrderCommentBean extends BaseBean {

}

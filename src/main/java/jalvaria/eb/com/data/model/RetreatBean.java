package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of asking a refund; callers read only code and message.
 */
public class RetreatBean extends BaseBean {

}

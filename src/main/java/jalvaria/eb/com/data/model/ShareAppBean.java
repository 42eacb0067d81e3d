package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of reporting a share of the app; callers read only code and message.
 */
public class ShareAppBean extends BaseBean {

}

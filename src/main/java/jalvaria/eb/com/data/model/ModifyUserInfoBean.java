package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of saving the user's profile; callers read only code and message.
 */
public class ModifyUserInfoBean extends BaseBean {

}

package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of deleting a coupon; callers read only code and message.
 */
public class DeleteCouponBean extends BaseBean {

}

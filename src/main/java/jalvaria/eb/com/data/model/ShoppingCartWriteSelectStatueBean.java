package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of writing a cart row's selected state; callers read only code and message.
 */
public class ShoppingCartWriteSelectStatueBean extends BaseBean {

}

package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of adding a goods to the collection; callers read only code and message.
 */
public class AddCollectionBean extends BaseBean {

}

package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of removing goods from the collection; callers read only code and message.
 */
public class DeleteCollectionBean extends BaseBean {

}

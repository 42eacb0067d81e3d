package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of the search request; callers read only code and message.
 */
public class SearchBean extends BaseBean {

}

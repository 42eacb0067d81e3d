package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The goods categories (of the whole shop, or the children of one category).
 */
public class GuangSortBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * Icon path relative to BASE_HTTP_HEAD; may be empty.
         */
        private String logo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}

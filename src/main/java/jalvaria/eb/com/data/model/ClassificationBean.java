/*
 * Holds the parsed list of home-screen categories. Each entry has a numeric id, a name and two
 * relative picture paths. The getters return the parsed objects directly, and fields missing from
 * the reply stay null or 0.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The recommended categories of the home screen, in order.
 */
public class ClassificationBean extends BaseBean {

    private List<DataBean> data;

    /**
     * Null when the reply has no data field.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * Paths relative to BASE_IMG_HTTP_HEAD.
         */
        private String icon;
        private String img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getImg() {
            return img;
        }
    }
}

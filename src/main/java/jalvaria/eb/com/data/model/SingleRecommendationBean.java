package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One goods recommended to the user in a dialog.
 */
public class SingleRecommendationBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * Path relative to BASE_IMG_HTTP_HEAD.
         */
        private String thumb;
        /**
         * Group price; 0 when the goods is not in a group buy, then money is shown.
         */
        private double g_price;
        private String money;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public double getG_price() {
            return g_price;
        }

        public String getMoney() {
            return money;
        }
    }
}

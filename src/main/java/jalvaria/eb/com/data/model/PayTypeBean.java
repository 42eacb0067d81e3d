package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The payment ways offered for an order.
 */
public class PayTypeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 5 pays from the balance with the pay password; 3 is sent as pay type "1", others as "2".
         */
        private int id;
        private String title;
        /**
         * Icon path relative to BASE_HTTP_HEAD.
         */
        private String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}

/*
 * Holds a page of a partner's earnings, one row per order: the buyer's name and avatar, the order
 * number and time, the order total and the amount earned. Every field is only read, and money and
 * time stay text.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of the partner's earnings, one entry per order.
 */
public class ProfitListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String username;
        /**
         * The avatar as sent; nothing here rewrites it to a full address.
         */
        private String avatars;
        private String order_sn;
        /**
         * Seconds since the epoch, as text.
         */
        private String add_time;
        private String total_price;
        private String price;
        /**
         * An int here, whereas the withdrawal list keeps its status as text.
         */
        private int status;

        public String getUsername() {
            return username;
        }

        public String getAvatars() {
            return avatars;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}

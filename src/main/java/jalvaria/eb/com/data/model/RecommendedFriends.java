/*
 * Lists the friends the user invited, with each friend's phone, three times and the stage reached.
 * All fields are read only.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The friends the user invited.
 */
public class RecommendedFriends extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String r_telephone;
        /**
         * The times are kept as text, as sent, and are not parsed.
         */
        private String r_add_time;
        private String reg_time;
        private String order_time;
        /**
         * 1 took the coupon, 2 registered, 3 ordered.
         */
        private int status;

        public String getR_telephone() {
            return r_telephone;
        }

        public String getR_add_time() {
            return r_add_time;
        }

        public String getReg_time() {
            return reg_time;
        }

        public String getOrder_time() {
            return order_time;
        }

        /**
         * Returns 0 when the answer has no status, which matches none of the listed stages.
         */
        public int getStatus() {
            return status;
        }
    }
}

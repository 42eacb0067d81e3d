/*
 * Holds a page of a partner's withdrawals, each with an amount, a time and a status, all kept as
 * text and only readable.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of the partner's withdrawals.
 */
public class PutForwardListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Amount withdrawn, as text.
         */
        private String price;
        /**
         * Seconds since the epoch, as text.
         */
        private String add_time;
        /**
         * "1" to "4".
         */
        private String status;

        public String getPrice() {
            return price;
        }

        public String getAdd_time() {
            return add_time;
        }

        /**
         * Returns text, so compare it with "1" rather than the number 1; it is null when the
         * answer lacks it.
         */
        public String getStatus() {
            return status;
        }
    }
}

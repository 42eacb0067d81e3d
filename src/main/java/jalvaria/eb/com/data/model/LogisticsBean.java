package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Delivery tracking of an order, one entry per step in server order.
 */
public class LogisticsBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String sf_order_id;
        /**
         * "1" when the order was sorted and handed to the courier.
         */
        private String order_status;
        private String status_desc;
        private String content;
        private String push_time;

        public String getSf_order_id() {
            return sf_order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getContent() {
            return content;
        }

        public String getPush_time() {
            return push_time;
        }
    }
}

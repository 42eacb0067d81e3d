package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of placing an order from the cart or the goods page.
 */
public class CarterOrderBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The new order's id and number.
         */
        private String id;
        private String order_sn;
        /**
         * The cart's goods count after the order, kept as "carNum".
         */
        private String car_num;

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCar_num() {
            return car_num;
        }
    }
}

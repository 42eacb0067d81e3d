package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The goods to be ordered as they are now (price, stock, state), checked before an order is
 * confirmed.
 */
public class GetOrderGoodBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String describe;
        private String money;
        private int num;
        /**
         * Path relative to BASE_HTTP_HEAD.
         */
        private String thumb;
        /**
         * 0 when the goods takes no part in discounts.
         */
        private int activityed;
        private int stock;
        /**
         * 0 or 2 when it cannot be bought (2: taken off sale).
         */
        private int state;
        private String g_price;
        /**
         * Group-buy price and the quantity bought at it; rs_num null or "0" when the goods is not
         * in a group buy, then money is the price.
         */
        private String rs_num;
        /**
         * Grams.
         */
        private double weight;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescribe() {
            return describe;
        }

        public String getMoney() {
            return money;
        }

        public int getNum() {
            return num;
        }

        public String getThumb() {
            return thumb;
        }

        public int getActivityed() {
            return activityed;
        }

        public int getStock() {
            return stock;
        }

        public int getState() {
            return state;
        }

        public String getG_price() {
            return g_price;
        }

        public String getRs_num() {
            return rs_num;
        }

        public double getWeight() {
            return weight;
        }
    }
}

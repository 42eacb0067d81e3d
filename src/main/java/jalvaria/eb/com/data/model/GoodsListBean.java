package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of goods (a category's goods, search results, or recommendations).
 */
public class GoodsListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String describe;
        private String money;
        /**
         * Group-buy price; null or 0 when the goods is not in a group buy.
         */
        private String g_price;
        /**
         * Path relative to BASE_HTTP_HEAD.
         */
        private String thumb;
        private int stock;
        /**
         * 2 when taken off sale.
         */
        private int state;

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

        public String getG_price() {
            return g_price;
        }

        public String getThumb() {
            return thumb;
        }

        public int getStock() {
            return stock;
        }

        public int getState() {
            return state;
        }
    }
}

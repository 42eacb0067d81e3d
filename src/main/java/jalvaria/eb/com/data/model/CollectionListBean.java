/*
 * Holds one parsed page of collected goods. Each row carries two numeric ids, a name, two price
 * strings, a sales count and a thumbnail path. The getters return the parsed objects directly, and
 * any field missing from the reply stays null or 0.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of the user's collected goods.
 */
public class CollectionListBean extends BaseBean {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null or empty when the page holds no goods.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private int goods_id;
            private String name;
            private String money;
            private String price;
            private int sales_volume;
            /**
             * Path relative to BASE_HTTP_HEAD.
             */
            private String thumb;

            public int getId() {
                return id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getPrice() {
                return price;
            }

            public int getSales_volume() {
                return sales_volume;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}

/*
 * Holds one page of orders nested three deep: data holds orderlist, each order holds its number,
 * state, time, prices and goodslist, and each goods row can be serialized on its own. No class
 * here has a setter, so every value stays as it was filled, and a list the answer lacks stays
 * null. Prices stay text and add_time is a long, so any sums or date formatting are left to the
 * reader.
 */
package jalvaria.eb.com.data.model;

import java.io.Serializable;
import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of the user's orders.
 */
public class MyOrderBean extends BaseBean {

    /**
     * Null when nothing filled it, so check it before calling getOrderlist.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OrderlistBean> orderlist;

        public List<OrderlistBean> getOrderlist() {
            return orderlist;
        }

        public static class OrderlistBean {

            private int id;
            private String order_sn;
            /**
             * Courier (SF) order number; null before shipment.
             */
            private String sfOrderId;
            /**
             * 1 waiting for payment, 2 for shipment, 3 for receipt, 4 for comment, 5 done, 6 in
             * refund, 7 refunded.
             */
            private int state;
            /**
             * Seconds since the epoch.
             */
            private long add_time;
            /**
             * Kept as text, so parse it before adding freight_price or comparing amounts.
             */
            private String total_price;
            private String freight_price;
            /**
             * The goods of this order, with the same fields as an order detail's goods row but in
             * a separate class that is Serializable.
             */
            private List<GoodslistBean> goodslist;

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getSfOrderId() {
                return sfOrderId;
            }

            public int getState() {
                return state;
            }

            public long getAdd_time() {
                return add_time;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getFreight_price() {
                return freight_price;
            }

            public List<GoodslistBean> getGoodslist() {
                return goodslist;
            }

            /**
             * Serializable, so a screen can hand an order's goods on in a Bundle.
             */
            public static class GoodslistBean implements Serializable {

                /**
                 * Declared explicitly, so the stream version does not shift with the compiler's
                 * computed one when the class changes.
                 */
                private static final long serialVersionUID = 1L;

                private int goods_id;
                private String name;
                private String describe;
                private String price;
                private int num;
                /**
                 * Path relative to BASE_HTTP_HEAD.
                 */
                private String thumb;
                /**
                 * 1 for a gift.
                 */
                private int activityed;

                public int getGoods_id() {
                    return goods_id;
                }

                public String getName() {
                    return name;
                }

                public String getDescribe() {
                    return describe;
                }

                public String getPrice() {
                    return price;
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
            }
        }
    }
}

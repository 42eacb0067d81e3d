/*
 * Holds one order in full: its state, courier number, the receiver and address, the times, the
 * money parts and the goods rows. data wraps a single DataBean rather than a list. Nothing in this
 * file sets a field, so a field the answer lacks stays null, or 0 for an int. The goods rows
 * repeat the fields of an order list's goods row, but they are a separate class that is not
 * Serializable.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One order's details.
 */
public class OrderDetailsBean extends BaseBean {

    /**
     * Null when nothing filled it, so check it before reading the order.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_sn;
        /**
         * 2 waiting for shipment, 4 waiting for comment, 5 done, 6 in refund, 7 refunded.
         */
        private int state;
        /**
         * Courier (SF) order number; empty before shipment.
         */
        private String sfOrderId;
        private String consignee_name;
        private String phone;
        private String delivery_area;
        /**
         * 2 when picked up at a pick-up point.
         */
        private int address_type;
        /**
         * Text here, unlike the order list where add_time is a long, so the two cannot be compared
         * without parsing.
         */
        private String add_time;
        private String delivery_date;
        /**
         * coupon_money, total_price and freight_price are all text, so parse each before doing
         * sums.
         */
        private String coupon_money;
        private String total_price;
        private String freight_price;
        /**
         * The buyer's remark.
         */
        private String content;
        private List<GoodslistBean> goodslist;

        public String getOrder_sn() {
            return order_sn;
        }

        public int getState() {
            return state;
        }

        public String getSfOrderId() {
            return sfOrderId;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getDelivery_area() {
            return delivery_area;
        }

        public int getAddress_type() {
            return address_type;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getFreight_price() {
            return freight_price;
        }

        public String getContent() {
            return content;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /**
         * Not Serializable, unlike the order list's goods row, so it cannot go into a Bundle as it
         * is.
         */
        public static class GoodslistBean {

            private int goods_id;
            private String name;
            private String describe;
            private String price;
            /**
             * Count of this goods in the order; it stays 0 when the answer lacks it.
             */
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

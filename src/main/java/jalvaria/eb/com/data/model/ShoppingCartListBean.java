/*
 * Holds the cart: a least order amount plus the rows. Each row has a goods with its prices,
 * group-buy terms, stock, sale state and tick, and a nested profile. Every row field except
 * profile has a setter, so a screen can change quantities, ticks and prices in place and build
 * split rows. itemType, isSplit and splitNum stay 0 unless a screen sets them.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The user's cart.
 */
public class ShoppingCartListBean extends BaseBean {

    /**
     * Null when nothing filled it, so check it before reading stprice or the rows.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Least amount an order must reach.
         */
        private double stprice;
        /**
         * The cart rows.
         */
        private List<CouponBean> coupon;

        /**
         * A double, so a total summed from the rows' text prices must be parsed before it is
         * compared with this.
         */
        public double getStprice() {
            return stprice;
        }

        /**
         * May be null when the answer has no rows, so check it before looping.
         */
        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public static class CouponBean {

            /**
             * Cart row id.
             */
            private int id;
            /**
             * The goods' id, distinct from the row id held in id.
             */
            private int goods_id;
            private int spec_id;
            private int user_id;
            private int num;
            private String name;
            private String describe;
            /**
             * Path relative to BASE_HTTP_HEAD.
             */
            private String thumb;
            /**
             * money and g_price are text. Example: rs_num "0" means money is charged, while rs_num
             * "2" means g_price applies to two units.
             */
            private String money;
            private String g_price;
            /**
             * Group-buy price and the quantity bought at it; rs_num null or "0" when the goods is not
             * in a group buy, then money is the price.
             */
            private String rs_num;
            /**
             * Units in stock; a type 2 row's splitNum is derived from it.
             */
            private int stock;
            /**
             * 2 when taken off sale.
             */
            private int state;
            /**
             * 0 when the goods takes no part in discounts.
             */
            private int activityed;
            /**
             * 1 when the row is ticked.
             */
            private int selected;
            /**
             * Not sent by the server: the cart splits a group-buy row whose num is above rs_num into
             * row type 1 (isSplit 1, num = rs_num) and row type 2 (the rest, splitNum = stock left).
             */
            private int itemType;
            /**
             * 1 marks the row whose num was cut to rs_num; rows the server sends keep 0.
             */
            private int isSplit;
            /**
             * Example: num 5 with rs_num "3" becomes a type 1 row with num 3 and a type 2 row with
             * num 2.
             */
            private int splitNum;
            /**
             * Has no setter, so a screen cannot replace it; null when the answer has none.
             */
            private ProfileBean profile;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public int getSpec_id() {
                return spec_id;
            }

            public void setSpec_id(int spec_id) {
                this.spec_id = spec_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getNum() {
                return num;
            }

            /**
             * Changes only this object; nothing here tells the server or re-checks stock, rs_num
             * or the split.
             */
            public void setNum(int num) {
                this.num = num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getG_price() {
                return g_price;
            }

            public void setG_price(String g_price) {
                this.g_price = g_price;
            }

            public String getRs_num() {
                return rs_num;
            }

            /**
             * Takes text; both "0" and null mean no group buy to readers of this row.
             */
            public void setRs_num(String rs_num) {
                this.rs_num = rs_num;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getActivityed() {
                return activityed;
            }

            public void setActivityed(int activityed) {
                this.activityed = activityed;
            }

            public int getSelected() {
                return selected;
            }

            /**
             * Stores whatever int it is given; nothing here limits it to 0 or 1.
             */
            public void setSelected(int selected) {
                this.selected = selected;
            }

            public int getItemType() {
                return itemType;
            }

            /**
             * Does not touch isSplit or splitNum, so keep all three in step when splitting.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getIsSplit() {
                return isSplit;
            }

            public void setIsSplit(int isSplit) {
                this.isSplit = isSplit;
            }

            public int getSplitNum() {
                return splitNum;
            }

            public void setSplitNum(int splitNum) {
                this.splitNum = splitNum;
            }

            public ProfileBean getProfile() {
                return profile;
            }

            /**
             * The goods' own details inside a cart row; it has only getters, so its values stay as
             * they were filled.
             */
            public static class ProfileBean {

                private int id;
                private String name;
                private String describe;
                private String money;
                /**
                 * Separate from the row's num, so changing the row's quantity leaves this value as
                 * it was.
                 */
                private int num;
                private String thumb;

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
            }
        }
    }
}

/*
 * Holds the parsed reply for one goods' details page. It covers the name, the prices with their
 * group-buy terms, stock and sales, product facts, delivery timing, the picture gallery and the
 * comments shown with the details. Prices and most product facts stay strings as sent, while
 * counts, flags and weight are ints. Gallery pictures alone have a setter, so their relative paths
 * can be replaced with full addresses after parsing.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * A goods' details page.
 */
public class CommodityDetailsBean extends BaseBean {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String describe;
        /**
         * The gallery; each entry's url can be replaced in place through setUrl.
         */
        private List<PicturesBean> pictures;
        private String money;
        private String g_price;
        /**
         * Group-buy price and the quantity bought at it; rs_num null or "0" when the goods is not
         * in a group buy, then money is the price.
         */
        private String rs_num;
        private String market_money;
        private int sales_volume;
        /**
         * A whole count; GetOrderGoodBean carries its own stock, checked again before an order is
         * confirmed.
         */
        private int stock;
        /**
         * Grams.
         */
        private int weight;
        private String place_origin;
        /**
         * Shelf life.
         */
        private String qg_period;
        private String manufacture_date;
        private String storage_mode;
        /**
         * HTML description.
         */
        private String content;
        /**
         * 1 when the user has collected the goods.
         */
        private int is_coll;
        /**
         * Order-by time of day.
         */
        private String time_end;
        /**
         * Days until the earliest delivery (0 today, 1 tomorrow ...).
         */
        private int fastest_type;
        /**
         * Time of day of the earliest delivery.
         */
        private String fastest;
        /**
         * 0 when the goods takes no part in discounts.
         */
        private int activityed;
        /**
         * Each entry has the same fields as GetCommentBean.DataBean, except that time is a long
         * here and a String there.
         */
        private List<CommentBean> comment;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescribe() {
            return describe;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public String getMoney() {
            return money;
        }

        public String getG_price() {
            return g_price;
        }

        public String getRs_num() {
            return rs_num;
        }

        public String getMarket_money() {
            return market_money;
        }

        public int getSales_volume() {
            return sales_volume;
        }

        public int getStock() {
            return stock;
        }

        public int getWeight() {
            return weight;
        }

        public String getPlace_origin() {
            return place_origin;
        }

        public String getQg_period() {
            return qg_period;
        }

        public String getManufacture_date() {
            return manufacture_date;
        }

        public String getStorage_mode() {
            return storage_mode;
        }

        public String getContent() {
            return content;
        }

        public int getIs_coll() {
            return is_coll;
        }

        public String getTime_end() {
            return time_end;
        }

        public int getFastest_type() {
            return fastest_type;
        }

        public String getFastest() {
            return fastest;
        }

        public int getActivityed() {
            return activityed;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public static class PicturesBean {

            /**
             * Path relative to BASE_HTTP_HEAD; the screen rewrites it to the full address.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            /**
             * Overwrites the stored path, so after the rewrite getUrl returns the full address and
             * the relative path is no longer kept.
             */
            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class CommentBean {

            private String nickname;
            private String avatars;
            /**
             * Seconds since the epoch.
             */
            private long time;
            private String content;
            /**
             * "1" bad, "3" middling, any other good.
             */
            private String star;
            /**
             * Uses PicturesBeanX, which has no setter, so comment pictures keep their relative
             * paths.
             */
            private List<PicturesBeanX> pictures;

            public String getNickname() {
                return nickname;
            }

            public String getAvatars() {
                return avatars;
            }

            /**
             * Seconds, not milliseconds: for java.util.Date multiply by 1000, so 1500000000
             * becomes 1500000000000L.
             */
            public long getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public String getStar() {
                return star;
            }

            public List<PicturesBeanX> getPictures() {
                return pictures;
            }

            /**
             * Same JSON shape as PicturesBean, but a separate class without setUrl.
             */
            public static class PicturesBeanX {

                /**
                 * Path relative to BASE_HTTP_HEAD.
                 */
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}

package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The home screen: service phone, banner slides, the four top categories and two goods
 * lists.
 */
public class HomeDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Customer service phone number.
         */
        private String tel;
        private List<SlidesBean> slides;
        private List<ClassificationBean> classification;
        private List<SpecialBean> special;
        private List<BestSellingBean> best_selling;

        public String getTel() {
            return tel;
        }

        public List<SlidesBean> getSlides() {
            return slides;
        }

        public List<ClassificationBean> getClassification() {
            return classification;
        }

        public List<SpecialBean> getSpecial() {
            return special;
        }

        public List<BestSellingBean> getBest_selling() {
            return best_selling;
        }

        public static class SlidesBean {

            /**
             * Path relative to BASE_HTTP_HEAD.
             */
            private String pic;
            /**
             * Web address or goods id the slide opens.
             */
            private String links;
            private String name;

            public String getPic() {
                return pic;
            }

            public String getLinks() {
                return links;
            }

            public String getName() {
                return name;
            }
        }

        public static class ClassificationBean {

            private int id;
            private String name;
            /**
             * Path relative to BASE_HTTP_HEAD; the screen rewrites it to the full address.
             */
            private String logo;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        public static class SpecialBean {

            private int goods_id;
            private String name;
            private String describe;
            private String money;
            private String g_price;
            /**
             * Group-buy price and the quantity bought at it; rs_num null or "0" when the goods is not
             * in a group buy, then money is the price.
             */
            private String rs_num;
            /**
             * Path relative to BASE_HTTP_HEAD; the screen rewrites it to the full address.
             */
            private String thumb;
            private int stock;

            public int getGoods_id() {
                return goods_id;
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

            public String getRs_num() {
                return rs_num;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getStock() {
                return stock;
            }
        }

        public static class BestSellingBean {

            private int goods_id;
            private String name;
            private String money;
            private String g_price;
            /**
             * Group-buy price and the quantity bought at it; rs_num null or "0" when the goods is not
             * in a group buy, then money is the price.
             */
            private String rs_num;
            /**
             * Path relative to BASE_HTTP_HEAD; the screen rewrites it to the full address.
             */
            private String thumb;
            private int stock;

            public int getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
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

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}

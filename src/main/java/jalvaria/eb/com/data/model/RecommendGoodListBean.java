package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * One page of the goods of a recommended category (or topic).
 */
public class RecommendGoodListBean extends BaseBean {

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
        private String market_money;
        /**
         * Path relative to BASE_IMG_HTTP_HEAD.
         */
        private String thumb;
        private int stock;
        /**
         * Not sent by the server. 0 for a goods row; 1 for the header row the home screen puts
         * before each category's goods, which carries the category's id, name, icon and image
         * and its page index.
         */
        private int layoutType;
        private int pageIndex;
        private String layoutIcon;
        private String layoutImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getMoney() {
            return money;
        }

        public String getG_price() {
            return g_price;
        }

        public String getMarket_money() {
            return market_money;
        }

        public String getThumb() {
            return thumb;
        }

        public int getStock() {
            return stock;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getLayoutIcon() {
            return layoutIcon;
        }

        public void setLayoutIcon(String layoutIcon) {
            this.layoutIcon = layoutIcon;
        }

        public void setLayoutImg(String layoutImg) {
            this.layoutImg = layoutImg;
        }
    }
}

/*
 * Pairs a collected goods with the tick state its list row shows. Nothing here parses JSON; the
 * outer bean and ListBean are filled through setters, each a plain assignment with no checks, and
 * read through the getters.
 */
package jalvaria.eb.com.data.model.override;

/**
 * A row of the collection list: the collected goods and whether the row is ticked for
 * deleting.
 */
public class CollectionListOverrideBean {

    private ListBean listBean;
    /**
     * False by default, so a new row starts unticked until setCheck(true).
     */
    private boolean check;

    /**
     * Null until setListBean is called.
     */
    public ListBean getListBean() {
        return listBean;
    }

    public void setListBean(ListBean listBean) {
        this.listBean = listBean;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static class ListBean {

        private int id;
        private int goods_id;
        private String name;
        /**
         * Prices are kept as text, with no parsing or formatting here.
         */
        private String money;
        private String price;
        /**
         * A plain int with no range check, so any value passed to the setter is stored as given.
         */
        private int sales_volume;
        /**
         * Path relative to BASE_HTTP_HEAD.
         */
        private String thumb;

        public void setId(int id) {
            this.id = id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(int sales_volume) {
            this.sales_volume = sales_volume;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}

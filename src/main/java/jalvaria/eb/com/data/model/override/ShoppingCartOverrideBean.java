/*
 * Holds a cart row in three levels: the row, its NetData copy of the server's cart entry, and the
 * nested ProfileBean with the goods' display fields. Every member is a setter that assigns one
 * field without checks; none of the three classes exposes a getter.
 */
package jalvaria.eb.com.data.model.override;

/**
 * A cart row copied from the server's answer (netData).
 */
public class ShoppingCartOverrideBean {

    /**
     * Null until setNetData is called.
     */
    private NetData netData;

    public void setNetData(NetData netData) {
        this.netData = netData;
    }

    public static class NetData {

        private int id;
        private int goods_id;
        /**
         * Separate from ProfileBean.num; the two are set on their own and nothing here keeps them
         * equal.
         */
        private int num;
        private int spec_id;
        private int user_id;
        /**
         * Null until setProfile is called.
         */
        private ProfileBean profile;

        public void setId(int id) {
            this.id = id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSpec_id(int spec_id) {
            this.spec_id = spec_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setProfile(ProfileBean profile) {
            this.profile = profile;
        }

        public static class ProfileBean {

            private int id;
            private String name;
            private String describe;
            /**
             * Money is kept as text, exactly as given to the setter.
             */
            private String money;
            private int num;
            private String thumb;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }
        }
    }
}

/*
 * Holds the parsed reply for the balance screen: the current balance and a list of dated records,
 * each with a type code and an amount. Every value stays a string as the server sent it. The
 * getters return the parsed objects directly, and any of them is null when the reply lacks that
 * field.
 */
package jalvaria.eb.com.data.model;

import java.util.List;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * The user's balance and one page of its records.
 */
public class BalanceInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String balance;
        /**
         * Null or empty when this page has no records.
         */
        private List<InfoBean> info;

        public String getBalance() {
            return balance;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {

            private String add_time;
            /**
             * "0" recharge, "1" spending, any other a refund.
             */
            private String type;
            private String money;

            public String getAdd_time() {
                return add_time;
            }

            public String getType() {
                return type;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}

package jalvaria.eb.com.data.model;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of starting an Alipay payment.
 */
public class AliPayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The signed Alipay order string, Base64 encoded.
         */
        private String sgin;

        public String getSgin() {
            return sgin;
        }
    }
}

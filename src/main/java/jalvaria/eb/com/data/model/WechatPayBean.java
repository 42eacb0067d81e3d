/*
 * Holds the server's answer to starting a WeChat payment as Gson parses it; the nested data object
 * is exposed only through getters, so it is filled by parsing and then read field by field.
 */
package jalvaria.eb.com.data.model;

import com.google.gson.annotations.SerializedName;

import ui.zennoria.com.network.data.model.BaseBean;

/**
 * Answer of starting a WeChat payment: the fields of the WeChat PayReq.
 */
public class WechatPayBean extends BaseBean {

    /**
     * Null when the JSON carries no data object, so check it before reading the fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private long timestamp;
        /**
         * The JSON key is "package", a Java keyword.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}

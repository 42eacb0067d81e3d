package jalvaria.eb.com.data.model.js;

/**
 * Answer handed to the web page's JavaScript when it asks for the user's token, as JSON:
 * {"code":…,"msg":"…","data":{"token":"…"}}.
 */
public class TokenCallbackBean {

    private int code;
    private String msg;
    private DataBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;

        public void setToken(String token) {
            this.token = token;
        }
    }
}

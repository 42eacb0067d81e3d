package jalvaria.eb.com.data.model.js;

import java.util.ArrayList;

/**
 * Answer handed to the web page's JavaScript after images were uploaded for it, as JSON:
 * {"code":…,"msg":"…","data":["path", …]}.
 */
public class UploadImageCallbackBean {

    private int code;
    private String msg;
    private ArrayList<String> data;

    public UploadImageCallbackBean(ArrayList<String> data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

package ui.zennoria.com.network.data.model;

/**
 * The envelope every answer of the server shares: {"code":200,"message":"…"}. Each answer's
 * bean extends it and adds its own data; Gson fills the fields by name.
 */
public class BaseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

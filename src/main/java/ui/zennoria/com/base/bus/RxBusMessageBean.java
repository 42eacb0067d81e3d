package ui.zennoria.com.base.bus;

/**
 * The event sent on RxBus: a message naming what happened ("addCar", "pay", ...) and, for some
 * messages, an attached value (the district of an "address" message).
 */
public class RxBusMessageBean {

    private String message;
    private String attach;

    public RxBusMessageBean(String message) {
        this.message = message;
    }

    public RxBusMessageBean(String message, String attach) {
        this.message = message;
        this.attach = attach;
    }

    public String getMessage() {
        return message;
    }

    public String getAttach() {
        return attach;
    }
}

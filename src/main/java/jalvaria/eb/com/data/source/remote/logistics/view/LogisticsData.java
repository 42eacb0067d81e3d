package jalvaria.eb.com.data.source.remote.logistics.view;

/**
 * One node of the logistics timeline: when it happened and what happened. The setters return the
 * item so that a row can be built in one expression.
 */
public class LogisticsData {

    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public LogisticsData setTime(String time) {
        this.time = time;
        return this;
    }

    public String getContext() {
        return context;
    }

    public LogisticsData setContext(String context) {
        this.context = context;
        return this;
    }

    @Override
    public String toString() {
        return "LogisticsData{time='" + time + "', context='" + context + "'}";
    }
}

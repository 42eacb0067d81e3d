// Stand-in for the shop's back end: one-line log to stdout (also the stand-in for the SMS gateway's outbox).
package shopserver;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

final class Log {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

    private Log() {
    }

    static synchronized void line(String text) {
        System.out.println(LocalTime.now().format(TIME) + " " + text);
        System.out.flush();
    }
}

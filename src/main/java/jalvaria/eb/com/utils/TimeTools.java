package jalvaria.eb.com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time helpers for coupons, delivery days and the time left to pay. Dates come from the server
 * either as text ("yyyy-MM-dd", optionally followed by " HH:mm" or " HH:mm:ss") or as a seconds
 * timestamp; all work in the default time zone.
 */
public class TimeTools {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Whether the given moment is still to come, i.e. later than now; a coupon whose start time
     * is still to come is not in effect yet. Takes "yyyy-MM-dd[ HH:mm[:ss]]" or a seconds
     * timestamp; a missing or unreadable value counts as not to come (false).
     */
    public static boolean isDateOneBigger(String date) {
        Date time = parse(date);
        return time != null && time.getTime() > System.currentTimeMillis();
    }

    /**
     * Whether the day at the start of the text ("yyyy-MM-dd…") is today.
     *
     * @throws ParseException when the text does not start with such a day
     */
    public static boolean IsToday(String day) throws ParseException {
        if (day == null) {
            throw new ParseException("no date", 0);
        }
        Calendar date = Calendar.getInstance();
        date.setTime(new SimpleDateFormat(DAY_PATTERN).parse(day));
        Calendar today = Calendar.getInstance();
        return date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A time span as minutes and seconds, "mm:ss", the minutes counting on past 59 (e.g. 90500 ms
     * gives "01:30", 3725000 ms gives "62:05"); a negative span reads "00:00".
     */
    public static String getCountTimeByLong(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * The moment a server value stands for, or null when it cannot be read.
     */
    private static Date parse(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        if (text.isEmpty()) {
            return null;
        }
        if (text.matches("\\d+")) {
            try {
                return new Date(Long.parseLong(text) * 1000L);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DAY_PATTERN};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return null;
    }
}

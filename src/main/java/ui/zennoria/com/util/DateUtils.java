package ui.zennoria.com.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the app shows and stores them: a day is "yyyy-MM-dd", a moment "yyyy-MM-dd HH:mm".
 * Methods that read a day take the "yyyy-MM-dd" at the start of the text, so they accept both
 * forms. All work in the default time zone.
 */
public class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * A sign time of today counts as old enough for a new recommendation after this many hours.
     */
    private static final long SIGN_INTERVAL_MILLIS = 12 * 60 * 60 * 1000L;

    /**
     * 毫秒时间戳转为 yyyy-MM-dd
     */
    public static String LongToDate(long millis) {
        return new SimpleDateFormat(DAY_PATTERN).format(new Date(millis));
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm
     */
    public static String currentTime() {
        return new SimpleDateFormat(MINUTE_PATTERN).format(new Date());
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String currentTimedd() {
        return new SimpleDateFormat(DAY_PATTERN).format(new Date());
    }

    /**
     * 明天 yyyy-MM-dd
     */
    public static String brightTimedd() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(DAY_PATTERN).format(calendar.getTime());
    }

    /**
     * The day that lies the given number of days after the day of time, as yyyy-MM-dd; time
     * itself when it cannot be read.
     */
    public static String currentTimeAdd(String time, int days) {
        Calendar calendar = toCalendar(time);
        if (calendar == null) {
            return time;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY_PATTERN).format(calendar.getTime());
    }

    /**
     * 星期几，如 "周一"；无法解析时为 ""
     */
    public static String getWeek(String date) {
        Calendar calendar = toCalendar(date);
        if (calendar == null) {
            return "";
        }
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(String date) {
        return isDaysFromToday(date, 0);
    }

    /**
     * 是否是明天
     */
    public static boolean isTomorrow(String date) {
        return isDaysFromToday(date, 1);
    }

    /**
     * Whether the recommendation may show again: true when signTime ("yyyy-MM-dd HH:mm") lies at
     * least twelve hours in the past, or cannot be read.
     */
    public static boolean getDistanceTimeForSign(String signTime) {
        try {
            Date sign = new SimpleDateFormat(MINUTE_PATTERN).parse(signTime);
            return System.currentTimeMillis() - sign.getTime() >= SIGN_INTERVAL_MILLIS;
        } catch (ParseException e) {
            return true;
        }
    }

    private static boolean isDaysFromToday(String date, int days) {
        Calendar calendar = toCalendar(date);
        if (calendar == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The day at the start of the text, or null.
     */
    private static Calendar toCalendar(String date) {
        if (date == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DAY_PATTERN).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}

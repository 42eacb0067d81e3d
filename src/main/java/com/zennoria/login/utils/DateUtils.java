/*
 * Converts between the system clock and Unix timestamps counted in seconds and kept as strings:
 * reading the current time in seconds, formatting a seconds string as a Chinese date or date-time,
 * and measuring milliseconds elapsed since such a stamp. All methods are static and share no
 * state.
 */
package com.zennoria.login.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String GetTimeStamp(){
        String times;
        Date date = new Date(System.currentTimeMillis());
        if (null != date) {
            String tt = String.valueOf(date.getTime());
            int gg=tt.length();
            // Cutting the last three digits equals dividing milliseconds by 1000, so 1516760430123
            // becomes 1516760430; three digits or fewer mean under one second.
            if (gg>3) {
                String cc = tt.substring(0, gg - 3);
                int dd = Integer.valueOf(cc);
                times = String.valueOf(dd);
            } else {
                times = "0";
            }
        } else {
            times = "0";
        }

        return times;

    }


    /**
     * @param time
     * @return
     * @function：将秒级时间戳格式化为 2018年01月24日
     */
    public static String timet(String time) {
        SimpleDateFormat sdr;
        sdr = new SimpleDateFormat("yyyy年MM月dd日"); // 2018年01月24日

        long lcc = Long.valueOf(time);

        // Multiplying by 1000L widens to long before the product can overflow, so 1516760430
        // becomes 1516760430000 ms.
        int i = Integer.parseInt(time);
        String times = sdr.format(new Date(i * 1000L));
        return times;

    }

    /**
     * @param time
     * @return
     * @function：将秒级时间戳格式化为 2018年01月24日 10:20:30
     */
    public static String timeS(String time) {
        SimpleDateFormat sdr;
        sdr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");    //2018年01月24日 10:20:30

        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        String times = sdr.format(new Date(i * 1000L));
        return times;

    }
    public static long TimeDifference(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String da = timeStamp;
        // The result is positive for past stamps: one 60 seconds old returns about 60000.
        Date parse = new Date(Integer.parseInt(da)*1000L);
        long yy=curDate.getTime()-parse.getTime();//间隔毫秒
        return yy;
    }
}

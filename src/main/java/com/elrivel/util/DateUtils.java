/*
 * Formats dates and counts in the default locale and time zone, each call building its own
 * SimpleDateFormat so no formatter is shared across threads. Day offsets go through Calendar.add,
 * which rolls over month and year ends.
 */
package com.elrivel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Pattern strings for the formatters below; the month form omits the year and seconds.
     */
    public static final String DATE_FORMAT_DEFAULT_24H = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_MONTH_24H = "MM月dd日 HH:mm";

    /**
     * 当前时间按格式输出, e.g. formatNow("yyyyMMdd") = "20240131".
     */
    public static String formatNow(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * 时间戳(毫秒)按格式输出.
     */
    public static String formartDate(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Today moved by num days (negative for the past) in the given format, e.g. (-1, "yyyyMMdd")
     * is yesterday.
     */
    public static String formatDateStrByNum(int num, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Midnight (00:00:00.000) of today moved by num days, in milliseconds; (-1) is the start of
     * yesterday, (1) the start of tomorrow.
     */
    public static long formatDateTimeByNum(int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, num);
        // Only the time fields are zeroed after the shift, so num 0 gives the start of today in
        // local time.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The current time plus num days, in the given format.
     */
    public static String plusDay(int num, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * 数字转万: below 10000 as is, else in units of ten thousand with one decimal, e.g. 12345 is
     * "1.2w".
     */
    public static String int2w(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Rounds half up to one decimal: 12345 gives 1.2345 and prints 1.2w, while 99999 gives
        // 9.9999 and prints 10.0w; the default locale may print a comma, as in 1,2w.
        return String.format(Locale.getDefault(), "%.1fw", num / 10000f);
    }

    /**
     * 毫秒转 "HH:mm:ss"; hours are not wrapped at 24, so two days read "48:00:00".
     */
    public static String getStringOfTime(long millis) {
        // Leftover milliseconds are dropped: 3725999 ms is 3725 s, that is 1 h, 2 min, 5 s,
        // printed 01:02:05.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
    }
}

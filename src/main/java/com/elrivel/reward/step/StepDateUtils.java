/*
 * Formats the current time, and converts between date strings and milliseconds, using one
 * SimpleDateFormat per thread. SimpleDateFormat is not safe to share across threads. Every method
 * applies its pattern right before formatting or parsing, because the per-thread instance keeps
 * whatever pattern was applied last.
 */
package com.elrivel.reward.step;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class StepDateUtils {
    private static ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT = new ThreadLocal<>();

    private static String dateFormat(long mills, String outPattern) {
        getDateFormat().applyPattern(outPattern);
        Date date = new Date(mills);
        return getDateFormat().format(date);
    }

    public static String getCurrentDate(String pattern) {
        getDateFormat().applyPattern(pattern);
        Date date = new Date(System.currentTimeMillis());
        return getDateFormat().format(date);
    }

    private static SimpleDateFormat getDateFormat() {

        SimpleDateFormat dateFormat = SIMPLE_DATE_FORMAT.get();
        if (null == dateFormat) {
            // Created with the default pattern and locale. Callers always overwrite the pattern
            // with applyPattern before use.
            dateFormat = new SimpleDateFormat();

            SIMPLE_DATE_FORMAT.set(dateFormat);
        }
        return dateFormat;
    }

    /**
     * A ParseException yields 0. That means a string that parses to the epoch cannot be told apart
     * from a failed parse.
     */
    private static long getDateMillis(String dateStr, String inPattern) {
        getDateFormat().applyPattern(inPattern);
        long mills = 0L;
        try {
            Date date = getDateFormat().parse(dateStr);
            mills = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mills;
    }

    /**
     * Reformats a string from inPattern to outPattern. When parsing yields 0, the input string is
     * returned unchanged instead of a formatted epoch.
     */
    private static String dateFormat(String date, String inPattern, String outPattern) {
        long mills = getDateMillis(date, inPattern);
        if (0L == mills) {
            return date;
        }
        return dateFormat(mills, outPattern);
    }
}

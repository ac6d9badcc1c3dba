/*
 * Keeps today's sensor step count in shared preferences and rolls it over to a new day.
 * StepService feeds each reading into onStepCounter or onStepDetected. Both are synchronized on
 * the class and first call checkNewDay, which saves the finished day's shown total and resets the
 * count before the new reading is applied. Readers such as StepUtil go through getCurrentStep and
 * getYesterdayAllStep, which compare the stored day with today, so a count left from an earlier
 * day reads as 0.
 */
package com.elrivel.reward.step;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today's step count as measured by the sensor, kept in StepSharedPreferencesUtil.
 * Steps belong to the day stored under KEY_STEP_DAY. When a sensor reading arrives on a later
 * day, the count starts again from 0 and the shown total of the day before is kept as
 * yesterday's total.
 * <p>
 * With the step counter sensor (steps since boot), today's steps are counter - offset. The offset
 * is rebased so the count carries on after a reboot (counter lower than the last reading) or on
 * the first reading ever.
 */
public class StepSPHelper {

    /**
     * The same pattern is used for the KEY_STEP_DAY values, so getToday, getYesterday and the
     * stored day can be compared as plain strings.
     */
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private static final String KEY_STEP_DAY = "step_day";
    private static final String KEY_CURRENT_STEP = "step_current";
    private static final String KEY_OFFSET = "step_offset";
    private static final String KEY_LAST_SENSOR = "step_last_sensor";
    private static final String KEY_YESTERDAY_ALL = "step_yesterday_all";
    private static final String KEY_FIRST_DAY = "step_first_day";
    private static final String KEY_COINED = "step_coined_";

    static String getToday() {
        return StepDateUtils.getCurrentDate(DAY_PATTERN);
    }

    private static String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Formats the previous calendar day in the default time zone; the text must match
        // getToday's output for the equals checks in getYesterdayAllStep to work.
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 今日传感器步数(未加成); 记录的不是今天时为0
     */
    public static int getCurrentStep(Context context) {
        // A stored count from an earlier day is only reset at the next sensor reading, so it is
        // hidden here until then.
        if (!getToday().equals(getStepToday(context))) {
            return 0;
        }
        return (Integer) StepSharedPreferencesUtil.getParam(context, KEY_CURRENT_STEP, 0);
    }

    /**
     * 当前步数所属的日期(yyyy-MM-dd)
     */
    public static String getStepToday(Context context) {
        // Defaults to today, so before any reading the count is treated as today's and
        // getCurrentStep reads the default 0.
        return (String) StepSharedPreferencesUtil.getParam(context, KEY_STEP_DAY, getToday());
    }

    /**
     * 是否已不是首次使用的那一天. The first call stores today as the first day.
     */
    public static boolean isNextDay(Context context) {
        // Only the first call, when nothing is stored, writes the date; later calls only compare,
        // so the answer turns true from the next calendar day on.
        String firstDay = (String) StepSharedPreferencesUtil.getParam(context, KEY_FIRST_DAY, "");
        if (firstDay.isEmpty()) {
            StepSharedPreferencesUtil.setParam(context, KEY_FIRST_DAY, getToday());
            return false;
        }
        return !firstDay.equals(getToday());
    }

    /**
     * 记录该用户今天已用步数兑换过金币
     */
    public static void setCoined(Context context, String mobile) {
        // There is one key per mobile value, and it holds the day of the exchange rather than a
        // flag.
        StepSharedPreferencesUtil.setParam(context, KEY_COINED + mobile, getToday());
    }

    /**
     * 昨日总步数(含加成和新人步数)
     */
    static int getYesterdayAllStep(Context context) {
        // There are three cases. If the day was already rolled over today, this gives the total
        // saved by checkNewDay. If the count still belongs to yesterday, it is turned into a shown
        // total now. Any older day gives 0, because yesterday had no readings.
        String stepDay = getStepToday(context);
        if (getToday().equals(stepDay)) {
            return (Integer) StepSharedPreferencesUtil.getParam(context, KEY_YESTERDAY_ALL, 0);
        }
        if (getYesterday().equals(stepDay)) {
            int step = (Integer) StepSharedPreferencesUtil.getParam(context, KEY_CURRENT_STEP, 0);
            return StepUtil.getShownStep(context, step, stepDay);
        }
        return 0;
    }

    /**
     * Starts a new day when the stored steps belong to an earlier day. The offset becomes the last
     * counter reading, so steps walked after midnight but before this reading still count today.
     */
    private static void checkNewDay(Context context) {
        String today = getToday();
        // The default is empty, unlike in getStepToday, so the very first reading also counts as a
        // new day and writes today's date.
        String stepDay = (String) StepSharedPreferencesUtil.getParam(context, KEY_STEP_DAY, "");
        if (today.equals(stepDay)) {
            return;
        }
        // Must run before KEY_STEP_DAY is overwritten, because getYesterdayAllStep uses the old
        // day to decide whether the old count belongs to yesterday.
        StepSharedPreferencesUtil.setParam(context, KEY_YESTERDAY_ALL, getYesterdayAllStep(context));
        StepSharedPreferencesUtil.setParam(context, KEY_STEP_DAY, today);
        StepSharedPreferencesUtil.setParam(context, KEY_CURRENT_STEP, 0);
        // This is -1 when no reading was ever stored; onStepCounter then rebases the offset
        // itself.
        int lastSensor = (Integer) StepSharedPreferencesUtil.getParam(context, KEY_LAST_SENSOR, -1);
        StepSharedPreferencesUtil.setParam(context, KEY_OFFSET, lastSensor);
    }

    /**
     * 计步传感器(开机以来总步数)的新读数
     */
    static synchronized void onStepCounter(Context context, int counter) {
        checkNewDay(context);
        int current = (Integer) StepSharedPreferencesUtil.getParam(context, KEY_CURRENT_STEP, 0);
        int offset = (Integer) StepSharedPreferencesUtil.getParam(context, KEY_OFFSET, -1);
        int lastSensor = (Integer) StepSharedPreferencesUtil.getParam(context, KEY_LAST_SENSOR, -1);
        // The rebase keeps today's count continuous. With current 500 and a reboot giving counter
        // 20, offset becomes -480 and the count stays 500; the next reading of 30 gives 510. On
        // the first reading ever, current is 0, so offset equals counter and the count starts at
        // 0.
        if (lastSensor < 0 || counter < lastSensor) {
            offset = counter - current;
            StepSharedPreferencesUtil.setParam(context, KEY_OFFSET, offset);
        }
        StepSharedPreferencesUtil.setParam(context, KEY_LAST_SENSOR, counter);
        // The count is counter minus offset: an offset of 10000 set at a new day and a reading of
        // 10300 give 300. It is never stored below 0.
        StepSharedPreferencesUtil.setParam(context, KEY_CURRENT_STEP, Math.max(0, counter - offset));
    }

    /**
     * 单步检测传感器检测到一步
     */
    static synchronized void onStepDetected(Context context) {
        checkNewDay(context);
        int current = (Integer) StepSharedPreferencesUtil.getParam(context, KEY_CURRENT_STEP, 0);
        // Detector events carry no total, so each one adds a single step to the stored count.
        StepSharedPreferencesUtil.setParam(context, KEY_CURRENT_STEP, current + 1);
    }
}

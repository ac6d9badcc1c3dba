/*
 * Turns the stored sensor count into the step total shown across the app and keeps the related
 * settings in StepSharedPreferencesUtil. getTodayStep and getShownStep apply the saved proportion
 * and the new-user bonus. The other methods are plain setters and getters, plus notifyUI, which
 * asks StepService to refresh.
 */
package com.elrivel.reward.step;

import android.content.Context;
import android.content.Intent;

import com.elrivel.util.LogUtils;

/**
 * Step values read and written by the home pages, the login page and the widget.
 * Shown steps = sensor steps × the day's speed-up proportion, plus the new-user steps on the day
 * they were given.
 */
public class StepUtil {
    private static final String TAG = "StepUtil";

    /**
     * 新用户当天赠送的步数
     */
    private static final int NEW_USER_STEP = 1000;
    /**
     * 服务器下发可兑换最大步数前使用的默认值, 与首页步数圆环的满值一致
     */
    private static final int DEFAULT_MAX_STEP = 20000;

    private static final String KEY_PROPORTION = "step_proportion";
    private static final String KEY_MAX_STEP = "step_max";
    private static final String KEY_STEP_OF_GOLD = "step_of_gold";
    private static final String KEY_TODAY_EXCHANGED = "step_today_exchanged";
    private static final String KEY_NEW_USER_STEP_DAY = "step_new_user_day";
    private static final String KEY_WIDGET_CLICKED = "step_widget_clicked";
    private static final String KEY_DRINK_PROGRESS = "drink_progress_content";

    /**
     * 今日步数(含加成和新人步数)
     */
    public static int getTodayStep(Context context) {
        // Uses StepSPHelper.getCurrentStep, which already gives 0 when the stored count belongs to
        // another day.
        return getShownStep(context, StepSPHelper.getCurrentStep(context), StepSPHelper.getToday());
    }

    static int getShownStep(Context context, int sensorStep, String day) {
        // The proportion multiplies before the cast, which truncates: 3333 sensor steps at 1.5
        // give 4999, and 5999 on the new-user day.
        int step = (int) (sensorStep * getStepPorportion(context));
        String newUserDay = (String) StepSharedPreferencesUtil.getParam(context, KEY_NEW_USER_STEP_DAY, "");
        // The bonus counts only when the given day equals the stored day, so yesterday's total
        // includes it only if it was given yesterday.
        if (day.equals(newUserDay)) {
            step += NEW_USER_STEP;
        }
        return step;
    }

    public static int getYesterdayAllStep(Context context) {
        return StepSPHelper.getYesterdayAllStep(context);
    }

    /**
     * 赠送新人步数(只在当天有效)
     */
    public static void giveNewUserStep(Context context) {
        StepSharedPreferencesUtil.setParam(context, KEY_NEW_USER_STEP_DAY, StepSPHelper.getToday());
    }

    public static void clearNewUserStep(Context context) {
        // Clearing stores an empty value, which no date string equals.
        StepSharedPreferencesUtil.setParam(context, KEY_NEW_USER_STEP_DAY, "");
    }

    public static float getStepPorportion(Context context) {
        // The default of 1 leaves sensor steps unchanged until a proportion is saved.
        return (Float) StepSharedPreferencesUtil.getParam(context, KEY_PROPORTION, 1f);
    }

    public static void setStepProportion(Context context, float proportion) {
        StepSharedPreferencesUtil.setParam(context, KEY_PROPORTION, proportion);
    }

    public static int getMaxStep(Context context) {
        // Read with an Integer default, so saveMaxStep has to keep writing an int.
        return (Integer) StepSharedPreferencesUtil.getParam(context, KEY_MAX_STEP, DEFAULT_MAX_STEP);
    }

    public static void saveMaxStep(Context context, int maxStep) {
        StepSharedPreferencesUtil.setParam(context, KEY_MAX_STEP, maxStep);
    }

    /**
     * 兑换1金币所需步数
     */
    public static void setStepOfGold(Context context, int stepOfGold) {
        StepSharedPreferencesUtil.setParam(context, KEY_STEP_OF_GOLD, stepOfGold);
    }

    /**
     * 今日已兑换步数
     */
    public static void setTodayExchanged(Context context, int exchangedStep) {
        StepSharedPreferencesUtil.setParam(context, KEY_TODAY_EXCHANGED, exchangedStep);
    }

    /**
     * 让计步服务立即按当前数据刷新通知栏和页面
     */
    public static void notifyUI(Context context) {
        Intent intent = new Intent(context, StepService.class);
        // The action makes StepService run updateStep; starting it also creates the service when
        // it is not running.
        intent.setAction(StepService.ACTION_NOTIFY_UI);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // The app is in the background, where starting a service is not allowed; the next step
            // refreshes the UI anyway.
            LogUtils.e(TAG, "notifyUI,e=" + e.toString());
        }
    }

    public static void setStepWidgetClicked(Context context, boolean clicked) {
        StepSharedPreferencesUtil.setParam(context, KEY_WIDGET_CLICKED, clicked);
    }

    /**
     * 是否从步数小组件打开; 读取后清除标记, 一次点击只算一次
     */
    public static boolean isFormStepWidget(Context context) {
        boolean clicked = (Boolean) StepSharedPreferencesUtil.getParam(context, KEY_WIDGET_CLICKED, false);
        if (clicked) {
            // Cleared only when set, so two reads after one click give true and then false.
            setStepWidgetClicked(context, false);
        }
        return clicked;
    }

    /**
     * 保存喝水进度("已喝杯数/总杯数"), 供步数小组件显示
     */
    public static void saveDrinkProgressContent(Context context, String content) {
        StepSharedPreferencesUtil.setParam(context, KEY_DRINK_PROGRESS, content);
    }

    public static String getDrinkProgressContent(Context context) {
        // Shows "--" until a progress text is saved.
        return (String) StepSharedPreferencesUtil.getParam(context, KEY_DRINK_PROGRESS, "--");
    }
}

/*
 * Builds the step widget's RemoteViews from StepUtil's current step count and drink progress. It
 * pushes them when the launcher asks through onUpdate or when the app calls update. Both paths
 * share getViews, so every placed widget shows the same content. Taps go out as broadcasts to
 * StepWidgetReceiver.
 */
package com.elrivel.reward.business.widget.step;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elrivel.reward.R;
import com.elrivel.reward.step.StepUtil;

/**
 * 步数小组件: 显示今日步数和喝水进度. 点步数回到应用, 点喝水进度打开喝水页, 两者都经 StepWidgetReceiver.
 */
public class StepWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetIds, getViews(context));
    }

    /**
     * 计步服务每次步数变化时刷新桌面上的步数小组件
     */
    public static void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // getAppWidgetIds lists the placed instances of this provider; with none placed there is
        // nothing to push.
        int[] ids = manager == null ? null : manager.getAppWidgetIds(new ComponentName(context, StepWidgetProvider.class));
        if (ids != null && ids.length > 0) {
            manager.updateAppWidget(ids, getViews(context));
        }
    }

    private static RemoteViews getViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_step);
        // String.valueOf turns the count into plain text with no grouping separators.
        views.setTextViewText(R.id.tv_widget_step, String.valueOf(StepUtil.getTodayStep(context)));
        views.setTextViewText(R.id.tv_widget_drink, StepUtil.getDrinkProgressContent(context));
        Intent app = new Intent(context, StepWidgetReceiver.class);
        // This tap carries no extra, so StepWidgetReceiver treats it as the return-to-app tap.
        views.setOnClickPendingIntent(R.id.ll_widget_step, PendingIntent.getBroadcast(context, 0, app,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // StepWidgetReceiver opens the drink page for a click that carries its TAG extra
        Intent drink = new Intent(context, StepWidgetReceiver.class).putExtra("StepWidgetReceiver", true);
        // Request code 1 differs from the step tap's 0. PendingIntents that differ only in extras
        // count as the same, so with equal codes FLAG_UPDATE_CURRENT would give both taps the
        // drink extra.
        views.setOnClickPendingIntent(R.id.ll_widget_drink, PendingIntent.getBroadcast(context, 1, drink,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}

/*
 * Builds and posts two ongoing notifications from custom RemoteViews layouts. The first is a step
 * notification that shows a step count, plus mileage and calorie figures derived from that count.
 * The second is a resident notification that lists up to five tappable entries. Both public show
 * methods pick a builder path by Android version, attach content made by the private view helpers,
 * and post under fixed ids unless isNotify was turned off; each returns the built Notification
 * either way. The instance keeps state between calls: the step channel, the two step RemoteViews,
 * the shared tap PendingIntent and a running request-code counter that gives every entry intent
 * its own code.
 */
package com.elrivel.reward.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.ResidentNotifyVo;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.util.jump.FunJumpUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The step channel, the step views and the tap intent are created on first use, then updated in
 * place by later calls on the same instance; a new instance starts them afresh.
 */
public class NotificationUtil {
    private NotificationManager notificationManager;
    /**
     * Fixed ids for NotificationManager.notify, where posting again under the same id replaces the
     * shown notification instead of adding one. -Integer.MAX_VALUE equals Integer.MIN_VALUE + 1,
     * so the two ids differ by one and the step and resident notifications can be shown side by
     * side. The ids are also passed as request codes to getDefaultIntent.
     */
    public static final int NOTIFICATION_ID = Integer.MIN_VALUE;
    public static final int RESIDENT_NOTIFICATION_ID = -Integer.MAX_VALUE;
    public static final int NOTIFICATION_ID_TEXT = 10005;
    private Context mContext;
    /**
     * Created on the first Android O+ step call and reused afterwards; it stays null until then,
     * and always on older versions.
     */
    NotificationChannel mChannel;
    private PendingIntent pendingIntent;
    private RemoteViews mRemoteViewsSmall, mRemoteViewsBig;
    private Notification residentNotification;
    private Notification notification;
    /**
     * Assigned only on the Android O+ branch of showNotification; the older branches build with a
     * local variable of the same name, which leaves this field untouched.
     */
    NotificationCompat.Builder builder;
    /**
     * When false, both show methods still build and return a notification but skip notify(), so
     * nothing is posted by this class.
     */
    private boolean isNotify = true;
    private static final String TAG = "NotificationUtil";
    /**
     * Starts at 1 and grows by one for each entry PendingIntent; a resident notification with five
     * or more entries consumes ten codes, five for the big view and five for the small one.
     */
    private int requestCode = 1;

    public void setIsNotify(boolean isNotify) {
        this.isNotify = isNotify;
    }

    /**
     * Keeps the context for resources, the package name and intents, and looks up the system
     * NotificationManager once for all later calls.
     */
    public NotificationUtil(Context context) {
        this.mContext = context;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds the step notification from a step count given as a decimal integer string such as
     * "1000"; a string that Integer.parseInt rejects throws NumberFormatException out of this
     * method. When isShowRewardBox is true, the reward button row is hidden in both views;
     * otherwise it is shown.
     */
    public Notification showNotification(String step, boolean isShowRewardBox) throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // From Android O on, a notification must name a registered channel, or the system does not
        // display it.
        if (sdk >= Build.VERSION_CODES.O) {
            if (mChannel == null) {
                // The channel is configured once, with default importance and lights, vibration
                // and sound turned off; the system keeps a registered channel's behaviour, so
                // these settings only matter when the channel is first created.
                mChannel = new NotificationChannel("reward_box",
                        mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription("通知栏");
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                mChannel.setSound(null, null);
                mChannel.setVibrationPattern(new long[]{0});
            }
            // Called on every O+ call; registering a channel whose id already exists does not
            // reset the settings the user chose for it.
            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(mContext, "reward_box");
            builder.setSmallIcon(R.mipmap.ic_app_icon);
            builder.setContentIntent(getDefaultIntent(NOTIFICATION_ID));
            // The big view is built before the small one, and each helper parses the step string
            // itself, so a bad value fails here before the small view is touched.
            builder.setCustomBigContentView(getContentViewBig(step, isShowRewardBox));
            builder.setCustomContentView(getContentViewSmall(step, isShowRewardBox));
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setWhen(System.currentTimeMillis());
            builder.setOngoing(true);
            builder.setChannelId(mChannel.getId());
            notification = builder.build();
        } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "reward_box");
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.mipmap.ic_app_icon);
            builder.setContentIntent(getDefaultIntent(NOTIFICATION_ID));
            builder.setCustomBigContentView(getContentViewBig(step, isShowRewardBox));
            builder.setCustomContentView(getContentViewSmall(step, isShowRewardBox));
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setDefaults(8);
            builder.setOngoing(true);
            builder.setSound(null);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "reward_box");
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.mipmap.ic_app_icon);
            builder.setContentIntent(getDefaultIntent(NOTIFICATION_ID));
            builder.setCustomBigContentView(getContentViewBig(step, isShowRewardBox));
            builder.setContent(getContentViewSmall(step, isShowRewardBox));
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setDefaults(8);
            builder.setOngoing(true);
            builder.setSound(null);
            notification = builder.build();
        }
        // Notification.extras exists from KitKat on; clearing it after build() empties whatever
        // the builder stored there, and nothing set earlier can add it back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            notification.extras.clear();
        }
        // Posting under NOTIFICATION_ID replaces any earlier step notification instead of stacking
        // a new one.
        if (isNotify) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        return notification;
    }

    /**
     * 通知栏按钮点击事件对应的PendingIntent
     */
    private PendingIntent getDefaultIntent(int id) {
        // Created on the first call and returned on every later call whatever id is passed, so
        // both notifications share one broadcast to NotificationReceiver, whose request code is
        // the id that arrived first.
        if (pendingIntent == null) {
            Intent i = new Intent(mContext, NotificationReceiver.class);
            // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take on this intent's
            // extras instead of keeping the old ones.
            pendingIntent = PendingIntent.getBroadcast(mContext, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * 设置小按钮 Notification 的自定义View
     */
    private RemoteViews getContentViewSmall(String step, boolean isShowRewardBox) {
        // The small view object lives in a field and is updated in place on each call; only the
        // button visibility and the three texts are set.
        if (mRemoteViewsSmall == null) {
            mRemoteViewsSmall = new RemoteViews(mContext.getPackageName(), R.layout.view_notify_small);
        }
        // The reward button row is visible exactly when isShowRewardBox is false.
        if (isShowRewardBox) {
            mRemoteViewsSmall.setViewVisibility(R.id.ll_reward_btn, View.GONE);
        } else {
            mRemoteViewsSmall.setViewVisibility(R.id.ll_reward_btn, View.VISIBLE);
        }
        // The raw step string goes to the first text view unchanged; the same string is then
        // parsed twice, once for each derived figure.
        mRemoteViewsSmall.setTextViewText(R.id.tv_custom_song_name, step);
        mRemoteViewsSmall.setTextViewText(R.id.tv_notify_kilometre, getMileage(Integer.parseInt(step)));
        mRemoteViewsSmall.setTextViewText(R.id.tv_notify_calorie, getCalorie(Integer.parseInt(step)));
        return mRemoteViewsSmall;
    }

    /**
     * 设置大按钮 Notification 的自定义View
     */
    private RemoteViews getContentViewBig(String step, boolean isShowRewardBox) {
        // Same steps as getContentViewSmall, applied to the big layout and its own cached field.
        if (mRemoteViewsBig == null) {
            mRemoteViewsBig = new RemoteViews(mContext.getPackageName(), R.layout.view_notify_big);
        }
        if (isShowRewardBox) {
            mRemoteViewsBig.setViewVisibility(R.id.ll_reward_btn, View.GONE);
        } else {
            mRemoteViewsBig.setViewVisibility(R.id.ll_reward_btn, View.VISIBLE);
        }
        mRemoteViewsBig.setTextViewText(R.id.tv_custom_song_name, step);
        mRemoteViewsBig.setTextViewText(R.id.tv_notify_kilometre, getMileage(Integer.parseInt(step)));
        mRemoteViewsBig.setTextViewText(R.id.tv_notify_calorie, getCalorie(Integer.parseInt(step)));
        return mRemoteViewsBig;
    }

    /**
     * 获取里程数
     */
    private String getMileage(int step) {
        // Multiplies the step count by the first factor of the application's step formula; the int
        // is widened to double before multiplying, so large counts do not overflow, and the
        // product is then narrowed to float. With a factor of 0.0007, 1000 steps give 0.7, printed
        // as "0.70".
        float k = (float) (step * McnApplication.getApplication().getStepFormula()[0]);
        // The pattern "0.00" always prints two decimals and at least one integer digit; rounding
        // is half-even by default, and the default locale sets the separator, which may be a
        // comma.
        DecimalFormat df = new DecimalFormat("0.00");
        String m = df.format(k);
        return m;
    }

    /**
     * 获取卡路里
     */
    private String getCalorie(int step) {
        // Same scheme as getMileage but with the factor at index 2: a factor of 0.04 turns 2500
        // steps into 100.0, printed "100.00".
        float k = (float) (step * McnApplication.getApplication().getStepFormula()[2]);
        DecimalFormat df = new DecimalFormat("0.00");
        String c = df.format(k);
        return c;
    }

    /**
     * Builds the resident notification from up to five list entries. It posts the notification
     * under RESIDENT_NOTIFICATION_ID unless setIsNotify(false) was called, and returns it in either
     * case.
     */
    public Notification showResidentNotification(List<ResidentNotifyVo> list) {
        int sdk = Build.VERSION.SDK_INT;
        // Unlike the step channel, this channel object is created and registered on every call,
        // with low importance; re-registering an existing id leaves the user's settings for it
        // intact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("reward_box_residen", "residenNotification", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("通知栏");
            channel.enableLights(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext, "reward_box_residen");
            notification.setSmallIcon(R.mipmap.ic_app_icon);
            notification.setWhen(System.currentTimeMillis());
            // getDefaultIntent returns the shared cached intent, so RESIDENT_NOTIFICATION_ID
            // becomes its request code only if this is the first call on the instance.
            notification.setContentIntent(getDefaultIntent(RESIDENT_NOTIFICATION_ID));
            // The big view is built before the small one; each builds its own entry
            // PendingIntents, so every tap target gets two intents with different request codes.
            notification.setCustomBigContentView(getResidentNotifyViewBig(list));
            notification.setCustomContentView(getResidentNotifyViewSmall(list));
            notification.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notification.setOngoing(true);
            notification.setChannelId(channel.getId());
            notification.setDefaults(8);
            residentNotification = notification.build();
        } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext, "reward_box_residen");
            notification.setWhen(System.currentTimeMillis());
            notification.setSmallIcon(R.mipmap.ic_app_icon);
            notification.setContentIntent(getDefaultIntent(RESIDENT_NOTIFICATION_ID));
            notification.setCustomBigContentView(getResidentNotifyViewBig(list));
            notification.setCustomContentView(getResidentNotifyViewSmall(list));
            notification.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notification.setDefaults(8);
            notification.setOngoing(true);
            residentNotification = notification.build();
        } else {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext, "reward_box_residen");
            notification.setWhen(System.currentTimeMillis());
            notification.setSmallIcon(R.mipmap.ic_app_icon);
            notification.setContentIntent(getDefaultIntent(RESIDENT_NOTIFICATION_ID));
            notification.setCustomBigContentView(getResidentNotifyViewBig(list));
            notification.setContent(getResidentNotifyViewSmall(list));
            notification.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notification.setDefaults(8);
            notification.setOngoing(true);
            residentNotification = notification.build();
        }
        // Posting under RESIDENT_NOTIFICATION_ID replaces an earlier resident notification and
        // leaves the step notification in place.
        if (isNotify) {
            notificationManager.notify(RESIDENT_NOTIFICATION_ID, residentNotification);
        }
        return residentNotification;
    }

    /**
     * Inflates a fresh big layout on each call and fills one row per list entry, in list order,
     * for up to five rows. For a list of seven, rows 1–5 show entries 0–4 and entries 5 and 6 are
     * dropped; for three entries, rows 4 and 5 are set to GONE. An empty list matches no branch
     * and keeps the layout's own visibility, and a null list throws on size().
     */
    private RemoteViews getResidentNotifyViewBig(List<ResidentNotifyVo> list) {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.view_notify_splash_big);
        // Each filled row gets the entry's text, an icon chosen from its type and a tap intent
        // built from its url.
        if (list.size() > 4) {
            views.setViewVisibility(R.id.ll_notify_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_2, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_3, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_4, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_5, View.VISIBLE);
            views.setTextViewText(R.id.tv_notify_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
            views.setTextViewText(R.id.tv_notify_text_2, list.get(1).getText());
            views.setImageViewResource(R.id.iv_notify_icon_2, getNotifyIcon(list.get(1).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_2, getNotifyActivityIntent(list.get(1).getUrl(), 1));
            views.setTextViewText(R.id.tv_notify_text_3, list.get(2).getText());
            views.setImageViewResource(R.id.iv_notify_icon_3, getNotifyIcon(list.get(2).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_3, getNotifyActivityIntent(list.get(2).getUrl(), 2));
            views.setTextViewText(R.id.tv_notify_text_4, list.get(3).getText());
            views.setImageViewResource(R.id.iv_notify_icon_4, getNotifyIcon(list.get(3).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_4, getNotifyActivityIntent(list.get(3).getUrl(), 3));
            views.setTextViewText(R.id.tv_notify_text_5, list.get(4).getText());
            views.setImageViewResource(R.id.iv_notify_icon_5, getNotifyIcon(list.get(4).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_5, getNotifyActivityIntent(list.get(4).getUrl(), 4));
        } else if (list.size() == 4) {
            views.setViewVisibility(R.id.ll_notify_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_2, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_3, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_4, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_5, View.GONE);
            views.setTextViewText(R.id.tv_notify_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
            views.setTextViewText(R.id.tv_notify_text_2, list.get(1).getText());
            views.setImageViewResource(R.id.iv_notify_icon_2, getNotifyIcon(list.get(1).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_2, getNotifyActivityIntent(list.get(1).getUrl(), 1));
            views.setTextViewText(R.id.tv_notify_text_3, list.get(2).getText());
            views.setImageViewResource(R.id.iv_notify_icon_3, getNotifyIcon(list.get(2).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_3, getNotifyActivityIntent(list.get(2).getUrl(), 2));
            views.setTextViewText(R.id.tv_notify_text_4, list.get(3).getText());
            views.setImageViewResource(R.id.iv_notify_icon_4, getNotifyIcon(list.get(3).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_4, getNotifyActivityIntent(list.get(3).getUrl(), 3));
        } else if (list.size() == 3) {
            views.setViewVisibility(R.id.ll_notify_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_2, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_3, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_4, View.GONE);
            views.setViewVisibility(R.id.ll_notify_view_5, View.GONE);
            views.setTextViewText(R.id.tv_notify_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
            views.setTextViewText(R.id.tv_notify_text_2, list.get(1).getText());
            views.setImageViewResource(R.id.iv_notify_icon_2, getNotifyIcon(list.get(1).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_2, getNotifyActivityIntent(list.get(1).getUrl(), 1));
            views.setTextViewText(R.id.tv_notify_text_3, list.get(2).getText());
            views.setImageViewResource(R.id.iv_notify_icon_3, getNotifyIcon(list.get(2).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_3, getNotifyActivityIntent(list.get(2).getUrl(), 2));
        } else if (list.size() == 2) {
            views.setViewVisibility(R.id.ll_notify_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_2, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_3, View.GONE);
            views.setViewVisibility(R.id.ll_notify_view_4, View.GONE);
            views.setViewVisibility(R.id.ll_notify_view_5, View.GONE);
            views.setTextViewText(R.id.tv_notify_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
            views.setTextViewText(R.id.tv_notify_text_2, list.get(1).getText());
            views.setImageViewResource(R.id.iv_notify_icon_2, getNotifyIcon(list.get(1).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_2, getNotifyActivityIntent(list.get(1).getUrl(), 1));
        } else if (list.size() == 1) {
            views.setViewVisibility(R.id.ll_notify_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_view_2, View.GONE);
            views.setViewVisibility(R.id.ll_notify_view_3, View.GONE);
            views.setViewVisibility(R.id.ll_notify_view_4, View.GONE);
            views.setViewVisibility(R.id.ll_notify_view_5, View.GONE);
            views.setTextViewText(R.id.tv_notify_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
        }
        return views;
    }

    /**
     * Counterpart of getResidentNotifyViewBig for the small layout: it inflates fresh RemoteViews
     * on each call and fills rows from the first five entries with the same text, icon and url
     * mapping.
     */
    private RemoteViews getResidentNotifyViewSmall(List<ResidentNotifyVo> list) {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.view_notify_splash_small);
        if (list.size() > 4) {
            views.setViewVisibility(R.id.ll_notify_small_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_2, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_3, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_4, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_5, View.VISIBLE);
            views.setTextViewText(R.id.tv_notify_small_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
            views.setTextViewText(R.id.tv_notify_small_text_2, list.get(1).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_2, getNotifyIcon(list.get(1).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_2, getNotifyActivityIntent(list.get(1).getUrl(), 1));
            views.setTextViewText(R.id.tv_notify_small_text_3, list.get(2).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_3, getNotifyIcon(list.get(2).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_3, getNotifyActivityIntent(list.get(2).getUrl(), 2));
            views.setTextViewText(R.id.tv_notify_small_text_4, list.get(3).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_4, getNotifyIcon(list.get(3).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_4, getNotifyActivityIntent(list.get(3).getUrl(), 3));
            views.setTextViewText(R.id.tv_notify_small_text_5, list.get(4).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_5, getNotifyIcon(list.get(4).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_5, getNotifyActivityIntent(list.get(4).getUrl(), 3));
        } else if (list.size() == 4) {
            views.setViewVisibility(R.id.ll_notify_small_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_2, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_3, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_4, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_5, View.GONE);
            views.setTextViewText(R.id.tv_notify_small_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
            views.setTextViewText(R.id.tv_notify_small_text_2, list.get(1).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_2, getNotifyIcon(list.get(1).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_2, getNotifyActivityIntent(list.get(1).getUrl(), 1));
            views.setTextViewText(R.id.tv_notify_small_text_3, list.get(2).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_3, getNotifyIcon(list.get(2).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_3, getNotifyActivityIntent(list.get(2).getUrl(), 2));
            views.setTextViewText(R.id.tv_notify_small_text_4, list.get(3).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_4, getNotifyIcon(list.get(3).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_4, getNotifyActivityIntent(list.get(3).getUrl(), 3));
        } else if (list.size() == 3) {
            views.setViewVisibility(R.id.ll_notify_small_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_2, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_3, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_4, View.GONE);
            views.setTextViewText(R.id.tv_notify_small_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
            views.setTextViewText(R.id.tv_notify_small_text_2, list.get(1).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_2, getNotifyIcon(list.get(1).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_2, getNotifyActivityIntent(list.get(1).getUrl(), 1));
            views.setTextViewText(R.id.tv_notify_small_text_3, list.get(2).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_3, getNotifyIcon(list.get(2).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_3, getNotifyActivityIntent(list.get(2).getUrl(), 2));
        } else if (list.size() == 2) {
            views.setViewVisibility(R.id.ll_notify_small_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_2, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_3, View.GONE);
            views.setViewVisibility(R.id.ll_notify_small_view_4, View.GONE);
            views.setTextViewText(R.id.tv_notify_small_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
            views.setTextViewText(R.id.tv_notify_small_text_2, list.get(1).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_2, getNotifyIcon(list.get(1).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_2, getNotifyActivityIntent(list.get(1).getUrl(), 1));
        } else if (list.size() == 1) {
            views.setViewVisibility(R.id.ll_notify_small_view_1, View.VISIBLE);
            views.setViewVisibility(R.id.ll_notify_small_view_2, View.GONE);
            views.setViewVisibility(R.id.ll_notify_small_view_3, View.GONE);
            views.setViewVisibility(R.id.ll_notify_small_view_4, View.GONE);
            views.setViewVisibility(R.id.ll_notify_small_view_5, View.GONE);
            views.setTextViewText(R.id.tv_notify_small_text_1, list.get(0).getText());
            views.setImageViewResource(R.id.iv_notify_small_icon_1, getNotifyIcon(list.get(0).getType()));
            views.setOnClickPendingIntent(R.id.ll_notify_small_view_1, getNotifyActivityIntent(list.get(0).getUrl(), 0));
        }
        return views;
    }

    /**
     * 常驻通知栏条目点击事件对应的PendingIntent
     */
    private PendingIntent getNotifyActivityIntent(String url, int index) {
        // Resolves the entry url to an Intent through FunJumpUtils; when that yields null, a tap
        // opens MainActivity instead.
        Intent intent = FunJumpUtils.getTargetIntent(mContext, url, null);
        if (intent == null) {
            intent = new Intent(mContext, MainActivity.class);
        }
        // The boolean extra NOTIFY=true is added on both the resolved intent and the fallback
        // intent.
        intent.putExtra("NOTIFY", true);
        // A fresh request code on each call keeps every entry's PendingIntent distinct; with a
        // shared code, FLAG_UPDATE_CURRENT would let a later entry overwrite the extras of an
        // earlier one whenever the two intents compare equal apart from their extras.
        return PendingIntent.getActivity(mContext, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 获取常驻通知栏条目图标
     */
    private int getNotifyIcon(String notifyIcon) {
        // Maps the type strings "1" to "5" onto the five notify icons; any other value, including
        // null, falls back to notify_img_1. TextUtils.equals accepts null on either side, so a
        // missing type does not throw.
        if (TextUtils.equals("1", notifyIcon)) {
            return R.mipmap.notify_img_1;
        } else if (TextUtils.equals("2", notifyIcon)) {
            return R.mipmap.notify_img_2;
        } else if (TextUtils.equals("3", notifyIcon)) {
            return R.mipmap.notify_img_3;
        } else if (TextUtils.equals("4", notifyIcon)) {
            return R.mipmap.notify_img_4;
        } else if (TextUtils.equals("5", notifyIcon)) {
            return R.mipmap.notify_img_5;
        } else {
            return R.mipmap.notify_img_1;
        }
    }
}

/*
 * Shows Android toasts, plain or built from custom layouts, from any thread. Most methods check
 * BaseUtils.isMainThread and either build the toast at once or post the same work to a Handler on
 * the main looper, so the toast is made on the main thread. Every toast is built from
 * BaseDataManager's application context rather than the passed Context. Styled variants inflate a
 * layout, fill its TextViews and set it as the toast view. When NotificationUtils reports
 * notifications off for the app, they hand the finished toast to showSystemToast, which replaces
 * Toast's static service through reflection before showing it. Empty text returns early, and
 * exceptions thrown while building or posting are caught.
 */
package com.elrivel.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivel.base.BaseDataManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

public class ToastUtils {


    /**
     * Busy flag used only by showCenterToast: true means no call is in progress. compareAndSet
     * takes it atomically, so two threads can never both pass the check at once.
     */
    private static final AtomicBoolean mark = new AtomicBoolean(true);


    /**
     * Shows a short toast only when BaseUtils.isApkInDebug reports a debug build, and shows
     * nothing otherwise. An empty or null message returns before any check.
     */
    public static void debugShow(Context context, final CharSequence message) {

        if (TextUtils.isEmpty(message)){
            return;
        }

        try {
            //这里要判断当前的线程
            if (BaseUtils.isMainThread()){
                // This unbraced if governs only the makeText/show statement below it.
                if (BaseUtils.isApkInDebug(BaseDataManager.getInstance().getApplicationContext()))

                    Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }else {
                // A new Handler bound to the main looper is made on each call. post returns at
                // once, so this method returns before the toast exists, and the debug check runs
                // later on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The check is made again inside the runnable because this code runs on
                        // the main thread after the post, not at the time debugShow was called.
                        if (BaseUtils.isApkInDebug(BaseDataManager.getInstance().getApplicationContext()))
                            Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void debugShow2(final CharSequence message){
        if (TextUtils.isEmpty(message))
            return;
    }

    /**
     * Plain short toast with no fallback for disabled notifications. On a worker thread the same
     * makeText/show is posted to the main looper; message is final so the runnable can capture it.
     */
    public static void show(Context context, final CharSequence message) {
        if (TextUtils.isEmpty(message))
            return;
        try {
            if (BaseUtils.isMainThread()){
                Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resource-id variant. 0 is Android's null resource id, so it is treated like an empty message
     * and nothing is shown.
     */
    public static void show(Context context, final int messageId) {
        if (messageId == 0)
            return;
        try {
            if (BaseUtils.isMainThread()){
                // makeText with an id looks the string up in the application resources. An unknown
                // id throws Resources.NotFoundException, which on this path lands in the catch
                // below.
                Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
            }else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * duration is passed straight to makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void show(Context context, final CharSequence message, final int duration) {
        if (TextUtils.isEmpty(message)){
            return;
        }

        try {
            if (BaseUtils.isMainThread()){
                Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), message, duration).show();
            }else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), message, duration).show();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Same as show(Context, int) but with the caller's duration; messageId 0 returns at once.
     */
    public static void show(Context context, final int messageId, final int duration) {
        if (messageId == 0)
            return;

        try {
            if (BaseUtils.isMainThread()){
                Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), messageId, duration).show();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), messageId, duration).show();
                    }

                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Short toast that still appears when notifications are off for the app.
     * NotificationUtils.isNotificationEnabled chooses the normal show() when true and
     * showSystemToast otherwise.
     */
    public static void showToast(Context context, final CharSequence message){

        if (TextUtils.isEmpty(message)){
            return;
        }
        try {
            if (BaseUtils.isMainThread()){
                // The toast is created with empty text, and the message is then written by setText
                // into the default view that makeText built.
                Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
                toast.setText(message);

                if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                    toast.show();
                }else {
                    // showSystemToast expects a finished toast and shows it itself, so no show()
                    // call follows here.
                    showSystemToast(toast);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
                        toast.setText(message);

                        if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                            toast.show();
                        }else {
                            showSystemToast(toast);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Long counterpart of showToast with the same notification fallback. Unlike showToastLong, its
     * catch block drops exceptions without printing them.
     */
    public static void showLongToast2(Context context,final CharSequence message){
        if (TextUtils.isEmpty(message)){
            return;
        }

        try {
            if (BaseUtils.isMainThread()) {
                Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), "", Toast.LENGTH_LONG);
                toast.setText(message);

                if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                    toast.show();
                }else {
                    showSystemToast(toast);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), "", Toast.LENGTH_LONG);
                        toast.setText(message);

                        if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                            toast.show();
                        }else {
                            showSystemToast(toast);
                        }
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * 显示带标题和金币数的自定义toast
     * @param context
     * @param message
     * @param goldSum
     */
    public static void showCustomToast(Context context,final String message,final String goldSum){
        // Both branches perform the same build. The only difference is whether it runs now on the
        // main thread or is posted there from a worker thread.
        try {
            if (BaseUtils.isMainThread()){
                // Inflated with a null parent, so the layout root becomes the toast's whole view
                // through setView below. The layout must contain tv_toast_title and tv_gold_sum;
                // otherwise findViewById returns null and the setText call throws into the catch.
                View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_custom,null);

                TextView tv = (TextView)toastView.findViewById(R.id.tv_toast_title);

                TextView tv_gold_sum = (TextView)toastView.findViewById(R.id.tv_gold_sum);
                if (!TextUtils.isEmpty(message)){

                    // Title size depends on length: a 6-character title is drawn at 22sp and a
                    // 5-character one at 26sp. An empty or null title keeps the layout's own text
                    // and size.
                    if (message.length()>5){
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                    }else {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                    }

                    tv.setText(message);
                }

                if (!TextUtils.isEmpty(goldSum)){
                    // The gold amount gets a leading plus, so "50" becomes "+50". An empty goldSum
                    // keeps the layout's default text.
                    tv_gold_sum.setText("+"+new StringBuilder().append(goldSum));
                }

                // makeText only supplies a Toast instance with the short duration here; setView
                // replaces its default view with the inflated layout.
                Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_SHORT);
                toast.setGravity( Gravity.CENTER,0,0);
                toast.setView(toastView);

                if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                    toast.show();
                }else {
                    showSystemToast(toast);
                }
            }else {
                // Worker-thread path. message and goldSum are final so the posted runnable can
                // read them when it later runs on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_custom,null);

                        TextView tv = (TextView)toastView.findViewById(R.id.tv_toast_title);

                        TextView tv_gold_sum = (TextView)toastView.findViewById(R.id.tv_gold_sum);
                        if (!TextUtils.isEmpty(message)){

                            if (message.length()>5){
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                            }else {
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                            }

                            tv.setText(message);
                        }

                        if (!TextUtils.isEmpty(goldSum)){
                            tv_gold_sum.setText("+"+new StringBuilder().append(goldSum));
                        }
                        Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_SHORT);
                        toast.setGravity( Gravity.CENTER,0,0);
                        toast.setView(toastView);

                        if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                            toast.show();
                        }else {
                            showSystemToast(toast);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Identical to showCustomToast except that it inflates toast_custom_rmb, which must define the
     * same two ids.
     */
    public static void showCustomToastRmb(Context context,final String message,final String goldSum){
        try {
            if (BaseUtils.isMainThread()){
                View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_custom_rmb,null);

                TextView tv = (TextView)toastView.findViewById(R.id.tv_toast_title);

                TextView tv_gold_sum = (TextView)toastView.findViewById(R.id.tv_gold_sum);
                if (!TextUtils.isEmpty(message)){

                    if (message.length()>5){
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                    }else {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                    }

                    tv.setText(message);
                }

                if (!TextUtils.isEmpty(goldSum)){
                    tv_gold_sum.setText("+"+new StringBuilder().append(goldSum));
                }
                Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_SHORT);
                toast.setGravity( Gravity.CENTER,0,0);
                toast.setView(toastView);

                if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                    toast.show();
                }else {
                    showSystemToast(toast);
                }
            }else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_custom_rmb,null);

                        TextView tv = (TextView)toastView.findViewById(R.id.tv_toast_title);

                        TextView tv_gold_sum = (TextView)toastView.findViewById(R.id.tv_gold_sum);
                        if (!TextUtils.isEmpty(message)){

                            if (message.length()>5){
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                            }else {
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                            }

                            tv.setText(message);
                        }

                        if (!TextUtils.isEmpty(goldSum)){
                            tv_gold_sum.setText("+"+new StringBuilder().append(goldSum));
                        }
                        Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.setView(toastView);

                        if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                            toast.show();
                        }else {
                            showSystemToast(toast);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the methods above, this runs on the calling thread with no main-thread check. It must
     * be called from a thread with a Looper, normally the main thread; otherwise makeText throws
     * and the catch prints the error.
     */
    public static void showCustomToastHtml(Context context,final String html){

        try {
            View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_custom2,null);

            TextView tv = (TextView)toastView.findViewById(R.id.tv_hint);

            // The check comes after the inflate, so an empty or null html still costs one
            // inflation before the method returns.
            if (TextUtils.isEmpty(html))
                return;

            // Html.fromHtml turns the markup into styled Spanned text, so tags render as styling
            // instead of appearing literally.
            tv.setText(Html.fromHtml(html));

            Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_LONG);
            // Anchored to the bottom with a 110 dp offset, converted to pixels by
            // UnitConvertUtils.dip2px, so the toast sits above the bottom edge instead of in the
            // centre.
            toast.setGravity(Gravity.BOTTOM,0,UnitConvertUtils.dip2px(BaseDataManager.getInstance().getApplicationContext(),110));
            toast.setView(toastView);

            if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                toast.show();
            }else {
                showSystemToast(toast);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 视频广告中的提示toast
     * @param context
     * @param html1
     * @param html2
     */
    public static void showCustomToastInVideoAd(Context context, String html1, String html2){
        // Runs on the calling thread without a thread check. Despite the parameter names, both
        // strings are set as plain text, not parsed with Html.fromHtml. An empty string leaves
        // that TextView's layout text.
        try {
            View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_custom_html_video_ad,null);
            TextView hint1 = (TextView)toastView.findViewById(R.id.tv_hint1);
            TextView hint2 = (TextView)toastView.findViewById(R.id.tv_hint2);
            if (!TextUtils.isEmpty(html1)){
                hint1.setText(html1);
            }

            if (!TextUtils.isEmpty(html2)){
                hint2.setText(html2);
            }

            //缩放闪动
            AnimUtils.scaleAnim(hint2,400,1, 1.2f,1);

            // Long, centred toast whose view is the inflated layout holding tv_hint1 and tv_hint2.
            Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_LONG);
            toast.setGravity( Gravity.CENTER,0,0);
            toast.setView(toastView);

            if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                toast.show();
            }else {
                showSystemToast(toast);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 视频广告中的提示toast
     * @param context
     * @param html1
     */
    public static void showCustomToastInVideoAd(Context context, String html1){
        // One-line variant using toast_custom_html_video_ad2. Here the single hint line is the one
        // given the scale animation.
        try {
            View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_custom_html_video_ad2,null);
            TextView hint1 = (TextView)toastView.findViewById(R.id.tv_hint1);

            if (!TextUtils.isEmpty(html1)){
                hint1.setText(html1);
            }


            //缩放闪动
            AnimUtils.scaleAnim(hint1,400,1, 1.2f,1);

            Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_LONG);
            toast.setGravity( Gravity.CENTER,0,0);
            toast.setView(toastView);

            if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                toast.show();
            }else {
                showSystemToast(toast);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param message
     */
    public static void showCustomToastAdShow(Context context,final String message){
        // Runs on the calling thread. An empty message leaves tv_content with the text the layout
        // defines, and the toast is still shown.
        try
        {
            View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_custom_ad_show,null);

            TextView tv = (TextView)toastView.findViewById(R.id.tv_content);

            if (!TextUtils.isEmpty(message)){
                tv.setText(message);
            }

            Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_LONG);
            toast.setGravity( Gravity.CENTER,0,0);
            toast.setView(toastView);

            if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                toast.show();
            }else {
                showSystemToast(toast);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 奖励toast
     * @param context
     * @param message
     * @param goldSum
     */
    public static void showCustomDrawToast(Context context,final String message,final String goldSum){
        // Same title sizing and "+" gold formatting as showCustomToast, but with the
        // toast_custom_draw_award layout and no thread switch, so callers must already be on the
        // main thread.
        try {
            View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_custom_draw_award,null);

            TextView tv = (TextView)toastView.findViewById(R.id.tv_toast_title);

            TextView tv_gold_sum = (TextView)toastView.findViewById(R.id.tv_gold_sum);
            if (!TextUtils.isEmpty(message)){

                if (message.length()>5){
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                }else {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                }

                tv.setText(message);
            }

            if (!TextUtils.isEmpty(goldSum)){
                tv_gold_sum.setText("+"+new StringBuilder().append(goldSum));
            }

            Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_SHORT);
            toast.setGravity( Gravity.CENTER,0,0);
            toast.setView(toastView);

            if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                toast.show();
            }else {
                showSystemToast(toast);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 弹出居中的toast
     * @param context
     * @param message
     */
    public static void showCenterToast(Context context,final String message){
        try {
            // Only the caller that flips mark from true to false continues. Any call that arrives
            // while another holds the flag returns silently without a toast.
            if (mark.compareAndSet(true,false)){

                if (BaseUtils.isMainThread()){

                    View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_center,null);

                    TextView tv = (TextView)toastView.findViewById(R.id.tv_toast_title);

                    if (!TextUtils.isEmpty(message)){

                        if (message.length()>5){
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                        }else {
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                        }

                        tv.setText(message);
                    }

                    Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_LONG);
                    toast.setGravity( Gravity.CENTER,0,0);
                    toast.setView(toastView);

                    if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                        toast.show();
                    }else {
                        showSystemToast(toast);
                    }
                }else {
                    // On a worker thread only the post happens while the flag is held. The build
                    // runs later on the main thread, after mark has already been reset.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            View toastView = LayoutInflater.from(BaseDataManager.getInstance().getApplicationContext()).inflate(R.layout.toast_center,null);

                            TextView tv = (TextView)toastView.findViewById(R.id.tv_toast_title);

                            if (!TextUtils.isEmpty(message)){

                                if (message.length()>5){
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                                }else {
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                                }

                                tv.setText(message);
                            }
                            Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),"",Toast.LENGTH_LONG);
                            toast.setGravity( Gravity.CENTER,0,0);
                            toast.setView(toastView);

                            if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                                toast.show();
                            }else {
                                showSystemToast(toast);
                            }
                        }
                    });
                }
                // The flag is released right after showing or posting, so it serialises building
                // and posting, not the time the toast stays on screen.
                mark.set(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 显示Toast
     *
     * @param toast
     */
    public static void showSystemToast(Toast toast) {
        // Relies on framework members reached by reflection. If getService or sService is absent
        // on the running Android version, getDeclaredMethod or getDeclaredField throws, the catch
        // prints it and the toast is not shown.
        try {
            //通过反射拿到Toast的私有静态方法getService
            Method getService = Toast.class.getDeclaredMethod("getService");
            getService.setAccessible(true);
            //获取INotificationManager实例
            final Object iNotificationManager = getService.invoke(null);
            //因为是拿来proxy的接口，名字错了就不用玩了
            Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
            // A dynamic proxy implementing INotificationManager forwards every call to the real
            // instance captured above.
            Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    // Only enqueueToast and enqueueToastEx are altered; every other method reaches
                    // the real manager with its arguments untouched.
                    if("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                        //把第一个参数替换为"android"
                        args[0] = "android";
                    }
                    try {
                        //交给原来的INotificationManager执行
                        return method.invoke(iNotificationManager, args);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
            //替换Toast的sService
            Field sServiceFiled = Toast.class.getDeclaredField("sService");
            sServiceFiled.setAccessible(true);
            // A null manager from getService leaves nothing to forward to, so the field is left
            // unchanged and this toast is not shown.
            if (iNotificationManager != null) {
                //proxy赋值给它
                sServiceFiled.set(null, iNotificationManagerProxy);
                toast.show();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Plain long toast without the notification check, so it relies only on the ordinary
     * Toast.show().
     */
    public static void showLongToast(Context context,final CharSequence message){
        if (TextUtils.isEmpty(message)){
            return;
        }
        try {
            if (BaseUtils.isMainThread()){
                Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),message,Toast.LENGTH_LONG);
                toast.show();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(),message,Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Long toast with the notification fallback. It matches showLongToast2 except that exceptions
     * are printed.
     */
    public static void showToastLong(Context context,final CharSequence message){

        if (TextUtils.isEmpty(message)){
            return;
        }
        try {
            if (BaseUtils.isMainThread()){
                Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), "", Toast.LENGTH_LONG);
                toast.setText(message);

                if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                    toast.show();
                }else {
                    showSystemToast(toast);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(BaseDataManager.getInstance().getApplicationContext(), "", Toast.LENGTH_LONG);
                        toast.setText(message);

                        if (NotificationUtils.isNotificationEnabled(BaseDataManager.getInstance().getApplicationContext())){
                            toast.show();
                        }else {
                            showSystemToast(toast);
                        }

                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}

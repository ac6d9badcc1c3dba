/*
 * Forwards subscriber events to an optional SubscriberOnNextListener and logs each event. When the
 * top activity at construction time is a BaseBusinessActivity, it also drives that activity's load
 * hooks: onLoadStart, onLoadSuccess and onLoadError. The activity is captured once in the
 * constructor, so a later change of top activity is not followed. Passing runProgress as false
 * through the protected constructor keeps the listener calls but skips the hooks.
 */
package com.elrivel.reward.control.subscribers;

import android.app.Activity;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.network.SubscriberOnNextListener;
import com.elrivel.util.LogUtils;
import com.elrivel.util.Subscriber;

public class LoadProgressSubscriber<T> extends Subscriber<T> {

    private SubscriberOnNextListener<T> subscriberOnNextListener;

    private BaseBusinessActivity businessActivity;

    private static final String TAG = "LoadProgressSubscriber";
    //是否运行动画
    private boolean runProgress = true;

    public LoadProgressSubscriber(SubscriberOnNextListener<T> sonl){
        this.subscriberOnNextListener = sonl;

        // Any other kind of top activity leaves businessActivity null, so the load hooks and
        // showMessage do nothing.
        Activity ac = McnApplication.getApplication().getTopActivity();
        if(ac instanceof BaseBusinessActivity){
            this.businessActivity = (BaseBusinessActivity) ac;
        }

    }
    @Override
    public void onCompleted() {
        LogUtils.d(TAG,"onCompleted");
        if(subscriberOnNextListener != null){
            subscriberOnNextListener.onFinish();
        }
        // The listener's onFinish runs before the activity is told the load succeeded.
        if(runProgress && businessActivity!=null)
            businessActivity.onLoadSuccess();
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtils.d(TAG,"onError"+throwable.toString());
        if(subscriberOnNextListener != null){
            // The same throwable object is handed on, cast rather than wrapped, unlike
            // DefaultSubscriber.
            subscriberOnNextListener.onError((Exception) throwable);
        }
        if(runProgress && businessActivity!=null)
            businessActivity.onLoadError();
    }

    @Override
    public void onNext(T t) {
        LogUtils.d(TAG,"onNext");
        if(subscriberOnNextListener != null){
            subscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onStart() {
        LogUtils.d(TAG,"onStart");
        if(subscriberOnNextListener != null){
            subscriberOnNextListener.onStart();
        }
        if(runProgress && businessActivity!=null)
            businessActivity.onLoadStart();
    }

    /**
     * Shows a toast on the captured activity; does nothing when none was captured.
     */
    public void showMessage(String message){
        if(businessActivity!=null)
            businessActivity.toast(message);
    }


    /**
     * For subclasses that need the listener forwarding but not the load-state hooks.
     */
    protected LoadProgressSubscriber(SubscriberOnNextListener<T> sonl, boolean runProgress){
        this.subscriberOnNextListener = sonl;

        Activity ac = McnApplication.getApplication().getTopActivity();
        if(ac instanceof BaseBusinessActivity){
            this.businessActivity = (BaseBusinessActivity) ac;
        }

        this.runProgress = runProgress;
    }

}

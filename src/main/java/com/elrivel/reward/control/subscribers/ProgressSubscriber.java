/*
 * Forwards subscriber events to an optional SubscriberOnNextListener while driving the submit
 * hooks of the BaseBusinessActivity that was on top at construction. onPreSubmit runs on start,
 * onFinishSubmit on completion and onErrorSubmit on error. In each of these three cases the
 * activity hook runs before the listener. isRunAnim set to false suppresses the hooks.
 */
package com.elrivel.reward.control.subscribers;

import android.app.Activity;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.network.SubscriberOnNextListener;
import com.elrivel.util.Subscriber;
import com.elrivel.util.exception.McnException;

public class ProgressSubscriber<T> extends Subscriber<T> {

    private SubscriberOnNextListener<T> subscriberOnNextListener;

    private BaseBusinessActivity businessActivity;

    //是否运行动画
    private boolean isRunAnim = true;

    public ProgressSubscriber(SubscriberOnNextListener<T> sonl){
        this.subscriberOnNextListener = sonl;

        Activity ac = McnApplication.getApplication().getTopActivity();

        if(ac instanceof BaseBusinessActivity){
            this.businessActivity = (BaseBusinessActivity) ac;

        }

    }


    @Override
    public void onCompleted() {
        if(isRunAnim && businessActivity!=null)
            businessActivity.onFinishSubmit();
        if(subscriberOnNextListener != null){
            subscriberOnNextListener.onFinish();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The hook fires before the listener sees the error.
        if(isRunAnim && businessActivity!=null)
            businessActivity.onErrorSubmit();
        if(subscriberOnNextListener != null){
            // An McnException is passed on unchanged; any other throwable is replaced by a new
            // Exception carrying only its message, so its type and cause are not passed on.
            if(e instanceof McnException)
                subscriberOnNextListener.onError((Exception) e);
            else
                subscriberOnNextListener.onError(new Exception(e.getMessage()));
        }
    }

    @Override
    public void onNext(T t) {
        if(subscriberOnNextListener != null){
            subscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(isRunAnim && businessActivity!=null)
            businessActivity.onPreSubmit();
        if(subscriberOnNextListener != null){
            subscriberOnNextListener.onStart();
        }
    }

    public void showMessage(String message){
        if(businessActivity!=null)
            businessActivity.toast(message);
    }

    /**
     * This constructor does not look up the top activity, so businessActivity stays null, and the
     * hooks and showMessage do nothing whatever isRunAnim is.
     */
    public ProgressSubscriber(SubscriberOnNextListener<T> sonl, boolean isRunAnim){
        this.subscriberOnNextListener = sonl;
        this.isRunAnim = isRunAnim;
    }

}

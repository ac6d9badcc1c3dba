/*
 * Adapts a Subscriber to a SubscriberOnNextListener by forwarding each event one to one: start,
 * next, finish on completion, and error. An error is wrapped in a new Exception whose cause is the
 * original throwable. No call checks for null, so the listener passed in must be non-null.
 */
package com.elrivel.reward.control.subscribers;

import com.elrivel.reward.network.SubscriberOnNextListener;
import com.elrivel.util.Subscriber;

public class DefaultSubscriber<T> extends Subscriber<T> {

    private SubscriberOnNextListener<T> subscriberOnNextListener;

    public DefaultSubscriber(SubscriberOnNextListener<T> subscriberOnNextListener){
        this.subscriberOnNextListener = subscriberOnNextListener;
    }

    @Override
    public void onCompleted() {
        subscriberOnNextListener.onFinish();
    }

    @Override
    public void onError(Throwable throwable) {
        subscriberOnNextListener.onError(new Exception(throwable));
    }

    @Override
    public void onNext(T t) {
        subscriberOnNextListener.onNext(t);
    }

    @Override
    public void onStart() {
        super.onStart();
        subscriberOnNextListener.onStart();
    }
}

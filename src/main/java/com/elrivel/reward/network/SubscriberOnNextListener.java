/*
 * Callback contract for one request's lifecycle; failures arrive as Exception rather than
 * Throwable.
 */
package com.elrivel.reward.network;

/**
 * Listener that the progress subscribers forward each stage of a request to.
 */
public interface SubscriberOnNextListener<T> {
    void onStart();

    void onNext(T t);

    void onError(Exception e);

    void onFinish();
}

/*
 * Callback base whose subclasses implement onNext; the other three hooks default to doing nothing.
 */
package com.elrivel.util;

public abstract class Subscriber<T> {
    public void onStart(){

    }
    public void onCompleted() {

    }

    public void onError(Throwable e) {

    }

    public abstract void onNext(T data);
}

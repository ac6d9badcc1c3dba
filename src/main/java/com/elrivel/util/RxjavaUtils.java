/*
 * Turns RxJava's interval timer into a countdown for a caller-supplied listener.
 */
package com.elrivel.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxjavaUtils {

    /**
     * 倒计时: on the main thread, once a second, hands the seconds left to onNext (seconds,
     * seconds - 1, ..., 0, the first at once), then calls onCompleted. Dispose the result to stop
     * early.
     */
    public static Disposable interval(final int seconds, final Subscriber<Integer> subscriber) {
        // seconds 3 takes ticks 0 to 3 and maps them to 3, 2, 1, 0; seconds 0 gives only 0.
        // onStart runs on the subscribing thread, before the first tick.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(count -> seconds - count.intValue())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> subscriber.onStart())
                .subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
    }
}

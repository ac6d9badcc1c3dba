/*
 * ViewModel that loads the current user in two stages and publishes it through a LiveData shared
 * with the application object. The static counter getToken tracks the token request: 1 before it
 * starts, 2 while it is in flight, 3 once it has answered or failed. getToken() starts that
 * request, getUser() and refreshUser() fetch user info only once the counter is 3, and
 * registerWithWx refuses to run before then. Both LiveData getters adopt the application's holder,
 * or create and register one, so every instance updates the same object.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.LogUtils;
import com.elrivel.util.Subscriber;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用户model
 */
public class UserModel extends ViewModel {
    /**
     * Points at the application-wide holder once getToken() or getUser() has run, and is null
     * before that.
     */
    private MutableLiveData<UserVo> mutableLiveData;
    /**
     * Per-instance guard that keeps at most one user-info request in flight.
     */
    private final AtomicBoolean isRequesting = new AtomicBoolean(false);
    /**
     * Static, so all UserModel instances share one token state; being public, code outside this
     * class can change it too.
     */
    public static AtomicInteger getToken = new AtomicInteger(1);

    private final static String TAG = "UserModel";


    private void getUserInfo() {
        // The flag is claimed first so a concurrent call returns at once. Example: getUser() while
        // the counter is 2 sets the flag, finds 2, clears it and returns with no request, so user
        // info has to be fetched again after the token answers.
        if (isRequesting.compareAndSet(false, true)) {
            if (getToken.get() != 3) {
                // The flag is cleared before returning; otherwise every later call would be
                // blocked.
                isRequesting.set(false);
                return;
            }

            // 获取用户信息,没有获取到 token不请求
            HttpDataLoad.loadApiData(new Subscriber<UserVo>() {
                @Override
                public void onCompleted() {
                    LogUtils.d(TAG, "onCompleted");
                    isRequesting.set(false);
                }

                @Override
                public void onError(Throwable throwable) {
                    LogUtils.d(TAG, "onError " + throwable.toString());
                    isRequesting.set(false);
                }

                @Override
                public void onNext(UserVo userVo) {
                    LogUtils.d(TAG, "onNext ");
                    if (userVo != null) {
                        // Stamps the local time, in milliseconds, at which the response arrived.
                        userVo.loginTme = System.currentTimeMillis();
                        McnApplication.getApplication().setCurrentUser(userVo);
                        // The holder can still be null here if refreshUser runs before getToken()
                        // or getUser().
                        if (mutableLiveData != null) {
                            mutableLiveData.setValue(userVo);
                        }
                    }
                    isRequesting.set(false);
                }
            }, ApiParamProvider.getUserInfo(""));
        }
    }

    /**
     * Only a counter of 1 starts a request, and the CAS moves it to 2, so later calls do nothing.
     * Example: two quick getToken() calls send one request; whichever of onCompleted, onError or
     * onNext fires then sets 3.
     */
    private synchronized void loadToken() {
        if (getToken.compareAndSet(1, 2)) {
            HttpDataLoad.loadApiData(new Subscriber<UserVo>() {
                @Override
                public void onCompleted() {
                    LogUtils.d(TAG, "onCompleted");
                    getToken.set(3);
                }

                @Override
                public void onError(Throwable throwable) {
                    LogUtils.d(TAG, "onError " + throwable.toString());
                    getToken.set(3);
                }

                @Override
                public void onNext(UserVo userVo) {
                    // An exception from storing or publishing the user is printed and swallowed,
                    // so the counter below is still set.
                    try {
                        LogUtils.d(TAG, "onNext ");
                        if (userVo != null) {
                            userVo.loginTme = System.currentTimeMillis();
                            McnApplication.getApplication().setCurrentUser(userVo);
                            mutableLiveData.setValue(userVo);
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                    // Setting 3 here, not only in onCompleted, unblocks user info and WeChat
                    // registration as soon as the user arrives.
                    getToken.set(3);
                }
            }, ApiParamProvider.getToken(""));
        }
    }


    /**
     * The application's LiveData is adopted before loadToken runs, so its onNext has a holder to
     * publish to.
     */
    public LiveData<UserVo> getToken() {
        mutableLiveData = McnApplication.getApplication().getUserVoLiveData();
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
            McnApplication.getApplication().setUser(mutableLiveData);
        }
        loadToken();

        return mutableLiveData;
    }

    /**
     * Same holder setup as getToken(), but it fetches user info, which sends nothing until the
     * token request has answered.
     */
    public LiveData<UserVo> getUser() {
        mutableLiveData = McnApplication.getApplication().getUserVoLiveData();
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
            McnApplication.getApplication().setUser(mutableLiveData);
        }
        getUserInfo();
        return mutableLiveData;
    }


    /**
     * Refetches user info under the same token and in-flight gates.
     */
    public void refreshUser() {
        getUserInfo();
    }


    //微信注册
    public void registerWithWx(Map<String, String> params, final Subscriber<UserVo> subscriber) {
        // WeChat registration is not sent until the token request has finished; the caller is
        // told through onError instead.
        if (getToken.get() != 3) {
            if (subscriber != null) {
                subscriber.onError(new IllegalStateException("token request not finished"));
            }
            return;
        }
        HttpDataLoad.loadApiData(new Subscriber<UserVo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(UserVo userVo) {
                // A null user is ignored: the subscriber then receives neither onNext nor onError.
                if (userVo != null) {
                    // Exceptions from storing the user or from the subscriber's onNext are
                    // printed, not passed to onError.
                    try {
                        McnApplication.getApplication().setCurrentUser(userVo);
                        if (subscriber != null) {
                            subscriber.onNext(userVo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable throwable) {
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }
        }, ApiParamProvider.loginWithWx(params));
    }


    /**
     * Not gated on the token state; only onNext and onError reach the caller's subscriber.
     */
    public void submitWechatAccount(Map<String, Object> params, final Subscriber<String> subscriber) {
        HttpDataLoad.loadApiData(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(String s) {
                if (subscriber != null) {
                    subscriber.onNext(s);
                }
            }
        }, ApiParamProvider.bindForwardInfo(params));
    }
}

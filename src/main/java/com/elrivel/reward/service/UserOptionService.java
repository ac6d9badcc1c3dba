/*
 * Runs the logout request through HttpDataLoad.loadApiData and, on success, updates the app-wide
 * user before the caller hears about it. The caller's subscriber is raw-typed, so it receives the
 * UserVo without a compile-time check, which is why the unchecked warning is suppressed.
 */
package com.elrivel.reward.service;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

/**
 * 用户操作
 */
public class UserOptionService {

    /**
     * 退出登录: 成功后服务器返回的(未登录)用户替换当前用户并通知用户数据的观察者, 再回调
     * subscriber.onNext; 失败时回调subscriber.onError
     */
    public static void logout(BaseBusinessActivity activity, final Subscriber subscriber) {
        HttpDataLoad.loadApiData(new Subscriber<UserVo>() {
            @Override
            public void onError(Throwable throwable) {
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onNext(UserVo userVo) {
                // A null body skips the user update but still reaches the caller's onNext with
                // null.
                if (userVo != null) {
                    McnApplication.getApplication().setCurrentUser(userVo);
                    if (McnApplication.getApplication().getUserVoLiveData() != null) {
                        // LiveData.setValue must run on the main thread, so this depends on
                        // loadApiData delivering onNext there.
                        McnApplication.getApplication().getUserVoLiveData().setValue(userVo);
                    }
                }
                if (subscriber != null) {
                    subscriber.onNext(userVo);
                }
            }
        }, ApiParamProvider.getLogout());
    }
}

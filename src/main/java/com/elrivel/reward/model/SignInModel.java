/*
 * ViewModel that sends the sign-in request and reports the resulting SignInVo or error to an
 * OnRepCallBack. signIn creates a LiveData once per ViewModel, triggers loadData and returns that
 * holder. The response itself reaches the caller only through the callback, and the completion
 * event is ignored.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elrivel.reward.Vo.SignInVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

/**
 * 签到Model
 */

public class SignInModel extends ViewModel {

    private MutableLiveData<SignInVo> signInVoMutableLiveData;

    //请求数据
    public void loadData(OnRepCallBack callBack) {
        // Each call issues a fresh request; nothing here stops two calls from overlapping.
        HttpDataLoad.loadApiData(new Subscriber<SignInVo>() {
                                     @Override
                                     public void onCompleted() {

                                     }

                                     @Override
                                     public void onError(Throwable throwable) {
                                         // A null callBack means the outcome is discarded without
                                         // notice, for errors and results alike.
                                         if (callBack != null) {
                                             callBack.onError(throwable);
                                         }
                                     }

                                     @Override
                                     public void onNext(SignInVo signInVo) {
                                         if (callBack != null) {
                                             callBack.onNext(signInVo);
                                         }
                                     }
                                 },
                ApiParamProvider.signInApi());
    }


    /**
     * Repeated calls keep the same LiveData instance, but each call sends another sign-in request.
     */
    public MutableLiveData<SignInVo> signIn(OnRepCallBack callBack) {
        if (signInVoMutableLiveData == null) {
            signInVoMutableLiveData = new MutableLiveData<>();
        }
        loadData(callBack);
        return signInVoMutableLiveData;
    }

    /**
     * Implemented by callers to receive the SignInVo or the request error forwarded by loadData.
     */
    public interface OnRepCallBack {

        void onNext(SignInVo signInVo);

        void onError(Throwable throwable);
    }
}

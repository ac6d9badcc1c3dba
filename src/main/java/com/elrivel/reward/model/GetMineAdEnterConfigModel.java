/*
 * ViewModel that fetches a list of MineAdConfigVo for the given parameters and hands the list or
 * the error to a caller-supplied CallBack. getMineAdEnterConfig creates one LiveData per
 * ViewModel, starts the request and returns that same instance on every call. The fetched list
 * reaches the caller through CallBack, and the start and completion events end inside loadNetData.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elrivel.reward.Vo.MineAdConfigVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

import java.util.List;
import java.util.Map;

public class GetMineAdEnterConfigModel extends ViewModel {
    private MutableLiveData<List<MineAdConfigVo>> getConfigMutableLiveData;

    public LiveData<List<MineAdConfigVo>> getMineAdEnterConfig(Map<String, Object> params, CallBack callBack) {
        // Created only once, so repeated calls return the same LiveData and observers attached
        // earlier stay on it.
        if (getConfigMutableLiveData == null) {
            getConfigMutableLiveData = new MutableLiveData<>();
        }
        // A new request is sent on each call, even if an earlier one has not answered yet.
        loadNetData(params, callBack);

        return getConfigMutableLiveData;
    }

    public void loadNetData(Map<String, Object> params, CallBack callBack) {
        HttpDataLoad.loadApiData(new Subscriber<List<MineAdConfigVo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable throwable) {
                // With a null callBack the error is dropped, and the same holds for a result in
                // onNext.
                if (callBack != null) {
                    callBack.onError(throwable);
                }
            }

            @Override
            public void onNext(List<MineAdConfigVo> mineAdConfigVoList) {
                if (callBack != null) {
                    callBack.onNext(mineAdConfigVoList);
                }
            }
        }, ApiParamProvider.getMineAdEnterConfig(params));

    }

    /**
     * Implemented by callers to receive either the fetched list or the request error.
     */
    public interface CallBack {
        void onNext(List<MineAdConfigVo> mineAdConfigVoList);

        void onError(Throwable throwable);
    }
}

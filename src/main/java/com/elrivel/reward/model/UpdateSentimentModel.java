/*
 * ViewModel that sends a sentiment update for a track id and ignores the reply.
 * updateSentimentModel creates one LiveData, sends the request and returns the holder; the
 * request's onCompleted, onError and onNext bodies are empty.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

public class UpdateSentimentModel extends ViewModel {

    private final static String TAG = "UpdateSentimentModel";

    private MutableLiveData<Object> updateSentimentModel;

    //请求数据
    public void loadData(String trackId) {
        // Fire-and-forget: failures are swallowed, so callers get no signal that the report
        // failed.
        HttpDataLoad.loadApiData(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Object object) {
                    }
                },
                ApiParamProvider.updateSentiment(trackId));
    }


    /**
     * Each call sends a new report for trackId and returns the same LiveData instance.
     */
    public MutableLiveData<Object> updateSentimentModel(String trackId) {
        if (updateSentimentModel == null) {
            updateSentimentModel = new MutableLiveData<>();
        }
        loadData(trackId);
        return updateSentimentModel;
    }
}

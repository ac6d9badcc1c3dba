/*
 * ViewModel that loads a list of WalletGoldItemVo for the given query parameters and publishes it
 * through one LiveData. getGoldListData creates the holder once, starts a request and returns the
 * holder. loadNetData can also be called directly to refresh the list.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elrivel.reward.Vo.WalletGoldItemVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

import java.util.List;
import java.util.Map;

public class WalletGoldItemModel extends ViewModel {
    private MutableLiveData<List<WalletGoldItemVo>> goldListData;
    private final static String TAG = "WalletGoldItemModel";

    public LiveData<List<WalletGoldItemVo>> getGoldListData(Map<String, Object> params) {
        // Created once, so later calls keep existing observers on the same holder.
        if (goldListData == null) {
            goldListData = new MutableLiveData<>();
        }
        // Each call starts a new request, so overlapping calls post their lists in the order the
        // responses arrive.
        loadNetData(params);

        return goldListData;
    }

    public void loadNetData(Map<String, Object> params) {
        HttpDataLoad.loadApiData(new Subscriber<List<WalletGoldItemVo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            // Errors are ignored, leaving the last published list in place.
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(List<WalletGoldItemVo> mineAdConfigVoList) {
                // getGoldListData must have created the holder before a response from a direct
                // loadNetData call arrives.
                goldListData.setValue(mineAdConfigVoList);
            }
        }, ApiParamProvider.getWalletGoldList(params));
    }
}

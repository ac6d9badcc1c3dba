/*
 * Static call that sends an open-red-packet request for the given id and pageType, passing the
 * caller's Subscriber straight to the loader.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.ViewModel;

import com.elrivel.reward.Vo.OpenRedPacketVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

/**
 * 拆福袋
 */
public class OpenRedPacketModel extends ViewModel {
    public static void getRedPacketList(int id, String pageType, Subscriber<OpenRedPacketVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.openRedPacket(id, pageType));
    }
}

/*
 * Entry points for the download-task network calls. Each builds its parameter map with
 * DownloadParamProvider and passes it, the subscriber and DownloadApiService to
 * HttpDataLoad.loadApiData, which delivers a list of DownloadVo or an integer reward to the
 * subscriber.
 */
package com.elrivel.reward.business.download.api;

import com.elrivel.reward.business.download.vo.DownloadVo;
import com.elrivel.reward.interfaces.DownloadApiService;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

import java.util.List;

public class DownloadApiModel {

    public static void getDownloadList(Subscriber<List<DownloadVo>>
                                               subscriber, int position) {

        HttpDataLoad.loadApiData(subscriber, DownloadParamProvider.getDownloadList(position),
                DownloadApiService.class);
    }

    /**
     * Sends the task id and package name to the reward call; the subscriber receives an Integer.
     */
    public static void getDownloadReward(Subscriber<Integer> subscriber, String tid, String pName) {
        HttpDataLoad.loadApiData(subscriber, DownloadParamProvider.getDownloadReward(tid, pName),
               DownloadApiService.class);
    }


}

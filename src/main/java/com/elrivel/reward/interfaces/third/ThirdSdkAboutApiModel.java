/*
 * Starts two requests that take no arguments through HttpDataLoad. Each pairs a parameter map from
 * ThirdSdkAboutParamProvider with ThirdSdkAboutApiService and delivers a Boolean to the given
 * subscriber.
 */
package com.elrivel.reward.interfaces.third;

import com.elrivel.reward.interfaces.ThirdSdkAboutApiService;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

public class ThirdSdkAboutApiModel {

    public static void duoYouIsSHow(Subscriber<Boolean> subscriber) {
        HttpDataLoad.loadApiData(subscriber, ThirdSdkAboutParamProvider.duoYouIsSHow(), ThirdSdkAboutApiService.class);
    }
    public static void showTouTiao(Subscriber<Boolean> subscriber) {
        HttpDataLoad.loadApiData(subscriber, ThirdSdkAboutParamProvider.showTouTiao(), ThirdSdkAboutApiService.class);
    }

}

/*
 * Static helpers for the step API: looking up the gold for a step count, exchanging steps for
 * gold, uploading steps, and reading step rankings. Each passes the caller's Subscriber straight
 * to HttpDataLoad, so success, error and lifecycle handling are left to the caller.
 */
package com.elrivel.reward.model;

import com.elrivel.reward.Vo.StepRankItemVo;
import com.elrivel.reward.Vo.StepRankVo;
import com.elrivel.reward.Vo.WalkControlVo;
import com.elrivel.reward.interfaces.StepApiService;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

/**
 * 与主界面行走步数相关借口
 */
public class StepControlModel {

    /**
     * 获取多少步可以兑换多少金币
     *
     * @param steps
     * @param subscriber
     */
    public static void getStepInfo(int steps, Subscriber<Integer> subscriber) {
        // steps is forwarded unchanged; the Integer result arrives in the subscriber's onNext.
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.walkInfo(steps));
    }

    /**
     * 步数兑换金币
     *
     * @param steps
     * @param subscriber
     */
    public static void getGoldByStep(int steps, Subscriber<WalkControlVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.walkControl(steps));
    }

    /**
     * 步数上传
     *
     * @param steps
     * @param subscriber
     */
    public static void stepUp(int steps, Subscriber subscriber) {
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.stepUp(steps));
    }

    /**
     * 步数排行榜
     *
     * @param type       1 - 日排行榜 2-周排行榜 3-月排行榜 默认传1
     * @param subscriber
     */
    public static void getStepRankList(int type, Subscriber<StepRankVo> subscriber) {
        // The two rank calls use the three-argument loadApiData overload with
        // StepApiService.class, while the other step calls in this class use the two-argument
        // form.
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.getStepRankList(type), StepApiService.class);
    }

    /**
     * 我的排行
     *
     * @param subscriber
     */
    public static void getMyRank(Subscriber<StepRankItemVo> subscriber) {
        // Uses the same StepApiService.class overload as the ranking list call.
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.getMyRank(), StepApiService.class);
    }


}

/*
 * Entry points for the invite feature's server calls. Each method builds its parameter map with
 * the matching InviteParamProvider method and passes it, with InviteApiService as the service
 * type, to HttpDataLoad.loadApiData, which reports the typed result to the subscriber. Nothing is
 * returned or stored here, so callers get results only through the subscriber they pass in.
 */
package com.elrivel.reward.invite.api;

import com.elrivel.reward.interfaces.InviteApiService;
import com.elrivel.reward.invite.vo.BenefitVo;
import com.elrivel.reward.invite.vo.FriendInfo;
import com.elrivel.reward.invite.vo.InviteCodeVo;
import com.elrivel.reward.invite.vo.InvitePageInfo;
import com.elrivel.reward.invite.vo.InviteWalletPageInfo;
import com.elrivel.reward.invite.vo.WithDrawRewordVo;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

import java.util.List;

public class InviteApiModel {


    public static void checkInviteCode(Subscriber<InviteCodeVo> subscriber, String code) {
        HttpDataLoad.loadApiData(subscriber, InviteParamProvider.checkInviteCode(code), InviteApiService.class);
    }

    public static void getBenefitDetail(Subscriber<List<BenefitVo>> subscriber) {
        HttpDataLoad.loadApiData(subscriber, InviteParamProvider.getBenefitDetail(), InviteApiService.class);
    }

    /**
     * pageNum and type are passed through unchanged. The argument order differs from
     * getWithDrawList, which takes pageSize before pageNum, so check the order when calling either
     * one.
     */
    public static void getFriendList(Subscriber<List<FriendInfo>> subscriber, int pageNum, int type) {
        HttpDataLoad.loadApiData(subscriber, InviteParamProvider.getFriendList(pageNum, type), InviteApiService.class);
    }

    public static void getInvitePageInfo(Subscriber<InvitePageInfo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, InviteParamProvider.getInvitePageInfo(), InviteApiService.class);
    }
    public static void getInviteWalletPage(Subscriber<InviteWalletPageInfo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, InviteParamProvider.getInviteWalletPage(), InviteApiService.class);
    }
    public static void getWithDrawList(Subscriber<List<WithDrawRewordVo>> subscriber, int pageSize, int pageNum) {
        HttpDataLoad.loadApiData(subscriber, InviteParamProvider.getWithDrawList(pageSize, pageNum), InviteApiService.class);
    }

    /**
     * The result is typed as Object, so the subscriber learns only whether the call succeeded or
     * failed. The request also always sends place 0, which InviteParamProvider sets.
     */
    public static void inputInviteCode(Subscriber<Object> subscriber, String invitationCode) {
        HttpDataLoad.loadApiData(subscriber, InviteParamProvider.inputInviteCode(invitationCode), InviteApiService.class);
    }

    public static void inviteWithDraw(Subscriber<Object> subscriber, int id) {
        HttpDataLoad.loadApiData(subscriber, InviteParamProvider.inviteWithDraw(id), InviteApiService.class);
    }
    /**
     * A null or empty type is left out of the request entirely rather than sent blank.
     */
    public static void reportVideoAdClose(Subscriber<Boolean> subscriber, String type) {
        HttpDataLoad.loadApiData(subscriber, InviteParamProvider.reportVideoAdClose(type), InviteApiService.class);
    }
}

/*
 * Declares Retrofit endpoints for the invite flow under the /loveStep prefix: earnings detail,
 * video-ad close reporting, invite and wallet page data, invite-code check and entry, friend
 * withdrawal, and the friend and withdrawal lists. Reads use GET with query maps, writes use
 * form-encoded POST with field maps, and every method returns an unsent Call.
 */
package com.elrivel.reward.interfaces;

import com.elrivel.reward.Vo.HttpResult;
import com.elrivel.reward.invite.vo.BenefitVo;
import com.elrivel.reward.invite.vo.FriendInfo;
import com.elrivel.reward.invite.vo.InviteCodeVo;
import com.elrivel.reward.invite.vo.InvitePageInfo;
import com.elrivel.reward.invite.vo.InviteWalletPageInfo;
import com.elrivel.reward.invite.vo.WithDrawRewordVo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * reportVideoAdClose reports an event but is a GET, so its data travels in the URL query string
 * rather than a body.
 */
public interface InviteApiService {
    /**
     * 获取收益明细
     * */
    @GET("/loveStep/payTribute/yield/detail")
    Call<HttpResult<List<BenefitVo>>> getBenefitDetail(@QueryMap Map<String, Object> params);

    /**广告视频关闭事件上报
     * */
    @GET("/loveStep/daily/add/video")
    Call<HttpResult<Boolean>> reportVideoAdClose(@QueryMap Map<String,Object> params);

    @GET("/loveStep/invite/friendsPage")
    Call<HttpResult<InvitePageInfo>> getInvitePageInfo(@QueryMap Map<String,Object> parmas);

    /**
     * The check call decodes into InviteCodeVo, while inputInviteCode below decodes its payload as
     * plain Object. Only the check gives typed code details.
     */
    @FormUrlEncoded
    @POST("/loveStep/invite/vilidate/inviteCode")
    Call<HttpResult<InviteCodeVo>> checkInviteCode(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/loveStep/invite/inputInvitationCode")
    Call<HttpResult<Object>> inputInviteCode(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("/loveStep/invite/friendsWithdrawal")
    Call<HttpResult<Object>> inviteWithDraw(@FieldMap Map<String,Object> params);

    @GET("/loveStep/invite/friendsWithdrawalPage")
    Call<HttpResult<InviteWalletPageInfo>> getInviteWalletPage(@QueryMap Map<String,Object> params);

    @GET("/loveStep/invite/friendsList")
    Call<HttpResult<List<FriendInfo>>> getFriendList(@QueryMap Map<String,Object> params);

    @GET("/loveStep/invite/withdrawalList")
    Call<HttpResult<List<WithDrawRewordVo>>> getWithDrawList(@QueryMap Map<String,Object> params);
}

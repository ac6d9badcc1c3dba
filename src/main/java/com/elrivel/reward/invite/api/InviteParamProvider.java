/*
 * Builds the request parameter maps for InviteApiModel. Every map is a new HashMap whose
 * apiNameKey entry names the server call, plus that call's arguments under fixed keys. Int
 * arguments are stored boxed as Integer.
 */
package com.elrivel.reward.invite.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class InviteParamProvider {

    public static Map<String, Object> checkInviteCode(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "checkInviteCode");
        // code is stored as given, even when it is null, because HashMap accepts null values.
        map.put("code", code);
        return map;
    }
    public static Map<String, Object> getBenefitDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "getBenefitDetail");
        return map;
    }

    /**
     * For example, getFriendList(2, 1) yields {apiNameKey=getFriendList, pageNum=2, type=1}.
     */
    public static Map<String, Object> getFriendList(int pageNum, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "getFriendList");
        map.put("pageNum", pageNum);
        map.put("type", type);
        return map;
    }

    public static Map<String, Object> getInvitePageInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "getInvitePageInfo");
        return map;
    }
    public static Map<String, Object> getInviteWalletPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "getInviteWalletPage");
        return map;
    }
    public static Map<String, Object> getWithDrawList(int pageSize, int pageNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "getWithDrawList");
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        return map;
    }

    public static Map<String, Object> inputInviteCode(String invitationCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "inputInviteCode");
        map.put("invitationCode", invitationCode);
        // place is fixed at 0 here, and callers cannot set it through inputInviteCode.
        map.put("place", 0);
        return map;
    }

    public static Map<String, Object> inviteWithDraw(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "inviteWithDraw");
        map.put("id", id);
        return map;
    }

    /**
     * 非必传type
     */
    public static Map<String, Object> reportVideoAdClose(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "reportVideoAdClose");
        // TextUtils.isEmpty is true for both null and an empty string, so either case leaves out
        // the type key. reportVideoAdClose("") and reportVideoAdClose(null) build the same map.
        if(!TextUtils.isEmpty(type)){
            map.put("type", type);
        }
        return map;
    }
}

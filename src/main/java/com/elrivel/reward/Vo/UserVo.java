/*
 * Holds a user's account and profile data as public fields with no accessors, so Jackson reads and
 * writes the fields directly. Several fields are bound to JSON keys that differ from their Java
 * names. Defaults differ by field: ifFirstTime starts at -1 and activeStatus at 1, every other
 * number starts at zero, and every reference starts at null. toString prints every field in
 * declaration order.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserVo {

    /*****************************************参数***************************************/
    //user_id
    @JsonProperty("user_id")
    public int userId;
    //手机号
    public String mobile;
    //昵称
    @JsonProperty("nickname")
    public String nickName;
    //头像url
    public String headurl;
    //是否首次登录
    @JsonProperty("if_first_time")
    public int ifFirstTime = -1;
    //微信绑定状态
    @JsonProperty("weixinId")
    public int weixinId;
    //登录token
    public String token;
    /**
     * A long identifier kept alongside the int userId that is bound to user_id. The two are set
     * independently.
     */
    public long _id;
    //登录时间
    public long loginTme;
    //真实姓名
    public String username;
    //身份证
    @JsonProperty("idcard")
    public String idCard;
    //支付宝
    public String account;
    //默认分享图片
    public String defaultImage;
    //邀请有礼图片
    public String invitationIncentiveImage;
    //新手引导图片
    public String newUserIncentiveImage;
    //签到
    @JsonProperty("if_sign_in")
    public int signIn;
    //邀请码
    public String invitationCode;
    //邀请注册时填入的邀请码
    public Integer pid;
    //会员状态
    public int activeStatus = 1;
    //用户当前有效状态
    public int status;
    /**
     * Has no annotation, so its JSON key is the field name itself.
     */
    public int ifTourists;
    /**
     * The JSON key award fills this String, while the related awardType fills the int
     * signInRewardType further down.
     */
    @JsonProperty("award")
    public String signInReward;
    /**
     * The JSON key inviteAward fills this field as text. Its type code comes from inviteAwardType
     * on the next field.
     */
    @JsonProperty("inviteAward")
    public String invitationReward;
    @JsonProperty("inviteAwardType")
    public int invitationRewardType;
    /**
     * The JSON key awardType is stored here and pairs with the award text above.
     */
    @JsonProperty("awardType")
    public int signInRewardType;
    /**
     * An int, and this class defines no meaning for its values.
     */
    public int sex;
    //出生日期
    public long birthday;
    //是否有密码
    public int existPwd;
    //首次安装渠道来源
    public String appFirstChannel;
    //是否新用户
    public int newUser;
    //注册日期
    public long regdate;

    //计划ID
    public String planId;
    //计划名称
    public String planName;


    @Override
    public String toString() {
        // pid is an Integer, so it prints as null when no inviting code was stored, while the int
        // fields print 0.
        return "UserVo{" +
                "userId=" + userId +
                ", mobile='" + mobile + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headurl='" + headurl + '\'' +
                ", ifFirstTime=" + ifFirstTime +
                ", weixinId=" + weixinId +
                ", token='" + token + '\'' +
                ", _id=" + _id +
                ", loginTme=" + loginTme +
                ", username='" + username + '\'' +
                ", idCard='" + idCard + '\'' +
                ", account='" + account + '\'' +
                ", defaultImage='" + defaultImage + '\'' +
                ", invitationIncentiveImage='" + invitationIncentiveImage + '\'' +
                ", newUserIncentiveImage='" + newUserIncentiveImage + '\'' +
                ", signIn=" + signIn +
                ", invitationCode='" + invitationCode + '\'' +
                ", pid=" + pid +
                ", activeStatus=" + activeStatus +
                ", status=" + status +
                ", ifTourists=" + ifTourists +
                ", signInReward='" + signInReward + '\'' +
                ", invitationReward='" + invitationReward + '\'' +
                ", invitationRewardType=" + invitationRewardType +
                ", signInRewardType=" + signInRewardType +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", existPwd=" + existPwd +
                ", appFirstChannel='" + appFirstChannel + '\'' +
                ", newUser=" + newUser +
                ", regdate=" + regdate +
                ", planId='" + planId + '\'' +
                ", planName='" + planName + '\'' +
                '}';
    }
}

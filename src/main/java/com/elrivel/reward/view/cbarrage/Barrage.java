/*
 * Serializable data holder for one barrage (scrolling comment) entry: its ids, author avatar and
 * nickname, text, type, praise count, praised flag and text colour. Only getTextColor does more
 * than read or write a field.
 */
package com.elrivel.reward.view.cbarrage;

import java.io.Serializable;

public class Barrage implements Serializable {
    private static final long serialVersionUID = 3509238350618970363L;

    private String bulletScreenId;//留言id
    private String headUrl;//头像
    private String nickName;//昵称
    private String userid; //用户id
    private String comment;//评论
    /**
     * Compared against the BarrageDataAdapter.BarrageType constants to pick the view to build; any
     * other value, including null, gets no view from that adapter.
     */
    private String type;
    private int praiseNum; //点赞数
    /**
     * Stays null until set or until getTextColor fills in the default.
     */
    private String textColor;
    private boolean praised; //是否点赞

    public String getBulletScreenId() {
        return bulletScreenId;
    }

    public String getComment() {
        return comment;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * On a null colour this writes "#ffffff" into the field, so later reads and serialization
     * carry white.
     */
    public String getTextColor() {

        if (textColor == null) {
            textColor = "#ffffff";
        }
        return textColor;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setBulletScreenId(String bulletScreenId) {
        this.bulletScreenId = bulletScreenId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

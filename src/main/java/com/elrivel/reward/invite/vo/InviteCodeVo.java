/*
 * Result of checkInviteCode: the head image URL and the nickname tied to a code, held as strings
 * with plain getters and setters.
 */
package com.elrivel.reward.invite.vo;

import java.io.Serializable;

public class InviteCodeVo implements Serializable{

    private String headUrl;
    private String nickName;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

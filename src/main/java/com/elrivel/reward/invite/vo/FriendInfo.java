/*
 * Record with public fields for one entry of the friend list returned by getFriendList.
 */
package com.elrivel.reward.invite.vo;

import java.io.Serializable;

public class FriendInfo implements Serializable {
    public int userId;
    public String nickname;
    public String createTime;
    public String msg;
    public int treeAge;
}

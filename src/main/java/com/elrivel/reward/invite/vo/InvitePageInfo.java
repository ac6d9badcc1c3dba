/*
 * Model with public fields for the invite page returned by getInvitePageInfo. Money values are
 * kept as strings, and the nested ShowInvitePage data is included.
 */
package com.elrivel.reward.invite.vo;

import java.io.Serializable;
import java.util.List;

public class InvitePageInfo implements Serializable {
    public String inviteRmb;
    public String inviteRmbTotal;
    public String todayIncome;
    public String apprenticeContribution;
    public String grandsonContribution;
    public int friendsCount;
    public String expectedAnnualIncome;
    public List<String> headImgList;
    public String masterWorkerInvitationCode;
    public String masterWorkerName;
    public String masterWorkerHeadImg;
    public int masterWorkerUserId;
    public String masterWorkerRmb;
    public ShowInvitePage showInvitePage;
    /**
     * ifShowInviteCode is 0 on a newly constructed instance.
     */
    public int ifShowInviteCode = 0;
}

/*
 * Invite card data with public fields, nested in InvitePageInfo.showInvitePage.
 */
package com.elrivel.reward.invite.vo;

import java.io.Serializable;

public class ShowInvitePage implements Serializable {
    public String headImg;
    public String nickName;
    public String invitationCode;
    public String arCode;
}

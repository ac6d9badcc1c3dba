/*
 * Response holder for the high-reward page, read through getters only. Nothing in the class
 * assigns its fields, so they stay null and 0 until filled from outside, and taskAdList may be
 * null when the key is absent.
 */
package com.elrivel.reward.business.highreward.vo;

import java.util.List;

/**
 * The high-reward task page: its title and subtitle, the offers, and the state of the user's
 * cash-out. withdrawStatus is 0 none, 1 in progress (the page polls), 2 failed; idCardStatus is 0
 * not verified, 1 to be corrected, 2 verified.
 */
public class HighRewardDataVo {
    private String title;
    private String subTitle;
    private int withdrawStatus;
    private int idCardStatus;
    private List<HighRewardItemVo> taskAdList;

    public int getIdCardStatus() {
        return idCardStatus;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<HighRewardItemVo> getTaskAdList() {
        return taskAdList;
    }

    public String getTitle() {
        return title;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }
}

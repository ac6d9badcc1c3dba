/*
 * Read-only value object for one reward amount: nothing in it sets rmb, so an instance not filled
 * from response data reads 0.
 */
package com.elrivel.reward.business.register.vo;

import java.io.Serializable;

/**
 * Reward for watching the video after registering: the rmb granted, 0 when none. A yuan amount
 * like the other register rewards, so it keeps its fraction (0.2).
 */
public class RegisterLookVideoAdRewardVo implements Serializable {
    private double rmb;

    public double getRmb() {
        return rmb;
    }
}

/*
 * gold has no setter, so it is 0 unless set reflectively.
 */
package com.elrivel.reward.Vo;

/**
 * Reward of a tapped walk-water ball: the gold granted, 0 when none.
 */
public class GetNormalBallRewardVo {
    private int gold;

    public int getGold() {
        return gold;
    }
}

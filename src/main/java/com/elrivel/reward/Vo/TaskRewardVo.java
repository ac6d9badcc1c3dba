/*
 * Holds what completing a task earned: an int gold amount, a title and an rmb amount. It is
 * Serializable, and toString prints all three values.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

/**
 * 完成任务获得的收益
 */
public class TaskRewardVo implements Serializable{
    private int gold;
    private String title;
    /**
     * Unlike the int gold count, rmb is a double, so it can hold fractional amounts.
     */
    private double rmb;

    public int getGold() {
        return gold;
    }

    public double getRmb() {
        return rmb;
    }

    public String getTitle() {
        return title;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "TaskRewardVo{" +
                "gold=" + gold +
                ", title='" + title + '\'' +
                ", rmb=" + rmb +
                '}';
    }
}

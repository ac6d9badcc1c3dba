/*
 * Holds one red packet: a gold reward, a display time as a long, a sort key as a String and an int
 * status. It is set through the four-argument constructor or through setters after the empty one.
 */
package com.elrivel.reward.Vo;

/**
 * 描述 通用红包
 */
public class RedPacketVo {

    private int rewardGold;
    private long showTime;
    /**
     * sort is text, so comparing it directly orders "10" before "9"; ordering by numeric value
     * needs parsing first.
     */
    private String sort;
    private int status;

    public RedPacketVo(){
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public long getShowTime() {
        return showTime;
    }

    public String getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public RedPacketVo(int rewardGold, long showTime, String sort, int status) {
        this.rewardGold = rewardGold;
        this.showTime = showTime;
        this.sort = sort;
        this.status = status;
    }
}

/*
 * Holds one box of the use-time reward config: its id, the minutes of use it needs and whether it
 * was claimed. UseTimeHelper sets status to 1 after a claim.
 */
package com.elrivel.reward.usetime;

import java.io.Serializable;

/**
 * 使用时长宝箱
 */
public class UseTimeBox implements Serializable {
    // 宝箱id, 领取时上报
    private int id;
    // 开启宝箱需要的今日使用时长(分钟)
    private int time;
    // 1 已领取, 其它 未领取
    private int status;

    public int getId() {
        return id;
    }

    public int getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

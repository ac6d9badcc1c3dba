/*
 * Serializable holder of one red packet's id and status code, set and read only through its
 * accessors, with no logic of its own.
 */
package com.elrivel.reward.haoli;

import java.io.Serializable;

/**
 * 新人豪礼单个红包的状态
 */
public class HaoLiStatus implements Serializable {
    // 红包id, 领取时上报
    private int id;
    // 红包状态: 1 未到领取时间, 2 待领取, 其它 已领取
    private int status;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * One withdrawal record from getWithDrawList. Time, day and amount are kept as strings and status
 * is an int; no status values are interpreted here.
 */
package com.elrivel.reward.invite.vo;

import java.io.Serializable;

public class WithDrawRewordVo implements Serializable{

    private String createTime;
    private String day;
    private String rmb;
    /**
     * status is 0 on a new instance until setStatus runs.
     */
    private int status;

    public String getCreateTime() {
        return createTime;
    }

    public String getDay() {
        return day;
    }

    public String getRmb() {
        return rmb;
    }

    public int getStatus() {
        return status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }


    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Holds a reward with a type, a count num and a money amount rmb.
 */
package com.elrivel.reward.business.fuli;

import java.io.Serializable;

/**
 * * 完成任务或者广告获得的奖励
 */
public class FuLiTaskRewardVo implements Serializable {

    /**
     * Kept as a double, so amounts such as 0.1 are held only approximately.
     */
    public double rmb;
    public int type;
    public int num;


    public int getNum() {
        return num;
    }

    public double getRmb() {
        return rmb;
    }

    public int getType() {
        return type;
    }



    public void setNum(int num) {
        this.num = num;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Sets only type and num, so rmb stays at 0.0 until setRmb is called.
     */
    public FuLiTaskRewardVo(int type, int num) {
        this.type = type;
        this.num = num;
    }
    public FuLiTaskRewardVo() {

    }
}

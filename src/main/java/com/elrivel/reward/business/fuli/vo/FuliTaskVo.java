/*
 * Plain data holder for a task progress summary: a current and a required meter count, a cash
 * amount kept as text, a list of task items and a display flag, each read and written through its
 * own getter and setter with no checks.
 */
package com.elrivel.reward.business.fuli.vo;

import com.elrivel.reward.business.fuli.FuLiTaskItemVo;

import java.util.List;

public class FuliTaskVo {

    /**
     * Explicitly starts at 0. needMeter also reads 0, and rmb and list read null, until a setter
     * runs.
     */
    private int currMeter = 0;//当前里程
    private int needMeter;//完成任务需要的里程
    private String rmb;//当前现金数
    private List<FuLiTaskItemVo> list;//任务集合
    private boolean ifShowShanHu;

    public int getCurrMeter() {
        return currMeter;
    }

    public List<FuLiTaskItemVo> getList() {
        return list;
    }

    public int getNeedMeter() {
        return needMeter;
    }

    public String getRmb() {
        return rmb;
    }

    public boolean isIfShowShanHu() {
        return ifShowShanHu;
    }

    public void setCurrMeter(int currMeter) {
        this.currMeter = currMeter;
    }

    public void setIfShowShanHu(boolean ifShowShanHu) {
        this.ifShowShanHu = ifShowShanHu;
    }

    public void setList(List<FuLiTaskItemVo> list) {
        this.list = list;
    }

    public void setNeedMeter(int needMeter) {
        this.needMeter = needMeter;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }
}

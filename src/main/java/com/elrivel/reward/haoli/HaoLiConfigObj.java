/*
 * Serializable holder for the newcomer gift config: an on/off switch string, the registration time
 * in epoch milliseconds and the list of per-envelope status entries, read and written through
 * plain getters and setters.
 */
package com.elrivel.reward.haoli;

import java.io.Serializable;
import java.util.List;

/**
 * 新人豪礼配置实体
 */

public class HaoLiConfigObj implements Serializable {
    // 开关 (off 关闭, on 打开)
    private String onOff;
    // 注册时间
    private long registerTime;
    //红包状态列表
    private List<HaoLiStatus> statusList;

    /**
     * HaoLiHelper shows the gift block only when this is exactly "on".
     */
    public String getOnOff() {
        return onOff;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public List<HaoLiStatus> getStatusList() {
        return statusList;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setStatusList(List<HaoLiStatus> statusList) {
        this.statusList = statusList;
    }

}

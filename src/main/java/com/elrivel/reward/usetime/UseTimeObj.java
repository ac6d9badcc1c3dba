/*
 * Holds the use-time box config from the server. UseTimeHelper shows the boxes only when onOff is
 * "on" and list has exactly four entries.
 */
package com.elrivel.reward.usetime;

import java.io.Serializable;
import java.util.List;

/**
 * 使用时长宝箱配置
 */
public class UseTimeObj implements Serializable {
    // 开关 (off 关闭, on 打开)
    private String onOff;
    // 宝箱列表, 固定4个
    private List<UseTimeBox> list;

    public String getOnOff() {
        return onOff;
    }

    public List<UseTimeBox> getList() {
        return list;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    public void setList(List<UseTimeBox> list) {
        this.list = list;
    }
}

/*
 * Pairs a list of AdConfig entries with a long time value.
 */
package com.elrivel.reward.Vo;

import java.util.List;

public class AdObj {
    private List<AdConfig> list;
    private long time;

    public AdObj() {
    }

    public List<AdConfig> getList() {
        return list;
    }

    public long getTime() {
        return time;
    }

    public void setList(List<AdConfig> list) {
        this.list = list;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * This constructor leaves time at 0, and the no-arg one also leaves list null.
     */
    public AdObj(List<AdConfig> list) {
        this.list = list;
    }

    public AdObj(List<AdConfig> list, long time) {
        this.list = list;
        this.time = time;
    }
}

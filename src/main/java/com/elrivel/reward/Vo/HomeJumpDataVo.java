/*
 * Pairs a channel string with a list of HomeJumpVo entries for the first app open; the class has
 * only the implicit constructor and plain accessors.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;
import java.util.List;

/**
 * APP的首页的数据
 */
public class HomeJumpDataVo implements Serializable{
    private String channel;//首页的渠道的标识
    private List<HomeJumpVo> configList;//App首次打开的数据
    public String getChannel() {
        return channel;
    }

    public List<HomeJumpVo> getConfigList() {
        return configList;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setConfigList(List<HomeJumpVo> configList) {
        this.configList = configList;
    }
}

/*
 * Bundles a list of RedPacketVo entries with a user name and today's and yesterday's gold, the
 * gold held as Strings. It is built in one step by the four-argument constructor or filled later
 * through setters after the empty constructor.
 */
package com.elrivel.reward.Vo;

import java.util.List;

/**
 * 描述 开红包VO
 */

public class OpenRedPacketVo {

    /**
     * list:RedPacketVo
     */
    private List<RedPacketVo> list;
    private String todayGold;
    private String userName;
    private String yesterdayGold;

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * through getList.
     */
    public OpenRedPacketVo(List<RedPacketVo> list, String todayGold, String userName, String yesterdayGold) {
        this.list = list;
        this.todayGold = todayGold;
        this.userName = userName;
        this.yesterdayGold = yesterdayGold;
    }

    public List<RedPacketVo> getList() {
        return list;
    }

    public String getTodayGold() {
        return todayGold;
    }

    public String getUserName() {
        return userName;
    }

    public String getYesterdayGold() {
        return yesterdayGold;
    }

    public void setList(List<RedPacketVo> list) {
        this.list = list;
    }

    public void setTodayGold(String todayGold) {
        this.todayGold = todayGold;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setYesterdayGold(String yesterdayGold) {
        this.yesterdayGold = yesterdayGold;
    }
    public OpenRedPacketVo(){

    }
}

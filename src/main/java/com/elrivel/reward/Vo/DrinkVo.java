/*
 * Aggregates the drink screen's state: the selected cup, the drinking interval, reward stages as
 * DrinkItemVo items, hint notices in DrinkHintData, bullet-screen Barrage entries with a count,
 * and the cup styles in DrinkStyleVo. It can be built empty and filled through setters, or filled
 * at once by the nine-argument constructor. Its toString recurses into the nested objects' own
 * toString output.
 */
package com.elrivel.reward.Vo;

import com.elrivel.reward.view.cbarrage.Barrage;

import java.util.List;

public class DrinkVo{
    /**
     * This holds a cup id; the cups themselves sit in style's configList as DrinkConfigVo entries,
     * each with its own cupId.
     */
    private int id;//当前被选中的杯子
    private int intervalTime;//喝水间隔
    private int status;
    private List<String> imageList;//首次拉取全部显示
    private List<DrinkItemVo> list;//当前阶段是否已领取
    private DrinkHintData waterNotice;
    private List<Barrage>  bulletScreenInfo;//弹幕集合
    private DrinkStyleVo style;
    /**
     * This is kept apart from bulletScreenInfo, so it need not equal that list's size.
     */
    private int bulletScreenNum;//定时拉取--弹幕数量

    /**
     * All nine fields are assigned in declared order, and list arguments are kept as the same
     * references, so later changes to those lists show through this object.
     */
    public DrinkVo(int id, int intervalTime, int status, List<String> imageList, List<DrinkItemVo> list, DrinkHintData waterNotice, List<Barrage> bulletScreenInfo, DrinkStyleVo style, int bulletScreenNum) {
        this.id = id;
        this.intervalTime = intervalTime;
        this.status = status;
        this.imageList = imageList;
        this.list = list;
        this.waterNotice = waterNotice;
        this.bulletScreenInfo = bulletScreenInfo;
        this.style = style;
        this.bulletScreenNum = bulletScreenNum;
    }

    public List<Barrage> getBulletScreenInfo() {
        return bulletScreenInfo;
    }

    public int getBulletScreenNum() {
        return bulletScreenNum;
    }

    public int getId() {
        return id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public List<DrinkItemVo> getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public DrinkStyleVo getStyle() {
        return style;
    }

    public DrinkHintData getWaterNotice() {
        return waterNotice;
    }

    public void setBulletScreenInfo(List<Barrage> bulletScreenInfo) {
        this.bulletScreenInfo = bulletScreenInfo;
    }

    public void setBulletScreenNum(int bulletScreenNum) {
        this.bulletScreenNum = bulletScreenNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setList(List<DrinkItemVo> list) {
        this.list = list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(DrinkStyleVo style) {
        this.style = style;
    }

    public void setWaterNotice(DrinkHintData waterNotice) {
        this.waterNotice = waterNotice;
    }

    @Override
    public String toString() {
        // Nested lists and objects print through their own toString; DrinkStyleVo defines none, so
        // style prints as the default class name and hash.
        return "DrinkVo{" +
                "id=" + id +
                ", intervalTime=" + intervalTime +
                ", status=" + status +
                ", imageList=" + imageList +
                ", list=" + list +
                ", waterNotice=" + waterNotice +
                ", bulletScreenInfo=" + bulletScreenInfo +
                ", style=" + style +
                ", bulletScreenNum=" + bulletScreenNum +
                '}';
    }

    public DrinkVo() {
    }
}

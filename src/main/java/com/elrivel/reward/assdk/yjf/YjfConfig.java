/*
 * Serializable settings for the yjf insert and icon ads: string on/off switches, a daily insert
 * limit and an icon image.
 */
package com.elrivel.reward.assdk.yjf;

import java.io.Serializable;

public class YjfConfig implements Serializable {
    /**
     * YjfHelper treats only the exact string "on" as enabled, so null or any other value means
     * off.
     */
    private String insertOnOff;//插屏的开关
    /**
     * A limit of zero or below blocks every insert, since the helper requires the day's count to
     * be lower.
     */
    private int insertTodayAllCount;//每天的展示次数
    private String iconOnOff;//图标的开关
    private String iconImg;//图标的图片

    public String getIconImg() {
        return iconImg;
    }

    public String getIconOnOff() {
        return iconOnOff;
    }

    public String getInsertOnOff() {
        return insertOnOff;
    }

    public int getInsertTodayAllCount() {
        return insertTodayAllCount;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public void setIconOnOff(String iconOnOff) {
        this.iconOnOff = iconOnOff;
    }

    public void setInsertOnOff(String insertOnOff) {
        this.insertOnOff = insertOnOff;
    }

    public void setInsertTodayAllCount(int insertTodayAllCount) {
        this.insertTodayAllCount = insertTodayAllCount;
    }
}

/*
 * Holds one task entry as strings plus two ints (id and source), filled by one of three
 * constructors or field by field through setters and read back through getters. It implements
 * Serializable, so its field set is part of its serialized form, and toString renders every field
 * for logs.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

public class MyPlayTaskVo implements Serializable{

    /**
     * This short constructor sets only id, img and clicklink, so every other String stays null and
     * source stays 0; code reading such an instance must cope with a null adname, status or time.
     */
    public MyPlayTaskVo(int id, String img, String clicklink){
        this.id = id;
        this.img = img;
        this.clicklink = clicklink;
    }

    private String adname;
    private String appsize;
    private String img;
    private String eggsmsg;
    private String intro;
    private String clicklink;
    /**
     * startTime and endTime are kept as raw Strings with no parsing or ordering check, so a start
     * later than the end is accepted as given.
     */
    private String  startTime;
    private String  endTime;
    private String packageName;
    private int source;
     private int id;
    private String status;
    /**
     * The parameter order puts id, status and source after packageName, unlike the field order
     * above, and because id and source are both int, swapping them compiles without error.
     */
    public MyPlayTaskVo(String adname, String appsize, String img, String eggsmsg,
                        String intro, String clicklink, String startTime, String endTime,
                        String packageName, int id, String status, int source) {
        this.adname = adname;
        this.appsize = appsize;
        this.img = img;
        this.eggsmsg = eggsmsg;
        this.intro = intro;
        this.clicklink = clicklink;
        this.startTime = startTime;
        this.endTime = endTime;
        this.packageName = packageName;
        this.id = id;
        this.status = status;
        this.source = source;
    }

    /**
     * Leaves every String null and both ints 0, for code that fills the object through setters.
     */
    public MyPlayTaskVo(){

    }


    public String getAdname() {
        return adname;
    }

    public String getAppsize() {
        return appsize;
    }

    public String getClicklink() {
        return clicklink;
    }

    public String getEggsmsg() {
        return eggsmsg;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSource() {
        return source;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public void setAppsize(String appsize) {
        this.appsize = appsize;
    }

    public void setClicklink(String clicklink) {
        this.clicklink = clicklink;
    }

    public void setEggsmsg(String eggsmsg) {
        this.eggsmsg = eggsmsg;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * String fields are wrapped in single quotes, so an unset field prints as 'null' instead of
     * being left out, while id and source print unquoted.
     */
    @Override
    public String toString() {
        return "MyPlayTaskVo{" +
                "adname='" + adname + '\'' +
                ", appsize='" + appsize + '\'' +
                ", img='" + img + '\'' +
                ", eggsmsg='" + eggsmsg + '\'' +
                ", intro='" + intro + '\'' +
                ", clicklink='" + clicklink + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", packageName='" + packageName + '\'' +
                ", id=" + id +
                ", status='" + status + '\'' +
                ", source=" + source +
                '}';
    }
}

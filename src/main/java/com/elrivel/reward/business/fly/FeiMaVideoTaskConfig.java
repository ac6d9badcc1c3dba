/*
 * Data holder for a video task's settings: a countdown, several counters, a gold amount, an image
 * URL, texts for a no-download dialog and a suspended label, a time interval and a list of
 * integers. It implements Serializable, so it can be written and read with Java serialization. The
 * setters store values without checks, and fields that are never set keep their defaults of 0 or
 * null.
 */
package com.elrivel.reward.business.fly;

import java.io.Serializable;
import java.util.List;

public class FeiMaVideoTaskConfig implements Serializable {
    private int     countDown;
    private int     goNum;
    private int     gold;
    private String  imgUrl;
    private String  noDownLoadDialogBtnTxt;
    private String  noDownLoadDialogDesc;
    private int     numUpper;
    private String  suspendedText;
    private String  suspendedTextGold;
    private int     timeInterval;
    /**
     * Null until setVisibleList is called. The list must hold Serializable contents for the object
     * to serialize.
     */
    private List<Integer>   visibleList;

    /**
     * No getter derives or validates its value. Each returns the stored field as it is.
     */
    public int getCountDown() {
        return countDown;
    }

    public int getGoNum() {
        return goNum;
    }

    public int getGold() {
        return gold;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNoDownLoadDialogBtnTxt() {
        return noDownLoadDialogBtnTxt;
    }

    public String getNoDownLoadDialogDesc() {
        return noDownLoadDialogDesc;
    }

    public int getNumUpper() {
        return numUpper;
    }

    public String getSuspendedText() {
        return suspendedText;
    }

    public String getSuspendedTextGold() {
        return suspendedTextGold;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this config.
     */
    public List<Integer> getVisibleList() {
        return visibleList;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setGoNum(int goNum) {
        this.goNum = goNum;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNoDownLoadDialogBtnTxt(String noDownLoadDialogBtnTxt) {
        this.noDownLoadDialogBtnTxt = noDownLoadDialogBtnTxt;
    }

    public void setNoDownLoadDialogDesc(String noDownLoadDialogDesc) {
        this.noDownLoadDialogDesc = noDownLoadDialogDesc;
    }

    public void setNumUpper(int numUpper) {
        this.numUpper = numUpper;
    }

    public void setSuspendedText(String suspendedText) {
        this.suspendedText = suspendedText;
    }

    public void setSuspendedTextGold(String suspendedTextGold) {
        this.suspendedTextGold = suspendedTextGold;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * Stores the caller's list reference. Later changes to that list show through getVisibleList.
     */
    public void setVisibleList(List<Integer> visibleList) {
        this.visibleList = visibleList;
    }
}

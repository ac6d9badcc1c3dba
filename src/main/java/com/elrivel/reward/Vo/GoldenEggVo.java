/*
 * Configures the golden egg feature: an on/off status, a showTime value, and the egg image with
 * its width and height. Jackson's JsonProperty maps three JSON keys onto differently named fields,
 * so the JSON uses imgUrl, imgWeight and imgHigh while Java code uses goldenEggImgUrl, imgUrlWidth
 * and imgUrlHeight.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GoldenEggVo {

    private int status;//0关闭 1开启
    /**
     * showTime carries no unit here, and nothing in the class says whether it counts seconds or
     * another unit.
     */
    private int showTime;
    @JsonProperty(value = "imgUrl")
    private String goldenEggImgUrl;
    /**
     * The JSON key is imgWeight, not imgWidth; changing this annotation value would stop the width
     * from being read from that key.
     */
    @JsonProperty(value = "imgWeight")
    private int imgUrlWidth;
    @JsonProperty(value = "imgHigh")
    private int imgUrlHeight;

    public GoldenEggVo(int status, int showTime, String goldenEggImgUrl, int imgUrlWidth, int imgUrlHeight) {
        this.status = status;
        this.showTime = showTime;
        this.goldenEggImgUrl = goldenEggImgUrl;
        this.imgUrlWidth = imgUrlWidth;
        this.imgUrlHeight = imgUrlHeight;
    }

    public String getGoldenEggImgUrl() {
        return goldenEggImgUrl;
    }

    public int getImgUrlHeight() {
        return imgUrlHeight;
    }

    public int getImgUrlWidth() {
        return imgUrlWidth;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getStatus() {
        return status;
    }

    public void setGoldenEggImgUrl(String goldenEggImgUrl) {
        this.goldenEggImgUrl = goldenEggImgUrl;
    }

    public void setImgUrlHeight(int imgUrlHeight) {
        this.imgUrlHeight = imgUrlHeight;
    }

    public void setImgUrlWidth(int imgUrlWidth) {
        this.imgUrlWidth = imgUrlWidth;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GoldenEggVo{" +
                "status=" + status +
                ", showTime=" + showTime +
                ", goldenEggImgUrl='" + goldenEggImgUrl + '\'' +
                ", imgUrlWidth=" + imgUrlWidth +
                ", imgUrlHeight=" + imgUrlHeight +
                '}';
    }

    public GoldenEggVo() {
    }
}

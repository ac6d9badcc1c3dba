/*
 * Serializable data holder for one ball shown by WaterFlake. WaterFlake reads showType, image
 * width and height, showDesc and imgUrl, and writes index. The other fields are only stored and
 * returned here.
 */
package com.elrivel.view.energyball;

import java.io.Serializable;

public class WaterModel implements Serializable {
    private String actionId;
    private String adId;
    /**
     * Passed through dip2px by WaterFlake for both ball sizing and position; zero or below keeps
     * the layout's own image size.
     */
    private int imgHeight;
    private String imgUrl;
    private int imgWidth;
    private String linkUrl;
    private String realDesc;
    private String showDesc;
    /**
     * Defaults to 1, the value WaterFlake treats as the fixed three-ball mode that needs at least
     * three models.
     */
    private int showType = 1;
    /**
     * Defaults to "ball" unless a constructor or the setter replaces it.
     */
    private String whereIsDoubleCoin = "ball";
    private boolean videoAdIsCache = false;
    private int homeTopGifId;
    /**
     * Zero until WaterFlake.setModelList numbers the list from 1.
     */
    private int index;


    /**
     * Leaves every String field except whereIsDoubleCoin null, and the numeric fields zero apart
     * from showType.
     */
    public WaterModel(){}
    /**
     * Sets only these two fields; showType keeps its default of 1.
     */
    public WaterModel(String whereIsDoubleCoin,int homeTopGifId){
        this.whereIsDoubleCoin = whereIsDoubleCoin;
        this.homeTopGifId = homeTopGifId;
    }
    public WaterModel(String whereIsDoubleCoin){
        this.whereIsDoubleCoin = whereIsDoubleCoin;
    }

    public String getActionId() {
        return this.actionId;
    }

    public String getAdId() {
        return this.adId;
    }

    public int getHomeTopGifId() {
        return homeTopGifId;
    }

    public int getImgHeight() {
        return this.imgHeight;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getImgWidth() {
        return this.imgWidth;
    }
    public int getIndex() {
        return index;
    }
    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getRealDesc() {
        return this.realDesc;
    }

    public String getShowDesc() {
        return this.showDesc;
    }

    public int getShowType() {
        return this.showType;
    }

    public String getWhereIsDoubleCoin() {
        return whereIsDoubleCoin;
    }

    public boolean isVideoAdIsCache() {
        return this.videoAdIsCache;
    }
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setHomeTopGifId(int homeTopGifId) {
        this.homeTopGifId = homeTopGifId;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRealDesc(String realDesc) {
        this.realDesc = realDesc;
    }

    public void setShowDesc(String showDesc) {
        this.showDesc = showDesc;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setVideoAdIsCache(boolean videoAdIsCache) {
        this.videoAdIsCache = videoAdIsCache;
    }

    public void setWhereIsDoubleCoin(String whereIsDoubleCoin) {
        this.whereIsDoubleCoin = whereIsDoubleCoin;
    }

    @Override
    public String toString() {
        // Null strings print as the text null inside the quotes, because Java string concatenation
        // turns null into that word.
        return "WaterModel{imgWidth=" + this.imgWidth + ", imgHeight=" + this.imgHeight + ", imgUrl='" + this.imgUrl + '\'' + ", showDesc='" + this.showDesc + '\'' + ", realDesc='" + this.realDesc + '\'' + ", showType=" + this.showType + ", adId='" + this.adId + '\'' + ", linkUrl='" + this.linkUrl + '\'' + ", actionId='" + this.actionId + '\'' + ", whereIsDoubleCoin='" + this.whereIsDoubleCoin + '\'' + ", homeTopGifId=" + this.homeTopGifId + ", index="+this.index+'}';
    }
}

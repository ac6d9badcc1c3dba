/*
 * Holds one sign-in box: id, name, background image URL, an open condition, a maximum gold reward
 * and an open status, each bound by Jackson to an explicit JSON key. It also has a showTipView
 * flag that has no annotation.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SignInBoxtemVo {

    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    /**
     * The field imageUrl is bound to the JSON key backgroundImgUrl, so renaming the field keeps
     * the wire key, while editing the annotation changes which key is read.
     */
    @JsonProperty("backgroundImgUrl")
    private String imageUrl;
    /**
     * openCondition and openStatus are plain ints with no range check, and each stays 0 when its
     * key is absent.
     */
    @JsonProperty("openCondition")
    private int openCondition;
    @JsonProperty("rewardMaxGold")
    private int rewardMaxGold;
    @JsonProperty("openStatus")
    private int openStatus;
    private boolean showTipView;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getOpenCondition() {
        return openCondition;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public int getRewardMaxGold() {
        return rewardMaxGold;
    }

    public boolean isShowTipView() {
        return showTipView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenCondition(int openCondition) {
        this.openCondition = openCondition;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setRewardMaxGold(int rewardMaxGold) {
        this.rewardMaxGold = rewardMaxGold;
    }

    public void setShowTipView(boolean showTipView) {
        this.showTipView = showTipView;
    }
}

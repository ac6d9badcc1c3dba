/*
 * Holds one sign-in entry with id, name, background image URL, gold reward and background type.
 * Each field is tied by @JsonProperty to a JSON key of the same name and has a plain getter and
 * setter.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SignInNewItemVo {

    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("backgroundImgUrl")
    private String backgroundImgUrl;
    @JsonProperty("rewardGold")
    private int rewardGold;
    /**
     * backgroundType is an int with no range check and stays 0 when the key is absent.
     */
    @JsonProperty("backgroundType")
    private int backgroundType;

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }
}

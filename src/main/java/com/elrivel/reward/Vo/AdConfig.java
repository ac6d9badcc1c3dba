/*
 * With no setters or constructor, both values stay null unless a reflective parser fills the
 * fields.
 */
package com.elrivel.reward.Vo;

/**
 * One entry of the ad id list: the name the app looks an ad slot up by, and the id of that slot.
 */
public class AdConfig {
    private String adName;
    private String adId;

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }
}

/*
 * Holds one offer of the high-reward list as mapped from JSON, with a getter for every field. Only
 * title and subTitle have setters, so they are the only values a caller can overwrite after
 * parsing. flag is kept as a string, so its states compare as text, not numbers. Without the
 * annotation on thirdAdButtonText, its key would be looked up under the field's own name.
 */
package com.elrivel.reward.business.highreward.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One third-party cash offer. It shows as an image (showImgUrl at showImgWidth x showImgHeight)
 * or, without one, as a card of thirdAdTitle, thirdAdSubtitle and the button text. imgUrl is the
 * guide image shown before the offer opens; flag is the offer's state (0 open, 1 under review, 2
 * closed). title and subTitle are the page header, which the page copies onto the first item.
 */
public class HighRewardItemVo {
    private String title;
    private String subTitle;
    private String flag;
    private String imgUrl;
    private String showImgUrl;
    /**
     * Both sizes, like thirdAdId, stay 0 when their keys are missing from the response.
     */
    private int showImgWidth;
    private int showImgHeight;
    private int thirdAdId;
    private String thirdAdLink;
    private String thirdAdTitle;
    private String thirdAdSubtitle;
    /**
     * Key spelt as in the quick-task offers of the withdraw page (WalletQuickTaskVo).
     */
    @JsonProperty("thirdAdButton_text")
    private String thirdAdButtonText;

    public String getFlag() {
        return flag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getShowImgHeight() {
        return showImgHeight;
    }

    public String getShowImgUrl() {
        return showImgUrl;
    }

    public int getShowImgWidth() {
        return showImgWidth;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getThirdAdButtonText() {
        return thirdAdButtonText;
    }

    public int getThirdAdId() {
        return thirdAdId;
    }

    public String getThirdAdLink() {
        return thirdAdLink;
    }

    public String getThirdAdSubtitle() {
        return thirdAdSubtitle;
    }

    public String getThirdAdTitle() {
        return thirdAdTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

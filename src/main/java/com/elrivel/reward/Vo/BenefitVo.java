/*
 * A benefit entry that can be both serialized and parceled. Jackson renames two JSON keys onto it.
 * writeToParcel and the Parcel constructor move the six String fields in one fixed order, and
 * CREATOR rebuilds instances from that order.
 */
package com.elrivel.reward.Vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class BenefitVo implements Serializable, Parcelable {

    private String icon;
    private String title;
    private String desc;
    /**
     * The JSON key detailIcon fills bigImg, and the key id fills benefitId.
     */
    @JsonProperty("detailIcon")
    private String bigImg;
    @JsonProperty("id")
    private String benefitId;
    private String url;//点击地址

    public BenefitVo() {
    }

    public String getBenefitId() {
        return benefitId;
    }

    public String getBigImg() {
        return bigImg;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBenefitId(String benefitId) {
        this.benefitId = benefitId;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Android finds this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<BenefitVo> CREATOR = new Creator<BenefitVo>() {
        @Override
        public BenefitVo createFromParcel(Parcel in) {
            return new BenefitVo(in);
        }

        @Override
        public BenefitVo[] newArray(int size) {
            return new BenefitVo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.bigImg);
        dest.writeString(this.benefitId);
        dest.writeString(this.url);
    }

    /**
     * Reads the six Strings back in the same order writeToParcel used.
     */
    protected BenefitVo(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.bigImg = in.readString();
        this.benefitId = in.readString();
        this.url = in.readString();
    }
}

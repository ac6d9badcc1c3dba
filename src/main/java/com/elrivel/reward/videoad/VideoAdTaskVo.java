/*
 * Holds one ad task as received from the server; it can travel in Intents as a Parcelable and is
 * also Serializable. writeToParcel and the Parcel constructor share one format that must stay in
 * step. That format is four nullable Integers, each written as a presence byte (0 for null, or 1
 * followed by the int), then five strings in a fixed order. Adding, removing or reordering a field
 * on one side without the other shifts every later read.
 */
package com.elrivel.reward.videoad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoAdTaskVo implements Serializable, Parcelable {

    /**
     * The activity sends id as the task id when it claims a reward.
     */
    private Integer id;
    private Integer gold;
    private Integer timesOfDay;
    private Integer timesCount;
    private String imgUrl;
    private String suspendedText;
    private String suspendedTextGold;
    private String hideArea;//隐藏地区（选 择或不选）
    private String adId;//广告位的id

    public String getAdId() {
        return adId;
    }

    public Integer getGold() {
        return gold;
    }

    public String getHideArea() {
        return hideArea;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSuspendedText() {
        return suspendedText;
    }

    public String getSuspendedTextGold() {
        return suspendedTextGold;
    }

    public Integer getTimesCount() {
        return timesCount;
    }

    public Integer getTimesOfDay() {
        return timesOfDay;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setHideArea(String hideArea) {
        this.hideArea = hideArea;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSuspendedText(String suspendedText) {
        this.suspendedText = suspendedText;
    }

    public void setSuspendedTextGold(String suspendedTextGold) {
        this.suspendedTextGold = suspendedTextGold;
    }

    public void setTimesCount(Integer timesCount) {
        this.timesCount = timesCount;
    }

    public void setTimesOfDay(Integer timesOfDay) {
        this.timesOfDay = timesOfDay;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets a null Integer survive the round trip, since writeInt alone
        // cannot hold null. For example, id 7 becomes byte 1 then int 7, and a null id becomes a
        // single byte 0.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        if (this.gold == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.gold);
        }
        if (this.timesOfDay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.timesOfDay);
        }
        if (this.timesCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.timesCount);
        }
        // writeString accepts null, so the strings need no presence byte.
        dest.writeString(this.imgUrl);
        dest.writeString(this.suspendedText);
        dest.writeString(this.suspendedTextGold);
        dest.writeString(this.hideArea);
        dest.writeString(this.adId);
    }

    /**
     * Parcelable requires this static field; getParcelableArrayListExtra uses it to rebuild each
     * element.
     */
    public static final Creator<VideoAdTaskVo> CREATOR = new Creator<VideoAdTaskVo>() {
        @Override
        public VideoAdTaskVo createFromParcel(Parcel source) {
            return new VideoAdTaskVo(source);
        }

        @Override
        public VideoAdTaskVo[] newArray(int size) {
            return new VideoAdTaskVo[size];
        }
    };

    /**
     * Lets code create an empty instance and fill it through the setters, alongside the Parcel
     * constructor.
     */
    public VideoAdTaskVo() {

    }

    protected VideoAdTaskVo(Parcel in) {
        // Reads mirror writeToParcel: a 0 byte means null, and no int follows it.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        if (in.readByte() == 0) {
            this.gold = null;
        } else {
            this.gold = in.readInt();
        }
        if (in.readByte() == 0) {
            this.timesOfDay = null;
        } else {
            this.timesOfDay = in.readInt();
        }
        if (in.readByte() == 0) {
            this.timesCount = null;
        } else {
            this.timesCount = in.readInt();
        }
        // Strings are read in the same order they were written.
        this.imgUrl = in.readString();
        this.suspendedText = in.readString();
        this.suspendedTextGold = in.readString();
        this.hideArea = in.readString();
        this.adId = in.readString();
    }
}

/*
 * Wraps a list of drink hint notices together with a showNum count, and is Serializable; DrinkVo
 * holds one as its waterNotice.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;
import java.util.List;

public class DrinkHintData implements Serializable {
    /**
     * This is set independently of noticeList, so nothing ties showNum to the list's size.
     */
    private int showNum;

    public List<DrinkHintVo> getNoticeList() {
        return noticeList;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setNoticeList(List<DrinkHintVo> noticeList) {
        this.noticeList = noticeList;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    private List<DrinkHintVo> noticeList;

    @Override
    public String toString() {
        // Nested entries print through DrinkHintVo's own toString, so one call shows the whole
        // list.
        return "DrinkHintData{" +
                "showNum=" + showNum +
                ", noticeList=" + noticeList +
                '}';
    }

    public DrinkHintData() {
    }

    public DrinkHintData(int showNum, List<DrinkHintVo> noticeList) {
        this.showNum = showNum;
        this.noticeList = noticeList;
    }
}

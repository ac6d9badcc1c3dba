/*
 * Serializable holder for one ranking response: the current user's entry plus one page of list
 * entries. The activity reads myRank only when handling page 1.
 */
package com.elrivel.reward.business.tixianrank;

import java.io.Serializable;
import java.util.List;

public class TixianGoldRankVo implements Serializable {

    private TixianGoldRankItemVo myRank;
    /**
     * The activity treats null here as being past the last page, and on page 1 it leaves the
     * screen unchanged.
     */
    private List<TixianGoldRankItemVo> wcRankList;

    public TixianGoldRankVo() {
    }

    public TixianGoldRankItemVo getMyRank() {
        return myRank;
    }

    public List<TixianGoldRankItemVo> getWcRankList() {
        return wcRankList;
    }

    public void setMyRank(TixianGoldRankItemVo myRank) {
        this.myRank = myRank;
    }

    public void setWcRankList(List<TixianGoldRankItemVo> wcRankList) {
        this.wcRankList = wcRankList;
    }

    @Override
    public String toString() {
        return "TixianGoldRankVo{" +
                "myRank=" + myRank +
                ", wcRankList=" + wcRankList +
                '}';
    }

    public TixianGoldRankVo(TixianGoldRankItemVo myRank, List<TixianGoldRankItemVo> wcRankList) {
        this.myRank = myRank;
        this.wcRankList = wcRankList;
    }
}

/*
 * Holds one entry of a gold leaderboard: the user's id, name, avatar image URL, gold total and
 * rank position, with constructors for empty and full creation.
 */
package com.elrivel.reward.Vo;

public class GoldRankItemVo{
    /**
     * gold : 3755
     * rank : 1
     * uid : 3
     * userName : adfaf
     */

    private int gold;
    private String headImg;
    /**
     * rank is stored as given rather than computed from gold, so nothing here keeps the two
     * consistent.
     */
    private int rank;
    private int uid;
    private String userName;

    public GoldRankItemVo() {
    }

    public int getGold() {
        return gold;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getRank() {
        return rank;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The parameter order is gold, headImg, rank, uid, userName; three of these are ints, so a
     * mix-up among them compiles unnoticed.
     */
    public GoldRankItemVo(int gold, String headImg, int rank, int uid, String userName) {
        this.gold = gold;
        this.headImg = headImg;
        this.rank = rank;
        this.uid = uid;
        this.userName = userName;
    }
}

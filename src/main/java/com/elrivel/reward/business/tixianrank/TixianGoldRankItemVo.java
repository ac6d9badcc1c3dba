/*
 * Serializable bean for one ranking entry, used both for the user's own header entry and for each
 * list row. The adapter reads only amount, headUrl, nickname and rank from it. The no-argument
 * constructor leaves every field at its default, while the full constructor sets all seven fields.
 */
package com.elrivel.reward.business.tixianrank;

import java.io.Serializable;

public class TixianGoldRankItemVo implements Serializable {

    /**
     * Kept as text and printed with %s plus a 元 suffix, so it appears exactly as received.
     */
    private String amount;
    private String headUrl;
    private int id;
    private String mobile;
    private String nickname;
    /**
     * The header shows -1 as blank and any value above 100 as "100+"; list rows ignore this field
     * and number themselves by position.
     */
    private int rank;
    private int status;

    public TixianGoldRankItemVo() {
    }

    public String getAmount() {
        return amount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists all seven fields, mobile included.
        return "TixianGoldRankItemVo{" +
                "amount='" + amount + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", id=" + id +
                ", mobile='" + mobile + '\'' +
                ", nickname='" + nickname + '\'' +
                ", rank=" + rank +
                ", status=" + status +
                '}';
    }

    public TixianGoldRankItemVo(String amount, String headUrl, int id, String mobile, String nickname, int rank, int status) {
        this.amount = amount;
        this.headUrl = headUrl;
        this.id = id;
        this.mobile = mobile;
        this.nickname = nickname;
        this.rank = rank;
        this.status = status;
    }
}

/*
 * Carries the result of a reading-timer report: seconds read, a progress status, a reward amount
 * and type, a new-user cash-out flag and percentage, and today's and remaining gold. Fields with
 * @JsonProperty bind to the stated JSON keys, including snake_case ones. Fields without it fall
 * back to Jackson's default names taken from their getters and setters. toString lists every field
 * for logging.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReadTimerVo {

    @JsonProperty("piece")
    private int piece;//本次阅读秒数
    /**
     * pieceSecond binds to the key piece_second, which is separate from piece, so one payload can
     * carry both and each is stored on its own.
     */
    @JsonProperty("piece_second")
    private  int pieceSecond; //本次阅读秒数(新加)
    /**
     * Only 0, 1 and 2 are documented, but nothing rejects other ints, so an unknown status is
     * stored unchanged.
     */
    @JsonProperty("status")
    private int status; // 三种状态 0 未点亮  1 进度中  2 点亮了
    @JsonProperty("lottery_state")
    private int lotteryState; //是否有新人提现红包 0 无，1 有
    /**
     * rewardCount is a String while todayGainGold and surplusGainGold are ints, so readers must
     * parse it and handle null or non-numeric text.
     */
    @JsonProperty("reward_count")
    private String rewardCount; //奖励金币数量
    @JsonProperty("type")
    private int type; // 1 是普通奖励 2 是幸运惊喜 3恭喜获现金
    /**
     * When the key is absent, percentage keeps 0.0, which matches the documented default, so a
     * missing value and the default cannot be told apart.
     */
    @JsonProperty("percentage")
    private double percentage; //当 新人提现红包时候 1.0正确的值， 0代表默认值
    private int tipStatus; //如果大于0 说明要弹出v Dialog
    private String rewardDesc;
    private String otherRewardCount;
    @JsonProperty("token")
    private String token;
    @JsonProperty("todayGainGold")
    private int todayGainGold;
    @JsonProperty("surplusGainGold")
    private int surplusGainGold;
    /**
     * detailShowTime, detailShowType, newsId and fiction also rely on default naming. The ints
     * stay 0 and the Strings stay null when their keys are absent.
     */
    private int detailShowTime;
    private int detailShowType;
    private String newsId;
    private String fiction;

    public int getDetailShowTime() {
        return detailShowTime;
    }

    public int getDetailShowType() {
        return detailShowType;
    }

    public String getFiction() {
        return fiction;
    }

    public int getLotteryState() {
        return lotteryState;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getOtherRewardCount() {
        return otherRewardCount;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getPiece() {
        return piece;
    }

    public int getPieceSecond() {
        return pieceSecond;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getStatus() {
        return status;
    }

    public int getSurplusGainGold() {
        return surplusGainGold;
    }

    public int getTipStatus() {
        return tipStatus;
    }

    public int getTodayGainGold() {
        return todayGainGold;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public void setDetailShowTime(int detailShowTime) {
        this.detailShowTime = detailShowTime;
    }

    public void setDetailShowType(int detailShowType) {
        this.detailShowType = detailShowType;
    }

    public void setFiction(String fiction) {
        this.fiction = fiction;
    }

    public void setLotteryState(int lotteryState) {
        this.lotteryState = lotteryState;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setOtherRewardCount(String otherRewardCount) {
        this.otherRewardCount = otherRewardCount;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }

    public void setPieceSecond(int pieceSecond) {
        this.pieceSecond = pieceSecond;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplusGainGold(int surplusGainGold) {
        this.surplusGainGold = surplusGainGold;
    }

    public void setTipStatus(int tipStatus) {
        this.tipStatus = tipStatus;
    }

    public void setTodayGainGold(int todayGainGold) {
        this.todayGainGold = todayGainGold;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ReadTimerVo{" +
                "piece=" + piece +
                ", pieceSecond=" + pieceSecond +
                ", status=" + status +
                ", lotteryState=" + lotteryState +
                ", rewardCount='" + rewardCount + '\'' +
                ", type=" + type +
                ", percentage=" + percentage +
                ", tipStatus=" + tipStatus +
                ", rewardDesc='" + rewardDesc + '\'' +
                ", otherRewardCount='" + otherRewardCount + '\'' +
                ", token='" + token + '\'' +
                ", todayGainGold=" + todayGainGold +
                ", surplusGainGold=" + surplusGainGold +
                ", detailShowTime=" + detailShowTime +
                ", detailShowType=" + detailShowType +
                ", newsId='" + newsId + '\'' +
                ", fiction='" + fiction + '\'' +
                '}';
    }
}

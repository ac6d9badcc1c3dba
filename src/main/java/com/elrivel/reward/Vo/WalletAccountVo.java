/*
 * Holds wallet state: money and gold amounts kept as strings, binding flags for payment accounts,
 * withdrawal flags, a list of withdrawal records and a list of binding types. Three mappings are
 * easy to mix up: JSON gold_rmb fills the String field rate, JSON rate fills the int exchangeRate,
 * and JSON maxRmb fills rmbRpOneTime. Fields without annotations, such as sumRmb and
 * isModifyIdCard, use their own names as keys.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 钱包信息
 */
public class WalletAccountVo {
    //总共的可提现金单位:元
    @JsonProperty("rmb")
    private String rmb;
    //是否绑定微信
    @JsonProperty("is_weixin")
    private String isWechat;
    //提现记录
    private List<WalletForwardMoneyVo> list;
    //金币总数
    @JsonProperty("gold")
    private String gold;
    //金币兑换比例
    @JsonProperty("gold_rmb")
    private String rate;
    //是否绑定支付宝
    @JsonProperty("is_zhifubao")
    private String isAlipay;
    /**
     * JSON is_withdraw fills this int. WalletForwardMoneyVo binds the same key to a String.
     */
    @JsonProperty("is_withdraw")
    private int isWithdraw;
    /**
     * The JSON key rate lands here, not in the String field named rate above.
     */
    @JsonProperty("rate")
    private int exchangeRate;
    /**
     * maxRmb is read as an int, while the other money amounts in this class are strings.
     */
    @JsonProperty("maxRmb")
    private int rmbRpOneTime;
    /**
     * The field keeps the snake_case JSON name itself, so it needs no annotation, and its
     * accessors carry the underscores too.
     */
    private int is_withdraw_today;
    /**
     * The key is matched with exactly this casing, toDayrmb, so todayRmb would not bind.
     */
    @JsonProperty("toDayrmb")
    private String todayRmb;
    private String sumRmb;
    /**
     * The JSON key binding fills this list.
     */
    @JsonProperty("binding")
    private List<WalletBindTypeVo> bind;
    private int isModifyIdCard;

    public List<WalletBindTypeVo> getBind() {
        return bind;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public String getGold() {
        return gold;
    }

    public String getIsAlipay() {
        return isAlipay;
    }

    public int getIsModifyIdCard() {
        return isModifyIdCard;
    }

    public String getIsWechat() {
        return isWechat;
    }

    public int getIsWithdraw() {
        return isWithdraw;
    }

    public int getIs_withdraw_today() {
        return is_withdraw_today;
    }

    public List<WalletForwardMoneyVo> getList() {
        return list;
    }

    /**
     * Returns the text from gold_rmb. The JSON key rate is read through getExchangeRate instead.
     */
    public String getRate() {
        return rate;
    }

    public String getRmb() {
        return rmb;
    }

    public int getRmbRpOneTime() {
        return rmbRpOneTime;
    }

    public String getSumRmb() {
        return sumRmb;
    }

    public String getTodayRmb() {
        return todayRmb;
    }

    public void setBind(List<WalletBindTypeVo> bind) {
        this.bind = bind;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setIsAlipay(String isAlipay) {
        this.isAlipay = isAlipay;
    }

    public void setIsModifyIdCard(int isModifyIdCard) {
        this.isModifyIdCard = isModifyIdCard;
    }

    public void setIsWechat(String isWechat) {
        this.isWechat = isWechat;
    }

    public void setIsWithdraw(int isWithdraw) {
        this.isWithdraw = isWithdraw;
    }

    public void setIs_withdraw_today(int is_withdraw_today) {
        this.is_withdraw_today = is_withdraw_today;
    }

    public void setList(List<WalletForwardMoneyVo> list) {
        this.list = list;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public void setRmbRpOneTime(int rmbRpOneTime) {
        this.rmbRpOneTime = rmbRpOneTime;
    }

    public void setSumRmb(String sumRmb) {
        this.sumRmb = sumRmb;
    }

    public void setTodayRmb(String todayRmb) {
        this.todayRmb = todayRmb;
    }
}

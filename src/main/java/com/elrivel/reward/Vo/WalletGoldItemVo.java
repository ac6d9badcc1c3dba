/*
 * Plain holder for one gold item: name, cause, gold amount, a boxed creation timestamp, an rmb
 * amount, a type code and a layoutType, each with a plain getter and setter; Jackson annotations
 * bind five of the fields to JSON keys.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WalletGoldItemVo {

    /**
     * Has no annotation, so Jackson binds it and cause only through the getter and setter names.
     */
    private int layoutType;

    @JsonProperty("name")
    private String name;
    private String cause;
    @JsonProperty("gold")
    private int gold;
    /**
     * Bound to the JSON key creatdate, not createdate; it is a boxed Long, so it stays null when
     * the key is absent.
     */
    @JsonProperty("creatdate")
    private Long createdate;
    /**
     * A double here, so amounts with fractions are kept as sent.
     */
    @JsonProperty("rmb")
    private double rmb;
    @JsonProperty("type")
    private int type;

    public String getCause() {
        return cause;
    }

    public Long getCreatedate() {
        return createdate;
    }

    public int getGold() {
        return gold;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getName() {
        return name;
    }

    public double getRmb() {
        return rmb;
    }

    public int getType() {
        return type;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCreatedate(Long createdate) {
        this.createdate = createdate;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public void setType(int type) {
        this.type = type;
    }
}

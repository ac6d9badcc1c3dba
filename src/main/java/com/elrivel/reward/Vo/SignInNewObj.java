/*
 * Groups a sign-in type with a list of SignInBoxtemVo boxes and a list of SignInNewItemVo entries,
 * the lists bound from the keys boxList and signInList.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SignInNewObj {

    /**
     * signInType has no annotation and binds by default naming. It stays 0 when absent, and either
     * list stays null when its key is missing.
     */
    private int signInType;
    @JsonProperty("boxList")
    private List<SignInBoxtemVo> boxList;
    @JsonProperty("signInList")
    private List<SignInNewItemVo> signInList;

    public List<SignInBoxtemVo> getBoxList() {
        return boxList;
    }

    public List<SignInNewItemVo> getSignInList() {
        return signInList;
    }

    public int getSignInType() {
        return signInType;
    }

    public void setBoxList(List<SignInBoxtemVo> boxList) {
        this.boxList = boxList;
    }

    public void setSignInList(List<SignInNewItemVo> signInList) {
        this.signInList = signInList;
    }

    public void setSignInType(int signInType) {
        this.signInType = signInType;
    }


}

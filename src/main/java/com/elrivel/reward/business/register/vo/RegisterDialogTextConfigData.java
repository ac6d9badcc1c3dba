/*
 * Groups the text configs for a first and a second register dialog with two boolean flags, as a
 * serializable value object. Every member is a plain accessor, a toString or a constructor. The
 * no-arg constructor leaves both configs null and both flags false.
 */
package com.elrivel.reward.business.register.vo;

import java.io.Serializable;

public class RegisterDialogTextConfigData implements Serializable {

    /**
     * Either config may be null, and no getter here guards against that, so callers must check
     * before reading fields from it.
     */
    private RegisterDialogTextConfigVo registerFirstDialog;
    private RegisterDialogTextConfigVo registerSecondDialog;
    private boolean motivationalVideoShow;//激励视频是否可见（true可见，false不可见）
    /**
     * Defaults to false. In this class it is only read by its getter and toString.
     */
    private boolean failReward;

    public RegisterDialogTextConfigData() {
    }

    public RegisterDialogTextConfigVo getRegisterFirstDialog() {
        return registerFirstDialog;
    }

    public RegisterDialogTextConfigVo getRegisterSecondDialog() {
        return registerSecondDialog;
    }

    public boolean isFailReward() {
        return failReward;
    }

    public boolean isMotivationalVideoShow() {
        return motivationalVideoShow;
    }

    public void setFailReward(boolean failReward) {
        this.failReward = failReward;
    }

    public void setMotivationalVideoShow(boolean motivationalVideoShow) {
        this.motivationalVideoShow = motivationalVideoShow;
    }

    public void setRegisterFirstDialog(RegisterDialogTextConfigVo registerFirstDialog) {
        this.registerFirstDialog = registerFirstDialog;
    }

    public void setRegisterSecondDialog(RegisterDialogTextConfigVo registerSecondDialog) {
        this.registerSecondDialog = registerSecondDialog;
    }

    /**
     * null configs print as "null" rather than throwing, because string concatenation is used.
     */
    @Override
    public String toString() {
        return "RegisterDialogTextConfigData{" +
                "registerFirstDialog=" + registerFirstDialog +
                ", registerSecondDialog=" + registerSecondDialog +
                ", motivationalVideoShow=" + motivationalVideoShow +
                ", failReward=" + failReward +
                '}';
    }

    /**
     * Takes the two configs first and the two flags last, in field order; swapping the two config
     * arguments would swap the first and second dialog texts.
     */
    public RegisterDialogTextConfigData(RegisterDialogTextConfigVo registerFirstDialog, RegisterDialogTextConfigVo registerSecondDialog, boolean motivationalVideoShow, boolean failReward) {
        this.registerFirstDialog = registerFirstDialog;
        this.registerSecondDialog = registerSecondDialog;
        this.motivationalVideoShow = motivationalVideoShow;
        this.failReward = failReward;
    }
}

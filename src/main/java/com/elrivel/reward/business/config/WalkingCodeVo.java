/*
 * Serializable bean carrying an on/off flag and a text message; the no-arg constructor leaves the
 * flag false and the message null.
 */
package com.elrivel.reward.business.config;

import java.io.Serializable;

public class WalkingCodeVo implements Serializable {

    private boolean onoff;
    private String txtMsg;

    public WalkingCodeVo() {

    }

    public WalkingCodeVo(boolean onoff, String txtMsg) {
        this.onoff = onoff;
        this.txtMsg = txtMsg;
    }

    public String getTxtMsg() {
        return txtMsg;
    }

    /**
     * The boolean getter uses the is- prefix, so bean-style readers see a property named onoff.
     */
    public boolean isOnoff() {
        return onoff;
    }

    public void setOnoff(boolean onoff) {
        this.onoff = onoff;
    }

    public void setTxtMsg(String txtMsg) {
        this.txtMsg = txtMsg;
    }

    @Override
    public String toString() {
        return "WalkingCodeVo{" +
                "onoff=" + onoff +
                ", txtMsg='" + txtMsg + '\'' +
                '}';
    }
}

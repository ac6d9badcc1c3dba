/*
 * Holds a single goTab value, set by constructor or setter, and is Serializable. toString prints
 * it in single quotes, giving goTab='null' when unset.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

public class RegisterJumpConfigVo implements Serializable {

    /**
     * goTab : 跳到哪个 tab
     */

    private String goTab;

    public RegisterJumpConfigVo(String goTab) {
        this.goTab = goTab;
    }

    public RegisterJumpConfigVo() {
    }

    public String getGoTab() {
        return this.goTab;
    }

    public void setGoTab(String goTab) {
        this.goTab = goTab;
    }

    @Override
    public String toString() {
        return "RegisterJumpConfigVo{" +
                "goTab='" + goTab + '\'' +
                '}';
    }
}

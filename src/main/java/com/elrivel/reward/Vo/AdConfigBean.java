/*
 * Holds two ad settings: a new-user code and the splash display time.
 */
package com.elrivel.reward.Vo;

public class AdConfigBean {
    private int newUser;
    /**
     * Stored as text, so callers must parse it before using it as a number.
     */
    private String splashBgTime;// 开屏展示时间

    public int getNewUser() {
        return newUser;
    }

    public String getSplashBgTime() {
        return splashBgTime;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setSplashBgTime(String splashBgTime) {
        this.splashBgTime = splashBgTime;
    }
}

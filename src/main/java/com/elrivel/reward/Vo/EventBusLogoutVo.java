/*
 * No constructor argument or setter, so actionType is 0 unless set reflectively.
 */
package com.elrivel.reward.Vo;

/**
 * Event asking the home page to act on the session; actionType 1 logs out.
 */
public class EventBusLogoutVo {
    private int actionType;

    public int getActionType() {
        return actionType;
    }
}

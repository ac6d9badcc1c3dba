/*
 * Both values are fixed by the constructor. Only actionType has a getter, which SimpleHomeActivity
 * compares with 1 to refresh its home fragment.
 */
package com.elrivel.reward.Vo;

/**
 * Event for a tab page's UI, tagged with a name and a numeric type (1 refresh the home tab, 4 the
 * video tab, 16 a tab was left).
 */
public class EventBusUIVo {
    private String actionName;
    private int actionType;

    public EventBusUIVo(String actionName, int actionType) {
        this.actionName = actionName;
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }
}

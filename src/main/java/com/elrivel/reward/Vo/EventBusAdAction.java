/*
 * Carries an ad action event as a type code plus an optional action name, with constructors for
 * the type alone or for both.
 */
package com.elrivel.reward.Vo;

public class EventBusAdAction {
    private int actionType;//行为类型 0展示 1点击
    private String actionName;

    public EventBusAdAction() {
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * actionName stays null here, so getActionName returns null for events built this way.
     */
    public EventBusAdAction(int actionType) {
        this.actionType = actionType;
    }

    public EventBusAdAction(String actionName, int actionType) {
        this.actionName = actionName;
        this.actionType = actionType;
    }
}

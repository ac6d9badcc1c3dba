/*
 * No setter or constructor, so action is null unless filled reflectively.
 */
package com.elrivel.reward.Vo;

/**
 * Event for a clock alarm; action names it, e.g. "alarm_6_separate" or "alarm_18_separate".
 */
public class AlarmEventVo {
    private String action;

    public String getAction() {
        return action;
    }
}

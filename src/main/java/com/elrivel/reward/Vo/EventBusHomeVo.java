/*
 * The mark passed to the constructor is the only value and cannot change afterwards.
 */
package com.elrivel.reward.Vo;

/**
 * Event for the home and mine pages; mark says what to do (4 reload the account, 5 reload the
 * super-gold config, 3 the drink progress changed).
 */
public class EventBusHomeVo {
    private int mark;

    public EventBusHomeVo(int mark) {
        this.mark = mark;
    }

    public int getMark() {
        return mark;
    }
}

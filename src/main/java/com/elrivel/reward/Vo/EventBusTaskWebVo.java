/*
 * Records the outcome of a request as two int codes, how it was applied and whether it was
 * accepted. The two-argument constructor sets them in that order, and both ints swapped would
 * still compile.
 */
package com.elrivel.reward.Vo;

public class EventBusTaskWebVo {

    /**
     * applyType : 1
     * applyResult : 1
     */

    private int applyType;//1滑动 2点击
    private int applyResult;//0拒绝 1同意

    public EventBusTaskWebVo(int applyType, int applyResult) {
        this.applyType = applyType;
        this.applyResult = applyResult;
    }

    public int getApplyResult() {
        return applyResult;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyResult(int applyResult) {
        this.applyResult = applyResult;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public EventBusTaskWebVo() {
    }
}

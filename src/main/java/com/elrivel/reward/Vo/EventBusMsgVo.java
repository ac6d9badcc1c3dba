/*
 * Bundles a page name with an int message type; the two-argument constructor sets both, while the
 * no-argument one leaves them null and 0.
 */
package com.elrivel.reward.Vo;

public class EventBusMsgVo {
    private String pageName;
    private int msgType;

    public EventBusMsgVo(String pageName, int msgType) {
        this.pageName = pageName;
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public EventBusMsgVo() {
    }
}

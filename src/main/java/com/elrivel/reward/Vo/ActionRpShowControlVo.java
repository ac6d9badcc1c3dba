/*
 * A data holder for a dialog shown for an action. It carries the target URL and id, a dialogType
 * code, two description lines, a head image URL and the id of the user being helped. It has a
 * no-arg constructor for mapping and a constructor that fills all seven fields.
 */
package com.elrivel.reward.Vo;

public class ActionRpShowControlVo {
    private String actionUrl;
    private String actionId;
    private int dialogType;
    private String desc1;
    private String desc2;

    /**
     * An empty instance keeps dialogType at 0 and every String at null until the setters run.
     */
    public ActionRpShowControlVo() {
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getBeHelpUserId() {
        return beHelpUserId;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setBeHelpUserId(String beHelpUserId) {
        this.beHelpUserId = beHelpUserId;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Prints all seven fields, which makes it useful for logging the full state that drives the
     * dialog.
     */
    @Override
    public String toString() {
        return "ActionRpShowControlVo{" +
                "actionUrl='" + actionUrl + '\'' +
                ", actionId='" + actionId + '\'' +
                ", dialogType=" + dialogType +
                ", desc1='" + desc1 + '\'' +
                ", desc2='" + desc2 + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", beHelpUserId='" + beHelpUserId + '\'' +
                '}';
    }

    private String headUrl;
    private String beHelpUserId;

    /**
     * Seven positional arguments, five of them Strings. Passing them in the wrong order compiles
     * fine but swaps values, for example desc1 with desc2.
     */
    public ActionRpShowControlVo(String actionUrl, String actionId, int dialogType, String desc1, String desc2, String headUrl, String beHelpUserId) {
        this.actionUrl = actionUrl;
        this.actionId = actionId;
        this.dialogType = dialogType;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.headUrl = headUrl;
        this.beHelpUserId = beHelpUserId;
    }
}

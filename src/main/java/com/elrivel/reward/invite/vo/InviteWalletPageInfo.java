/*
 * Model of the invite wallet page returned by getInviteWalletPage: the balance, the user's
 * identity and a list of ConfigListBean entries. All of it is exposed through plain getters and
 * setters that do no validation.
 */
package com.elrivel.reward.invite.vo;

import java.io.Serializable;
import java.util.List;

public class InviteWalletPageInfo implements Serializable {

    /**
     * The balance is a String rather than a number, so any arithmetic on it must parse it first.
     */
    private String currenRmb;
    private String headUrl;
    private String nickName;
    private int userId;
    /**
     * configList has no initializer, so it is null on a new instance until setConfigList runs.
     */
    private List<ConfigListBean> configList;


    public List<ConfigListBean> getConfigList() {
        return configList;
    }

    public String getCurrenRmb() {
        return currenRmb;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setConfigList(List<ConfigListBean> configList) {
        this.configList = configList;
    }

    public void setCurrenRmb(String currenRmb) {
        this.currenRmb = currenRmb;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * One entry of configList. Its id is an int, the same type that InviteApiModel.inviteWithDraw
     * takes, while charge, rmb and rmbResult stay strings as received.
     */
    public static class ConfigListBean {

        private String charge;
        private int id;
        private String rmb;
        private String rmbResult;


        public String getCharge() {
            return charge;
        }

        public int getId() {
            return id;
        }

        public String getRmb() {
            return rmb;
        }

        public String getRmbResult() {
            return rmbResult;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public void setRmbResult(String rmbResult) {
            this.rmbResult = rmbResult;
        }


    }
}

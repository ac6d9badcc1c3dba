/*
 * Wraps one nested WithDrawDayInfo together with a boolean flag that starts false. The info object
 * holds a channel and an rmb amount as text, several video counts, interval and surplus times as
 * ints, an on/off switch, a status code, and title, subhead and toast text. Every member is a
 * plain accessor with no checks or derived values.
 */
package com.elrivel.reward.Vo;

public class WithDrawDayVo {
    /**
     * Null until setInfo is called, so callers of getInfo must handle null before reading its
     * fields.
     */
    private WithDrawDayInfo info;
    /**
     * Explicitly false, the same value Java would give by default.
     */
    private boolean flag = false;

    public WithDrawDayInfo getInfo() {
        return info;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setInfo(WithDrawDayInfo info) {
        this.info = info;
    }

    /**
     * Declared static so it can be built without an outer WithDrawDayVo instance, which
     * reflection-based JSON libraries such as Jackson need for nested types.
     */
    public static class WithDrawDayInfo {

        private String channel;
        private int currVideoNum;
        /**
         * No unit is fixed by this class; this value and surplusTime both default to 0 when never
         * set.
         */
        private int intervalTime;
        private boolean onOff;
        /**
         * Held as text, not a number, so any arithmetic on it first needs parsing.
         */
        private String rmb;
        private int status;
        private String subhead;
        private int surplusTime;
        private String title;
        private String toast;
        private int userTotalNum;
        private int videoNum;

        public String getChannel() {
            return channel;
        }

        public int getCurrVideoNum() {
            return currVideoNum;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public String getRmb() {
            return rmb;
        }

        public int getStatus() {
            return status;
        }

        public String getSubhead() {
            return subhead;
        }

        public int getSurplusTime() {
            return surplusTime;
        }

        public String getTitle() {
            return title;
        }

        public String getToast() {
            return toast;
        }

        public int getUserTotalNum() {
            return userTotalNum;
        }

        public int getVideoNum() {
            return videoNum;
        }

        /**
         * Uses the is prefix, so bean-style binding sees this as the property onOff.
         */
        public boolean isOnOff() {
            return onOff;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCurrVideoNum(int currVideoNum) {
            this.currVideoNum = currVideoNum;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setOnOff(boolean onOff) {
            this.onOff = onOff;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public void setSurplusTime(int surplusTime) {
            this.surplusTime = surplusTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public void setUserTotalNum(int userTotalNum) {
            this.userTotalNum = userTotalNum;
        }

        public void setVideoNum(int videoNum) {
            this.videoNum = videoNum;
        }
    }
}

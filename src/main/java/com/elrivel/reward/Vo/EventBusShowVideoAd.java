/*
 * No setter or constructor argument, so msgType is 0 unless set reflectively.
 */
package com.elrivel.reward.Vo;

/**
 * Event asking MainActivity to show a video ad; msgType 1 shows it.
 */
public class EventBusShowVideoAd {
    private int msgType;

    public int getMsgType() {
        return msgType;
    }
}

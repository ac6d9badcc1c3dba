/*
 * Serializable container that pairs a RegisterDialogTextConfigData payload with a channel string,
 * through plain getters and setters. After the no-arg constructor both fields are null.
 */
package com.elrivel.reward.business.register.vo;

import java.io.Serializable;

public class RegisterDialogData implements Serializable {

    private RegisterDialogTextConfigData data;
    private String channel;

    public RegisterDialogData() {
    }

    public String getChannel() {
        return channel;
    }

    public RegisterDialogTextConfigData getData() {
        return data;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(RegisterDialogTextConfigData data) {
        this.data = data;
    }

    /**
     * Embeds data through its own toString, so the nested config values show up in one string.
     */
    @Override
    public String toString() {
        return "RegisterDialogData{" +
                "data=" + data +
                ", channel='" + channel + '\'' +
                '}';
    }

    /**
     * Sets both fields at once, in the same order as the fields.
     */
    public RegisterDialogData(RegisterDialogTextConfigData data, String channel) {
        this.data = data;
        this.channel = channel;
    }
}

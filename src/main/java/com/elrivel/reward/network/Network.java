/*
 * Mutable holder of three connectivity flags: connected, Wi-Fi and mobile. All are false until a
 * setter runs, and nothing here keeps them consistent with each other.
 */
package com.elrivel.reward.network;

public class Network {

    private boolean wifi;
    private boolean connected;
    private boolean mobile;

    public boolean isConnected() {
        return connected;
    }

    public boolean isMobile() {
        return mobile;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }
}

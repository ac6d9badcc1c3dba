/*
 * Plain data holder pairing an app's package name with the address it is downloaded from, offered
 * both as public fields and through getters and setters that read and write those fields directly.
 */
package com.elrivel.reward.dowload.vo;

public class DownloadAppInfo {
    /**
     * app包名
     */
    public String packetName;

    /**
     * 下载地址
     */
    public String downloadUrl;

    /**
     * 获取包名
     * @return
     */
    public String getPacketName() {
        return packetName;
    }

    /**
     * 设置包名
     * @param packetName
     */
    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    /**
     * 获取下载地址
     * @return
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 设置下载地址
     * @param downloadUrl
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}

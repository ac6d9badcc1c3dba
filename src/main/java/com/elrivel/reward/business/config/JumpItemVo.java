/*
 * Serializable bean pairing an image string with a URL string. The no-arg constructor leaves both
 * null, and plain getters and setters read and replace them.
 */
package com.elrivel.reward.business.config;

import java.io.Serializable;

public class JumpItemVo implements Serializable {

    private String img;
    private String url;

    public JumpItemVo() {

    }

    public JumpItemVo(String img, String url) {
        this.img = img;
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Both values are wrapped in single quotes, so a null field prints as img='null' rather
        // than being left out.
        return "JumpItemVo{" +
                "img='" + img + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}

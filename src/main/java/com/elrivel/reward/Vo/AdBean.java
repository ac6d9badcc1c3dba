/*
 * Describes one ad: its slot number, a landing-type code, text, an image, and two jump targets, a
 * click URL and a deep link. Everything is reached through plain getters and setters.
 */
package com.elrivel.reward.Vo;

public class AdBean {

    /**
     * Both int codes default to 0 when they are not set, so 0 cannot be told apart from a missing
     * value.
     */
    private int position;// 广告位
    private int landingType;//投放类型 广告内容所对应的页面类型
    private String desc;//描述
    private String imageUrl;//图片链接
    private String title;//标题
    private String clickUrl;//跳转地址
    private String deepLink;//跳转地址

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * The deep link and clickUrl are separate fields. A caller picks between them, and either may
     * be null.
     */
    public String getDeepLink() {
        return deepLink;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLandingType() {
        return landingType;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLandingType(int landingType) {
        this.landingType = landingType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

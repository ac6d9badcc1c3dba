/*
 * Holds one drink hint notice: an id, a title, body text and a display time kept as a preformatted
 * string; DrinkHintData groups these into a list.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

public class DrinkHintVo implements Serializable {
    /**
     * id : 2
     * content : 今年5月，广州和成都的用户端上报压力达到预警线，急需增加服务器数量。而当时深圳这里存留26万多台服务器安装盘，通过快递就可以节省至少一半的时间，而周期为7—15天，比如坐飞机是3到5天，快递是7至15天等
     * showTime : 24-03 17：20：30
     * title : 某老板将杯子屁股埋在沙子里
     */

    private int id;
    private String content;
    /**
     * The time is kept as text, so nothing here parses or orders it; the sample uses full-width
     * colons, so it cannot be assumed to follow a standard time format.
     */
    private String showTime;
    private String title;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // String fields are quoted but the id is not, so a null title prints as title='null'.
        return "DrinkHintVo{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", showTime='" + showTime + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public DrinkHintVo() {
    }

    /**
     * All four fields are assigned directly in parameter order; three of the parameters are
     * Strings, so a swapped pair still compiles.
     */
    public DrinkHintVo(int id, String content, String showTime, String title) {
        this.id = id;
        this.content = content;
        this.showTime = showTime;
        this.title = title;
    }
}

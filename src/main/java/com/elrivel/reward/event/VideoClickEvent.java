/*
 * Event object carrying one integer type code, fixed when constructed.
 */
package com.elrivel.reward.event;

public class VideoClickEvent {
    public int type;

    public VideoClickEvent( int type) {
        this.type = type;
    }
}

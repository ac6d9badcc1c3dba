/*
 * Mutable holder pairing a download state code with a numeric progress and optional text; the
 * two-argument constructor leaves progressStr null.
 */
package com.elrivel.reward.business.download.vo;

public class EventProgress {

    public int state;
    public int progress;
    public String progressStr;

    public EventProgress(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    public EventProgress(int state, int progress, String progressStr) {
        this.state = state;
        this.progress = progress;
        this.progressStr = progressStr;
    }
}

/*
 * Serializable bean pairing a content string with a list of UmCustomPosition entries. It has plain
 * getters and setters, no validation, and positions stays null until set.
 */
package com.elrivel.util;

import java.io.Serializable;
import java.util.List;

public class UmCustomMsg implements Serializable {
    private String content;
    private List<UmCustomPosition> positions;

    public String getContent() {
        return content;
    }

    public List<UmCustomPosition> getPositions() {
        return positions;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPositions(List<UmCustomPosition> positions) {
        this.positions = positions;
    }
}

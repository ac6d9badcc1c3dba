/*
 * Serializable bean holding a start index, an end index and a colour string. The ints default to 0
 * and color to null until the setters run, and nothing checks that start is at most end.
 */
package com.elrivel.util;

import java.io.Serializable;

public class UmCustomPosition implements Serializable {
    private String color;

    private int end;

    private int start;

    public String getColor() {
        return color;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}

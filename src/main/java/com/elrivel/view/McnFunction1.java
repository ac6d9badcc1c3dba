/*
 * Callback that receives a view's width and height in pixels.
 */
package com.elrivel.view;

/**
 * 带两个 int 参数的回调（宽、高）
 */
public interface McnFunction1 {
    void function1(int width, int height);
}

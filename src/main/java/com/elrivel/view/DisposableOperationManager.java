/*
 * Registers a global-layout listener that reports the view's width and height to an McnFunction1
 * the first time a layout pass completes.
 */
package com.elrivel.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 一次性操作：等 View 完成布局后回调一次它的宽高，随后移除监听
 */
public class DisposableOperationManager {

    public static void disposableOperation(final View view, final McnFunction1 function) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener before the callback keeps this one-shot even if the
                // callback triggers another layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                function.function1(view.getWidth(), view.getHeight());
            }
        });
    }
}

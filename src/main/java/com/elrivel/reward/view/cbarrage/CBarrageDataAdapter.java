package com.elrivel.reward.view.cbarrage;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies CBarrageView with one view per barrage item. The view recycles the views of items that
 * have left the screen: createView gets one back as convertView when isViewFromObject accepts it
 * for the new item, and destroyView is called for every item that has left.
 */
public abstract class CBarrageDataAdapter<T> {

    /**
     * Returns the view for item, reusing convertView when it is not null; null skips the item.
     * The view's layout params are kept when it is added (FrameLayout.LayoutParams).
     */
    public abstract View createView(ViewGroup parent, View convertView, T item);

    /**
     * Whether view, shown before for another item, can show item.
     */
    public abstract boolean isViewFromObject(View view, T item);

    /**
     * Called after item's view has scrolled out and been removed.
     */
    public abstract void destroyView(ViewGroup parent, T item, View view);
}

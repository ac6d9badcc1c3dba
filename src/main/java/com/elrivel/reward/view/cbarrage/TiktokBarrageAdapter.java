/*
 * Builds single-line TextViews for barrage items of type TEXT or MINE and returns them to the
 * caller; any other type gets null. A recycled view passed in as convertView is rebound instead of
 * creating a new one. The tag set while binding is what isViewFromObject compares with the model
 * type, so a recycled view is only matched to items of its own kind. Items handed back through
 * destroyView go into a queue, and obtinBarrage takes from that queue before it allocates a new
 * Barrage.
 */
package com.elrivel.reward.view.cbarrage;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.util.ScreenUtils;

import java.util.ArrayDeque;
import java.util.Queue;

public class TiktokBarrageAdapter extends CBarrageDataAdapter<Barrage> {

    private final static String TAG = "TiktokBarrageAdapter";

    /**
     * FIFO pool of items released by destroyView; obtinBarrage polls the oldest one first.
     */
    private Queue<Barrage> mLoopBarrage = new ArrayDeque<>();

    /**
     * Read on every bind, so changeColor only affects views bound after the change, not views
     * already on screen.
     */
    private int COLOR = Color.BLACK;
    private FrameLayout.LayoutParams layoutParams;
    public TiktokBarrageAdapter(int color) {
        COLOR = color;
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View createView(ViewGroup parent, View convertView, final Barrage model) {
        // IMAGE and IMAGE_TEXT items, like any unknown type, fall through to the null return.
        if (BarrageType.TEXT.equals(model.getType())) {
            return createTextBarrage(parent, convertView, model);
        } else if (BarrageType.MINE.equals(model.getType())) {
            return createMineBarrage(parent, convertView, model);
        }
        return null;
    }

    private View createTextBarrage(ViewGroup parent, View convertView, final Barrage model) {
        TextView tv;
        // The background is set only on a newly created view; a recycled view keeps the drawable
        // it already has, and its cast assumes it was built here as a TextView.
        if (convertView == null) {
            tv = new TextView(parent.getContext());
            tv.setBackgroundResource(R.drawable.barrage_normal_bg);
        } else {
            tv = (TextView) convertView;
            // Resets the horizontal position left over from the view's previous pass.
            convertView.setX(0);
        }


        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setText(model.getComment());
        tv.setTextColor(COLOR);
        // isViewFromObject reads this tag later to match recycled views to items.
        tv.setTag(BarrageType.TEXT);
        tv.setSingleLine(true);
        tv.setShadowLayer(1f,1f,1f,Color.BLACK);
        int width_padding = ScreenUtils.dip2px(parent.getContext(),20);
        // The text size has to be set before this step because the measurement uses the paint's
        // current size. Width is the measured comment width plus 20dp of padding; for example,
        // 200px of text with 20dp = 60px gives a 260px view.
        int txtWidth = (int)(tv.getPaint().measureText(model.getComment()) + width_padding);
        tv.setLayoutParams(new FrameLayout.LayoutParams(txtWidth,FrameLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }


    private View createMineBarrage(ViewGroup parent, View convertView, final Barrage model) {
        TextView tv;
        if (convertView == null) {

            tv = new TextView(parent.getContext());
            tv.setBackgroundResource(R.drawable.tiktok_barrage_bg_trans);

        } else {
            tv = (TextView) convertView;
            convertView.setX(0);
        }


        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tv.setText(model.getComment());
        tv.setTextColor(COLOR);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTag(BarrageType.MINE);
        tv.setSingleLine(true);
        tv.setShadowLayer(1f,1f,1f,Color.BLACK);
        int width_padding = ScreenUtils.dip2px(parent.getContext(),20);
        int txtWidth = (int)(tv.getPaint().measureText(model.getComment()) + width_padding);
        tv.setLayoutParams(new FrameLayout.LayoutParams(txtWidth,FrameLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }


    public void changeColor(int c){
        COLOR = c;
    }

    @Override
    public boolean isViewFromObject(View view, final Barrage model) {
        // Compares the tag set while binding with the item type, for example "text" against
        // "text".
        return view.getTag().equals(model.getType());
    }

    @Override
    public void destroyView(final ViewGroup parent, final Barrage item, final View view) {
        // Only the model is pooled here; the view is left to the caller.
        mLoopBarrage.add(item);
    }

    public Barrage obtinBarrage()
    {
        // An empty pool yields a fresh Barrage; otherwise the polled item still carries the fields
        // of its last use.
        if(mLoopBarrage.size()==0) return new Barrage();
        return mLoopBarrage.poll();
    }

    /**
     * String type keys compared with Barrage.getType(); only TEXT and MINE produce views in this
     * adapter.
     */
    public static class BarrageType {
        public static final String TEXT = "text";
        public static final String IMAGE = "image";
        public static final String IMAGE_TEXT = "image_text";
        public static final String MINE = "mine";
    }

}

/*
 * Builds a two-row strip of red packet item views from a list of RedPacketVo, choosing each item's
 * image, countdown and coin text from its status. Every constructor inflates the container layout
 * first. After that, setRedPacketVoList stores the list and click callback and rebuilds all
 * children: up to six items go into the first row and any further items into the second. Each
 * countdown item's timer callback shares the list and sets that entry's status to 3 when the timer
 * ends. Each tap reports the item's index in the full list.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.RedPacketVo;
import com.elrivel.util.ScreenUtils;

import java.util.List;

public class RedPacketLayout extends RelativeLayout {

    /**
     * Held by reference from setRedPacketVoList, so timer-end callbacks write status 3 back into
     * the caller's own entries.
     */
    private List<RedPacketVo> redPacketVoList;

    /**
     * First row, which receives items 0 to 5.
     */
    private LinearLayout container1;
    /**
     * Second row, which receives items from index 6 on and is hidden when there are six or fewer.
     */
    private LinearLayout container2;

    private LinearLayout container_base;

    /**
     * Called with the item's index in the full list when an item is tapped; it is set together
     * with the list before any item view is built.
     */
    private  OnRedPacketClick onRedPacketClick;

    /**
     * Every constructor calls initView, so the container fields are found before
     * setRedPacketVoList can use them.
     */
    public RedPacketLayout(Context context) {
        super(context);
        initView();
    }

    //根据TextView的宽度，对文本的字号做适配
    private static float adjustTvTextSize(TextView tv, int maxWidth, String text) {
        // Usable width is the given width minus both paddings and a further 5 px of slack; for
        // example, 45 with zero padding leaves 40.
        maxWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight() - 5;
        // With no room or no text, the current size is returned and the view is left unchanged.
        if (maxWidth <= 0 || TextUtils.isEmpty(text)) {
            return  tv.getPaint().getTextSize();
        }
        // Measures on a copy of the paint, so the view's own paint is touched only once, by the
        // final setTextSize.
        TextPaint textPaintClone = new TextPaint(tv.getPaint());
        float originTextSize = textPaintClone.getTextSize();

        //与参数比较，大于参数的时候，不断自减字号，达到自适应的目的
        while (textPaintClone.measureText(text) > maxWidth) {
            // Shrinks one pixel per step; with a 40 px budget, a text measuring 48 at 36 px is
            // tried at 35, 34 and so on until it measures 40 or less.
            textPaintClone.setTextSize(--originTextSize);
        }
        // The pixel unit matches measureText and getTextSize, which both work in pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize);
        return originTextSize;
    }

    private void initData() {
        // Each call rebuilds from scratch; without clearing, views from the previous list would
        // stay alongside the new ones.
        if(container1.getChildCount() > 0) {
            container1.removeAllViews();
        }
        if(container2.getChildCount() > 0) {
            container2.removeAllViews();
        }
        // With a null or empty list both rows stay empty, and the second row keeps whatever
        // visibility it had before.
        if(redPacketVoList == null || redPacketVoList.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // One params object is shared by every item view added below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spreads six 50 dp items plus 30 dp across the screen with seven gaps; if the screen is
        // 1080 px, dip2px(30) is 90 and dip2px(50) is 150, the margin is (1080 - 90 - 900) / 7 =
        // 12 by integer division.
        layoutParams.leftMargin = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 30) - ScreenUtils.dip2px(getContext(), 50) * 6)/7;

        // Up to six items fit in one row, so the second row is hidden and every item goes into the
        // first.
        if(redPacketVoList.size() <= 6) {
            container2.setVisibility(GONE);
            for(int i = 0; i < redPacketVoList.size(); i++) {
                RedPacketVo redPacketVo = redPacketVoList.get(i);
                View view = inflater.inflate(R.layout.home_red_packet_item, null);
                ImageView img_red_packet= view.findViewById(R.id.img_red_packet);
                TimeRunTextView red_packet_time= view.findViewById(R.id.red_packet_time);
                TextView red_packet_coin= view.findViewById(R.id.red_packet_coin);
                // Status 0 and 3 show the full image with no timer or coin, 1 shows the empty
                // image with a running countdown and its reward gold, and 2 shows the zero image;
                // any other value keeps the inflated layout's defaults.
                switch (redPacketVo.getStatus()) {
                    case 0:
                    case 3:
                        img_red_packet.setImageResource(R.mipmap.red_packet_full);
                        red_packet_time.setVisibility(GONE);
                        red_packet_coin.setVisibility(GONE);
                        red_packet_time.stopTime();
                        break;
                    case 1:
                        img_red_packet.setImageResource(R.mipmap.red_packet_empty);
                        red_packet_time.setVisibility(VISIBLE);
                        red_packet_coin.setText(String.valueOf(redPacketVo.getRewardGold()));
                        red_packet_coin.setVisibility(VISIBLE);
                        red_packet_time.startTime(redPacketVo);
                        // Sized against the fixed pattern "00:00:00" instead of the live text, so
                        // the font is fitted to the countdown format once rather than on every
                        // tick.
                        adjustTvTextSize(red_packet_time, 45, "00:00:00");
                        // Copies the loop index so the anonymous listener can capture it.
                        int finalI = i;
                        red_packet_time.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                            @Override
                            public void onTimeStart() {

                            }

                            @Override
                            public void onTimeEnd() {
                                // Writes status 3 into the shared list so a later rebuild shows
                                // this item as full, then switches this view to the same look
                                // without a rebuild.
                                redPacketVoList.get(finalI).setStatus(3);
                                img_red_packet.setImageResource(R.mipmap.red_packet_full);
                                red_packet_time.setVisibility(GONE);
                                red_packet_coin.setVisibility(GONE);
                            }
                        });
                        break;
                    case 2:
                        img_red_packet.setImageResource(R.mipmap.red_packet_zero);
                        red_packet_time.setVisibility(GONE);
                        red_packet_coin.setVisibility(GONE);
                        red_packet_time.stopTime();
                        break;
                }
                int finalI = i;
                // Reports the index in the full list, not the position within the row.
                view.setOnClickListener((view1)-> {
                    onRedPacketClick.redClick(finalI);
                });
                container1.addView(view, layoutParams);
            }
            return;
        }
        // More than six items: the first six go to row one and the rest to row two; for example,
        // eight items put indexes 0 to 5 in the first row and 6 and 7 in the second.
        container2.setVisibility(VISIBLE);
        for(int i = 0; i < 6; i++) {
            RedPacketVo redPacketVo = redPacketVoList.get(i);
            View view = inflater.inflate(R.layout.home_red_packet_item, null);
            ImageView img_red_packet= view.findViewById(R.id.img_red_packet);
            TimeRunTextView red_packet_time= view.findViewById(R.id.red_packet_time);
            TextView red_packet_coin= view.findViewById(R.id.red_packet_coin);
            // Same status mapping as in the one-row case above.
            switch (redPacketVo.getStatus()) {
                case 0:
                case 3:
                    img_red_packet.setImageResource(R.mipmap.red_packet_full);
                    red_packet_time.setVisibility(GONE);
                    red_packet_coin.setVisibility(GONE);
                    red_packet_time.stopTime();
                    break;
                case 1:
                    img_red_packet.setImageResource(R.mipmap.red_packet_empty);
                    red_packet_time.setVisibility(VISIBLE);
                    red_packet_coin.setText(String.valueOf(redPacketVo.getRewardGold()));
                    red_packet_coin.setVisibility(VISIBLE);
                    red_packet_time.startTime(redPacketVo);
                    adjustTvTextSize(red_packet_time, 45, "00:00:00");
                    int finalI = i;
                    red_packet_time.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                        @Override
                        public void onTimeStart() {

                        }

                        @Override
                        public void onTimeEnd() {
                            redPacketVoList.get(finalI).setStatus(3);
                            img_red_packet.setImageResource(R.mipmap.red_packet_full);
                            red_packet_time.setVisibility(GONE);
                            red_packet_coin.setVisibility(GONE);
                        }
                    });
                    break;
                case 2:
                    img_red_packet.setImageResource(R.mipmap.red_packet_zero);
                    red_packet_time.setVisibility(GONE);
                    red_packet_coin.setVisibility(GONE);
                    red_packet_time.stopTime();
                    break;
            }
            int finalI = i;
            view.setOnClickListener((view1)-> {
                onRedPacketClick.redClick(finalI);
            });
            container1.addView(view, layoutParams);
        }

        // Starts at 6, so second-row clicks and timer callbacks still use indexes into the full
        // list.
        for(int i = 6; i < redPacketVoList.size(); i++) {
            RedPacketVo redPacketVo = redPacketVoList.get(i);
            View view = inflater.inflate(R.layout.home_red_packet_item, null);
            ImageView img_red_packet= view.findViewById(R.id.img_red_packet);
            TimeRunTextView red_packet_time= view.findViewById(R.id.red_packet_time);
            TextView red_packet_coin= view.findViewById(R.id.red_packet_coin);
            switch (redPacketVo.getStatus()) {
                case 0:
                case 3:
                    img_red_packet.setImageResource(R.mipmap.red_packet_full);
                    red_packet_time.setVisibility(GONE);
                    red_packet_coin.setVisibility(GONE);
                    red_packet_time.stopTime();
                    break;
                case 1:
                    img_red_packet.setImageResource(R.mipmap.red_packet_empty);
                    red_packet_time.setVisibility(VISIBLE);
                    red_packet_coin.setText(String.valueOf(redPacketVo.getRewardGold()));
                    red_packet_coin.setVisibility(VISIBLE);
                    red_packet_time.startTime(redPacketVo);
                    adjustTvTextSize(red_packet_time, 45, "00:00:00");
                    int finalI = i;
                    red_packet_time.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                        @Override
                        public void onTimeStart() {

                        }

                        @Override
                        public void onTimeEnd() {
                            redPacketVoList.get(finalI).setStatus(3);
                            img_red_packet.setImageResource(R.mipmap.red_packet_full);
                            red_packet_time.setVisibility(GONE);
                            red_packet_coin.setVisibility(GONE);
                        }
                    });
                    break;
                case 2:
                    img_red_packet.setImageResource(R.mipmap.red_packet_zero);
                    red_packet_time.setVisibility(GONE);
                    red_packet_coin.setVisibility(GONE);
                    red_packet_time.stopTime();
                    break;
            }
            int finalI = i;
            view.setOnClickListener((view1)-> {
                onRedPacketClick.redClick(finalI);
                });
            container2.addView(view, layoutParams);
        }
    }

    /**
     * Both values are stored before initData, because the click lambdas and timer callbacks read
     * these fields when they fire.
     */
    public void setRedPacketVoList(List<RedPacketVo> redPacketVoList, OnRedPacketClick onRedPacketClick) {
        this.redPacketVoList = redPacketVoList;
        this.onRedPacketClick = onRedPacketClick;
        initData();
    }

    private void initView() {
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_red_packet, this, true);
        container1 = findViewById(R.id.container_one);
        container2 = findViewById(R.id.container_two);
        container_base = findViewById(R.id.container_base);
    }


    public RedPacketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RedPacketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * Receives the tapped item's index into the list passed to setRedPacketVoList.
     */
    public interface OnRedPacketClick {
        void redClick(int position);
    }
}

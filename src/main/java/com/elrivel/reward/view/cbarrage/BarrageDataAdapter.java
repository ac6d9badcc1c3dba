/*
 * Builds and recycles the Android views for Barrage entries shown by a CBarrage container,
 * choosing a layout by each entry's type string. "text" entries get a praise icon and count, a
 * background picked by popularity, and click handlers that report comment taps and one-time
 * praises to an OnBarrageClickListener. "mine" entries get a plain text bubble, and when their
 * views are destroyed the entries go into a queue that obtinBarrage hands out again. Text and
 * background colours come from the constructor or changeColor and apply to views built afterwards.
 */
package com.elrivel.reward.view.cbarrage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.util.ScreenUtils;

import java.util.ArrayDeque;
import java.util.Queue;

public class BarrageDataAdapter extends CBarrageDataAdapter<Barrage> {
    private static final String TAG = "BarrageDataAdapter";
    private Context mContext;
    /**
     * Pool of "mine" Barrage objects filled by destroyView and drained by obtinBarrage.
     */
    private Queue<Barrage> mLoopBarrage = new ArrayDeque<>();
    private OnBarrageClickListener onBarrageClickListener;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Opaque white until replaced; read at bind time, so changes affect only later binds.
     */
    private int COLOR_TEXT = 0xffffffff;
    private int COLOR_BG = Color.parseColor("#4D000000");

    /**
     * Binds a "mine" entry, reusing the convertView when given; the praise section is hidden.
     */
    private View createMineBarrage(ViewGroup parent, View view, final Barrage barrage) {
        if (view != null) {
            // A reused view may still carry the horizontal offset from its last run across the
            // screen.
            view.setX(0);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.barrage_praise_layout, null);
            // The background is set only on first inflate because a reused "mine" view already has
            // it.
            view.setBackgroundResource(R.drawable.barrage_my_bg);
        }
        TextView word = (TextView) view.findViewById(R.id.barrage_text);
        LinearLayout praiseLayout = (LinearLayout) view.findViewById(R.id.barrage_praise_layout);
        praiseLayout.setVisibility(View.GONE);
        word.setText(barrage.getComment());//设置弹幕内容
        int textWidth = (int) word.getPaint().measureText(barrage.getComment());
        // Width is the measured text plus one dip2px(20) of padding; if dip2px returns 40, a 100
        // px comment gives 140 px.
        int width = textWidth + ScreenUtils.dip2px(parent.getContext(), 20);
        word.setTextColor(COLOR_TEXT);
        view.setTag(BarrageType.MINE);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static class BarrageType {
        public static final String MINE = "mine";
        public static final String TEXT = "text";
        public static final String IMAGE = "image";
        public static final String IMAGE_TEXT = "image_text";
    }

    /**
     * Binds a "text" entry; unlike createMineBarrage it resets the background on every bind
     * because the background depends on the praise count.
     */
    private View createTextBarrage(ViewGroup parent, View view, final Barrage barrage) {
        if (view != null) {
            view.setX(0);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.barrage_praise_layout, null);
        }
        TextView word = (TextView) view.findViewById(R.id.barrage_text);
        final ImageView barrage_praise_img = (ImageView) view.findViewById(R.id.barrage_praise_img);
        final TextView barrage_parise_num = (TextView) view.findViewById(R.id.barrage_praise_num);
        LinearLayout praiseLayout = (LinearLayout) view.findViewById(R.id.barrage_praise_layout);
        // Fewer than 20 praises gives the normal background tinted with COLOR_BG; the cast needs
        // that drawable to be a GradientDrawable. Twenty or more gives the hot background
        // untinted.
        if (barrage.getPraiseNum() < 20) {
            view.setBackgroundResource(R.drawable.barrage_normal_bg);
            GradientDrawable view_bg = (GradientDrawable) view.getBackground();
            view_bg.setColor(COLOR_BG);
        } else {
            view.setBackgroundResource(R.drawable.barrage_hot_bg);
        }
        int textWidth = 0;
        int praise_parise_num_width = 0;
        String btext = barrage.getComment();
        word.setText(btext);//设置弹幕内容
        //点赞数
        if (barrage.getPraiseNum() == 0) {
            barrage_parise_num.setText("");
        } else {
            String praiseNumStr = String.valueOf(barrage.getPraiseNum());
            barrage_parise_num.setText(praiseNumStr);
            praise_parise_num_width = (int) barrage_parise_num.getPaint().measureText(praiseNumStr);
        }
        if (barrage.isPraised()) {
            barrage_praise_img.setImageResource(R.mipmap.barrage_praise_ed);
            barrage_parise_num.setTextColor(Color.parseColor("#F55B71"));
        } else {
            barrage_praise_img.setImageResource(R.mipmap.barrage_praise_un);
            barrage_parise_num.setTextColor(Color.parseColor("#FFFFFF"));
        }
        textWidth = (int) word.getPaint().measureText(btext);

        // Sums text, count and three dip2px(20) paddings; with text 100 px, count 12 px and dip2px
        // returning 40 the view is 232 px wide.
        int width = textWidth + praise_parise_num_width + ScreenUtils.dip2px(parent.getContext(), 20) * 3;
        view.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        word.setTextColor(COLOR_TEXT);
        view.setTag(BarrageType.TEXT);
        // Each bind replaces the click listeners with ones that capture the current barrage. If no
        // listener is set, none are attached.
        if (onBarrageClickListener != null) {
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBarrageClickListener.onBarrageClick(barrage);
                }
            });
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A praise counts once per entry; the model and the icon and number update
                    // locally before the listener is told. Width and background are not
                    // recomputed.
                    if (barrage.isPraised()) {
                        return;
                    }
                    int praiseNum = barrage.getPraiseNum() + 1;
                    barrage.setPraiseNum(praiseNum);
                    barrage.setPraised(true);

                    barrage_praise_img.setImageResource(R.mipmap.barrage_praise_ed);
                    barrage_parise_num.setTextColor(Color.parseColor("#F55B71"));
                    String praiseNumStr = String.valueOf(praiseNum);
                    barrage_parise_num.setText(praiseNumStr);
                    onBarrageClickListener.onPraiseClick(barrage);
                }
            });
        }

        return view;
    }

    /**
     * Empty or null arguments keep the current colour; a string Color.parseColor cannot read
     * throws IllegalArgumentException.
     */
    public void changeColor(String textColor, String borderColor) {

        if (!TextUtils.isEmpty(textColor)) {
            COLOR_TEXT = Color.parseColor(textColor);
        }
        if (!TextUtils.isEmpty(borderColor)) {
            COLOR_BG = Color.parseColor(borderColor);
        }
    }

    public BarrageDataAdapter(Context context, String textColor, String borderColor) {
        mContext = context;
        if (!TextUtils.isEmpty(textColor)) {
            COLOR_TEXT = Color.parseColor(textColor);
        }
        if (!TextUtils.isEmpty(borderColor)) {
            COLOR_BG = Color.parseColor(borderColor);
        }
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A pooled entry still holds its old field values, so the caller must overwrite every field it
     * relies on.
     */
    public Barrage obtinBarrage() {
        if (mLoopBarrage.size() == 0) {
            return new Barrage();
        }
        return mLoopBarrage.poll();
    }


    public void setOnBarrageClickListener(OnBarrageClickListener onBarrageClickListener) {
        this.onBarrageClickListener = onBarrageClickListener;
    }

    public interface OnBarrageClickListener {
        void onBarrageClick(Barrage barrage);

        void onPraiseClick(Barrage barrage);
    }

    @Override
    public View createView(ViewGroup parent, View convertView, Barrage object) {
        if (BarrageType.TEXT.equals(object.getType())) {
            View view = createTextBarrage(parent, convertView, object);
            return view;
        } else if (BarrageType.MINE.equals(object.getType())) {
            View view = createMineBarrage(parent, convertView, object);
            return view;
        } else {
            return null;
        }
    }


    @Override
    public boolean isViewFromObject(View view, Barrage object) {
        return view.getTag().equals(object.getType());
    }

    @Override
    public void destroyView(ViewGroup parent, Barrage object, View view) {
        if (BarrageType.MINE.equals(object.getType())) {
            mLoopBarrage.add(object);
        }
    }
}

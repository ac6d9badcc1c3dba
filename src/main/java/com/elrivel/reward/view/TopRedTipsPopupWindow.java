/*
 * Shows a tip string in a full-width PopupWindow with its height wrapping the content. The
 * Activity constructor inflates the layout, then ButterKnife binds tipsView. setTips only stores
 * the text, which is written to the view in showAtLocation. The focus and outside-touch setters
 * ignore their argument and always pass true. onDismiss restores the Activity window's alpha to 1.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivel.reward.R;

public class TopRedTipsPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private static final String TAG = "SharePopupWindow";

    public TopRedTipsPopupWindow(Activity context) {
        this(LayoutInflater.from(context).inflate(R.layout.top_tips_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only this constructor sets context and binds tipsView; with the three-argument
        // constructor both stay null, which showAtLocation and changeWindowAlpha need.
        this.context = context;
        ButterKnife.bind(this, getContentView());

    }


    private Activity context;
    @BindView(R.id.top_red_tips)
    TextView tipsView;
    private String tips;


    public TopRedTipsPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 设置窗口的背景透明度
     */
    private void changeWindowAlpha(float alpha) {
        // Requires context to have been set by the Activity constructor.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().setAttributes(params);
    }


    @Override
    public void onDismiss() {
        changeWindowAlpha(1f);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // The argument is ignored; the popup is always made focusable.
        super.setFocusable(true);// 设置PopupWindow可获得焦点
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        // The argument is ignored; outside touches are always enabled.
        super.setOutsideTouchable(true);// 设置PopupWindow可触摸
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Any background drawable is cleared before each show.
        setBackgroundDrawable(null);
        // The tip is applied at show time, so calling setTips while the popup is showing changes
        // nothing until the next show.
        tipsView.setText(tips);
        super.showAtLocation(parent, gravity, x, y);

    }

}

/*
 * Modal notice dialog with two modes chosen by setData. In interval mode it shows an extra icon
 * and a default button text of "金币加速". Tapping the button then dismisses the dialog, calls
 * OnCallBack.again and records a click event, and show records a view event. Otherwise it is a
 * plain notice with "我知道了" whose button only dismisses it. setData should be called before show,
 * because isInterval starts as false.
 */
package com.elrivel.reward.business.fly;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;

public class FlyAdHintDialog extends Dialog implements View.OnClickListener {

    /**
     * Decides the button text, the callback and the tracking, and whether changeDesc has any
     * effect.
     */
    private boolean isInterval;

    private TextView  tv_desc;
    private TextView  tv_btn;
    private ImageView iv_btn;
    private OnCallBack onCallBack;
    /**
     * Its class is used as the page in the tracking events.
     */
    private final Activity activity;

    public interface OnCallBack {
        void again();
    }

    public FlyAdHintDialog(Activity context) {
        super(context, R.style.CustomDialog);
        this.activity = context;
        setContentView(R.layout.dialog_fly_ad_hint);
        // With both off, only the two buttons can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.rl_close).setOnClickListener(this);
        findViewById(R.id.rl_btn).setOnClickListener(this);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_btn = (ImageView) findViewById(R.id.iv_btn);
    }

    /**
     * Only updates the text in interval mode. An empty desc is ignored, so the old text stays.
     */
    public void changeDesc(String desc) {
        if (isInterval && tv_desc != null) {
            if (!TextUtils.isEmpty(desc))
                tv_desc.setText(desc);
        }
    }

    public boolean isInterval() {
        return isInterval;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_btn) {
            // The dialog is dismissed before the callback runs, whatever the mode.
            dismiss();
            if (isInterval) {
                // The callback is optional. The click event is recorded even when no callback is
                // set.
                if (onCallBack != null)
                    onCallBack.again();
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_dialog_fly_ad_speed_up");
                busyPointForClickVo.setButtonType("button_dialog_fly_ad_speed_up");
                busyPointForClickVo.setSource("page_dialog_fly_ad_speed_up");
                busyPointForClickVo.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(getContext(), busyPointForClickVo);
            }
        } else if (v.getId() == R.id.rl_close) {
            dismiss();
        }
    }

    /**
     * desc is set as given, even when empty. Only the button text falls back to a default.
     */
    public void setData(boolean isInterval, String desc, String button) {
        this.isInterval = isInterval;
        tv_desc.setText(desc);
        if (isInterval) {
            iv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText(TextUtils.isEmpty(button) ? "金币加速" : button);
        } else {
            iv_btn.setVisibility(View.GONE);
            tv_btn.setText(TextUtils.isEmpty(button) ? "我知道了" : button);
        }
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public void show() {
        // The view event is sent only in interval mode, so setData must come first for the event
        // to be recorded.
        super.show();
        if (isInterval) {
            BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.createBusyPointForClickVo();
            busyPointForViewShow.setViewName("page_dialog_fly_ad_speed_up");
            busyPointForViewShow.setPageName(activity.getClass().getSimpleName());
            busyPointForViewShow.setItemName("page_dialog_fly_ad_speed_up");
            busyPointForViewShow.setParentPageClazz(activity.getClass());
            BuryingPointConstantUtils.viewShow(getContext(), busyPointForViewShow);
        }
    }
}

/*
 * The page creates the dialog with the ball's data, may keep replacing its text through
 * changeDesc, and registers an OnCallBack; the speed-up button calls back and closes, while the
 * close icon or a tap outside only closes.
 */
package com.elrivel.reward.walkball;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.util.BaseUtils;
import com.elrivel.view.ball.walk.entity.WalkWaterData;

/**
 * Shown when a walk gold ball is tapped while its countdown is still running. It shows the time
 * left (kept up to date by the page through changeDesc) and offers a speed-up by video.
 */
public class WalkBallHintDialog extends Dialog implements View.OnClickListener {
    private final TextView tv_walk_ball_hint_desc;
    private OnCallBack onCallBack;

    public WalkBallHintDialog(Activity context, WalkWaterData walkWaterData) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.walk_ball_hint_dialog);
        setCanceledOnTouchOutside(true);
        tv_walk_ball_hint_desc = findViewById(R.id.tv_walk_ball_hint_desc);
        if (walkWaterData != null) {
            // The seconds become milliseconds as a long, so large values do not overflow int
            // before formatting; with null data the layout's own text stays.
            tv_walk_ball_hint_desc.setText(BaseUtils.getTimeFormat(walkWaterData.getSecond() * 1000L));
        }
        findViewById(R.id.tv_walk_ball_hint_speed_up).setOnClickListener(this);
        findViewById(R.id.iv_walk_ball_hint_close).setOnClickListener(this);
    }

    /**
     * 更新倒计时文字
     */
    public void changeDesc(String desc) {
        // The text is shown as given; the caller formats it.
        tv_walk_ball_hint_desc.setText(desc);
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_walk_ball_hint_speed_up) {
            // The callback runs before dismiss; with none set the speed-up button only closes the
            // dialog.
            if (onCallBack != null) {
                onCallBack.speedUp();
            }
            dismiss();
        } else if (v.getId() == R.id.iv_walk_ball_hint_close) {
            dismiss();
        }
    }

    public interface OnCallBack {
        /**
         * 看视频加速倒计时
         */
        void speedUp();
    }
}

/*
 * Asks the user to update the app based on an UpdateVo. The constructor allows showing only when
 * the UpdateVo is non-null and its version code is above the installed one. Otherwise show()
 * dismisses instead of showing. A force flag of 0 makes the dialog cancelable; any other value
 * blocks cancelling and hands the close button to the listener. Tapping the update button switches
 * to a progress bar and calls doUpdate. The caller then reports progress through updateProgress
 * and updateComplete, and onProgressChanged updates the hint text.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.UpdateVo;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.glide.GlideLoadUtils;

public class UpdateConfirmDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Context context;
    private PSeekBar psb_progress;
    private OnUpdateClickListener onUpdateClickListener;
    /**
     * The highest progress seen so far; lower values leave the hint unchanged.
     */
    private int preProgress = 0;
    private UpdateVo updateVo;
    private TextView tv_update_hint;
    private ViewGroup ll_seek_bar_root;
    private ViewGroup rl_update_btn;
    /**
     * Decided once in the constructor and read by show().
     */
    private boolean isCanShow = false;

    public UpdateConfirmDialog(Context context, UpdateVo updateVo) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.updateVo = updateVo;
        setContentView(R.layout.update_confirm_dialog);
        // An equal version code also counts as no update, so the view fields stay unset.
        if (updateVo == null || updateVo.getVersionCode() <= DeviceUtils.getCurrentVersionCode(context)) {
            isCanShow = false;
            dismiss();
        } else {
            setCanceledOnTouchOutside(false);
            // Force flag 0 means the update is optional and can be cancelled with Back.
            if (updateVo.getForceUpdate() == 0) {
                setCancelable(true);
            } else {
                setCancelable(false);
            }
            isCanShow = true;
            init();
        }
    }

    /**
     * An optional update simply dismisses. For a forced one the dialog stays open and the listener
     * gets the flag value to decide. A null updateVo does nothing.
     */
    private void doCancel() {
        if (updateVo != null) {
            if (updateVo.getForceUpdate() == 0) {
                dismiss();
            } else {
                if (onUpdateClickListener != null) {
                    onUpdateClickListener.doCancel(updateVo.getForceUpdate());
                }
            }
        }
    }


    public void init() {
        ImageView iv_update_dialog_head = findViewById(R.id.iv_update_dialog_head);
        GlideLoadUtils.getInstance().glideLoadImg(context, R.mipmap.update_dialog_head,
                iv_update_dialog_head);
        rl_update_btn = findViewById(R.id.rl_update_btn);
        rl_update_btn.setOnClickListener(this);
        ll_seek_bar_root = findViewById(R.id.ll_seek_bar_root);

        TextView update_title = findViewById(R.id.update_title);
        TextView update_desc = findViewById(R.id.update_desc);
        ImageView close_img = findViewById(R.id.close_img);
        close_img.setOnClickListener(this);
        tv_update_hint = findViewById(R.id.tv_update_hint);

        psb_progress = findViewById(R.id.psb_progress);
        psb_progress.setOnSeekBarChangeListener(this);
        // Widens the bar by half the thumb width on each side; e.g. margins of 20 with a 16-pixel
        // thumb become 12. Margins can become negative.
        int thumbBitmapWidth = psb_progress.getThumbBitmapWidth();
        if (thumbBitmapWidth > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) psb_progress.getLayoutParams();
            int rightMargin = layoutParams.rightMargin;
            int leftMargin = layoutParams.leftMargin;
            layoutParams.leftMargin = leftMargin - thumbBitmapWidth / 2;
            layoutParams.rightMargin = rightMargin - thumbBitmapWidth / 2;
            psb_progress.setLayoutParams(layoutParams);
        }
        // Needs a non-null updateVo, which the constructor's valid branch guarantees.
        update_title.setText("发现新版本V" + updateVo.getVersionName());
        update_desc.setText(updateVo.getNote());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                doCancel();
                break;
            case R.id.rl_update_btn:
                // With no listener set, the tap does nothing and the layout is not switched.
                if (onUpdateClickListener != null) {
                    updateStart();
                    onUpdateClickListener.doUpdate(updateVo);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress that goes backward is ignored; e.g. 40 then 30 leaves the hint from 40.
        // Reaching the bar's max shows the success text.
        if (progress >= preProgress) {
            preProgress = progress;
            if (seekBar != null) {
                if (seekBar.getMax() == progress) {//更新完成
                    tv_update_hint.setText("升级成功");
                } else {
                    tv_update_hint.setText("升级中...");
                }
            }
        }
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    @Override
    public void show() {
        if (isCanShow) {
            super.show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 更新进度条
     */
    public void updateProgress(int progress) {
        // It does nothing before init; otherwise values are clamped, so -5 becomes 0 and 120 with
        // a max of 100 becomes 100.
        if (psb_progress != null) {
            if (progress < 0) {
                progress = 0;
            }
            if (progress > psb_progress.getMax()) {
                progress = psb_progress.getMax();
            }
            psb_progress.setProgress(progress);
        }
    }

    /**
     * 隐藏升级按钮，显示进度条
     */
    public void updateStart() {
        // These views are set only by init, so this needs a dialog built with a valid update.
        rl_update_btn.setVisibility(View.GONE);
        ll_seek_bar_root.setVisibility(View.VISIBLE);
        tv_update_hint.setText("升级中...");
    }

    /**
     * 进度条设为最大值
     */
    public void updateComplete() {
        // Setting the max passes the preProgress check in onProgressChanged, so the success hint
        // is shown.
        if (psb_progress != null) {
            psb_progress.setProgress(psb_progress.getMax());
        }
    }

    /**
     * doCancel is called only for forced updates, with their force flag value.
     */
    public interface OnUpdateClickListener {
        void doUpdate(UpdateVo updateVo);

        void doCancel(int forceUpdate);
    }
}

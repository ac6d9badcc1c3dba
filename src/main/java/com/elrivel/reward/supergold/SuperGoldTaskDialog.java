/*
 * Shows the current step of the super-gold task in a non-cancelable dialog whose main button text
 * follows SuperGoldHelper's progress: 1 means install, 2 means try the app, 3 means collect. Taps
 * are passed to OnCallBack, which SuperGoldHelper uses to advance or end the task. An
 * AtomicBoolean lets the main button fire only once per showing. The view and each click are
 * logged with the button text as the item id.
 */
package com.elrivel.reward.supergold;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;
import com.elrivel.reward.supergold.vo.SuperGoldDialogConfigVo;
import com.elrivel.util.AnimUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class SuperGoldTaskDialog extends Dialog implements View.OnClickListener {

    public SuperGoldTaskDialog(Activity activity, SuperGoldDialogConfigVo superGoldDialogConfigVo) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_super_gold_task);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Arms the one-shot guard for this dialog; it starts true.
        clickMark.set(true);

        TextView tv_sign_in = findViewById(R.id.tv_sign_in);
        TextView tv_gold = findViewById(R.id.tv_gold);
        TextView tv_btn_task = findViewById(R.id.tv_btn_task);
        tv_sign_in.setText(superGoldDialogConfigVo.getWindowTxt());
        tv_gold.setText("+" + superGoldDialogConfigVo.getGold());
        tv_btn_task.setText(getBtnText());
        findViewById(R.id.rl_close).setOnClickListener(this);

        View ll_btn_task = findViewById(R.id.ll_btn_task);
        AnimUtils.scaleAnim(ll_btn_task, 800, 1, 1.2f, 1);
        ll_btn_task.setOnClickListener(this);
    }

    /**
     * Reads progress fresh on every call. Any value outside 1 to 3 gives an empty label.
     */
    private String getBtnText() {
        return SuperGoldHelper.getInstance().getTaskProgress() == 1 ? "立即安装" :
                SuperGoldHelper.getInstance().getTaskProgress() == 2 ? "立即试玩" :
                        SuperGoldHelper.getInstance().getTaskProgress() == 3 ? "开心收下" : "";
    }

    private final Activity activity;
    /**
     * True means the main button may fire. The first tap's compareAndSet turns it false, and
     * dismiss sets it back to true.
     */
    private final AtomicBoolean clickMark = new AtomicBoolean(true);

    @Override
    public void dismiss() {
        super.dismiss();
        // Re-arming on dismissal lets the same instance accept a click again if it is shown later.
        clickMark.set(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_close) {
            // Captured before the callback, because closeClick leads to superGoldTaskOver, which
            // resets progress to 1 and would change the label that gets logged.
            String btnText = getBtnText();
            if (onCallBack != null) {
                onCallBack.closeClick();
            }
            dismiss();

            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("view_super_gold_task_dialog");
            busyPointForClickVo.setItemId(btnText);
            if (activity != null) {
                busyPointForClickVo.setItemName(activity.getClass().getSimpleName());
            }
            busyPointForClickVo.setSource("view_super_gold_task_dialog");
            busyPointForClickVo.setButtonType("button_super_gold_task_dialog_close");
            busyPointForClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
        } else if (v.getId() == R.id.ll_btn_task) {
            // Extra taps that arrive before dismissal are dropped, so one showing cannot advance
            // the helper's step twice.
            if (clickMark.compareAndSet(true, false)) {
                // Taken before btnClick moves the step, so "立即安装" is logged even though progress
                // is now 2.
                String btnText = getBtnText();
                if (onCallBack != null) {
                    onCallBack.btnClick();
                }
                dismiss();

                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("view_super_gold_task_dialog");
                busyPointForClickVo.setItemId(btnText);
                if (activity != null) {
                    busyPointForClickVo.setItemName(activity.getClass().getSimpleName());
                }
                busyPointForClickVo.setSource("view_super_gold_task_dialog");
                busyPointForClickVo.setButtonType("button_super_gold_task_dialog");
                busyPointForClickVo.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
            }
        }
    }

    private OnCallBack onCallBack;

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public void show() {
        super.show();

        BusyPointForViewShow busyPointForClickVo = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForClickVo.setViewName("view_super_gold_task_dialog");
        // The item id records which step label was on screen when the dialog appeared.
        busyPointForClickVo.setItemId(getBtnText());
        busyPointForClickVo.setPageName(activity.getClass().getSimpleName());
        busyPointForClickVo.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(), busyPointForClickVo);
    }

    public interface OnCallBack {
        void btnClick();

        void closeClick();
    }
}

/*
 * Shows a modal dialog with close, cancel and confirm controls, each click reporting a button
 * event through the app's tracking utility. Close and cancel share one branch that dismisses and
 * then logs a cancel event. Confirm calls the optional CallBack, logs its own event, then
 * dismisses. show logs a view-shown event after the dialog appears.
 */
package com.elrivel.reward.business.drink.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;

public class DrinkCalendarDialog extends Dialog implements View.OnClickListener{
    private CallBack callBack;
    private  Activity activity;
    public DrinkCalendarDialog(Activity context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_drink_calendar);
        // Neither outside touches nor the back key close the dialog, so only its three controls
        // can end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Kept so each tracking event can record the page class of the hosting activity.
        activity = context;
        findViewById(R.id.rl_close).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_can_hint).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
            case R.id.tv_cancel:
                // This branch dismisses before logging, whereas the confirm branch logs first.
                // Both take the page class from the activity passed in.
                dismiss();
                BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                vo.setReferer("view_dialog_drink_calendar");
                vo.setSource("page_drink_home");
                vo.setButtonType("button_calendar_cancel");
                vo.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, vo);
                break;
            case R.id.tv_can_hint:
                // With no CallBack set, the confirm button still logs its event and closes the
                // dialog.
                if (callBack != null) callBack.ok();
                BusyPointForClickVo vo2 = BusyPointForClickVo.createBusyPointForClickVo();
                vo2.setReferer("view_dialog_drink_calendar");
                vo2.setSource("page_drink_home");
                vo2.setButtonType("button_calendar_can_hint");
                vo2.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, vo2);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void ok();
    }

    @Override
    public void show() {
        // The view-shown event is logged only after super.show returns.
        super.show();
        BusyPointForViewShow vo = BusyPointForViewShow.createBusyPointForClickVo();
        vo.setViewName("view_dialog_drink_calendar");
        vo.setPageName("view_dialog_drink_calendar");
        // The parent page recorded is the class of the activity passed to the constructor.
        vo.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(), vo);
    }
}

/*
 * A dialog that neither the back key nor an outside touch can close, with a close icon and an
 * action image. It reports the user's choice to an optional McnCallBack as "close" or
 * "lookVideoAd" and records view and click analytics. VideoAdUtils.loadAdBeforeIntercept can stop
 * the action path early, in which case the dialog stays open and no callback or event fires.
 */
package com.elrivel.reward.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.network.McnCallBack;

public class FirstTiXianSuccessDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional; when null, clicks still dismiss the dialog and record events, but nothing is
     * forwarded.
     */
    private McnCallBack callBack;
    private final Activity activity;

    public FirstTiXianSuccessDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_first_tixian_success);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.activity = activity;
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_click).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.iv_close){
            if (callBack != null) {
                // The callback runs before dismiss, and the click event is recorded after it.
                callBack.callBack("close");
            }
            dismiss();
            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("view_first_tixian_success_dialog");
            busyPointForClickVo.setSource("view_first_tixian_success_dialog");
            busyPointForClickVo.setButtonType("close_first_tixian_success_dialog");
            busyPointForClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(activity,busyPointForClickVo);


        }else if(id==R.id.iv_click){
            // A true result aborts the tap entirely: no callback, no dismiss and no event, so the
            // user can tap again.
            if(VideoAdUtils.loadAdBeforeIntercept(activity)){
                return;
            }
            if (callBack != null) {
                // Sent only when the intercept check lets the tap through.
                callBack.callBack("lookVideoAd");
            }
            dismiss();

            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("view_first_tixian_success_dialog");
            busyPointForClickVo.setSource("view_first_tixian_success_dialog");
            busyPointForClickVo.setButtonType("btn_first_tixian_success_dialog");
            busyPointForClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(activity,busyPointForClickVo);


        }
    }

    public void setCallBack(McnCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void show() {
        // The view event is sent only after the dialog is actually showing.
        super.show();
        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForViewShow.setViewName("view_first_tixian_success_dialog");
        // The page name is the simple class name of the host activity.
        busyPointForViewShow.setPageName(activity.getClass().getSimpleName());
        busyPointForViewShow.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(),busyPointForViewShow);
    }
}

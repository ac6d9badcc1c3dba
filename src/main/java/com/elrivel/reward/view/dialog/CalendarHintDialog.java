/*
 * Shows a hint dialog with the given text that neither the back key nor an outside touch can
 * close, so it can only be left through its two click targets. The show override records a view
 * event. Each click target passes a code to the optional callback (0 for the close icon, 1 for the
 * white body), records a click event tagged with the hint text, and dismisses. setCallBack must be
 * called before the user taps for the choice to be reported.
 */
package com.elrivel.reward.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;

public class CalendarHintDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    /**
     * Kept so that every analytics event carries the hint text as its item name.
     */
    private String content ;
    private CallBack callBack;

    public CalendarHintDialog(Activity activity, String content) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_calendar_hint);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.activity = activity;
        this.content =content;
        TextView tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setText(content);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The whole white card acts as the confirm target.
        findViewById(R.id.rl_white_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.iv_close){
            if(callBack!=null){
                // 0 means the user closed the dialog with the icon.
                callBack.ok(0);
            }
            // This path dismisses before it sends the event, while the body path sends first and
            // then dismisses; both share a referer and source and differ only in button type.
            dismiss();
            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("view_dialog_calendar_hint");
            busyPointForClickVo.setSource("view_dialog_calendar_hint");
            busyPointForClickVo.setButtonType("button_calendar_hint_close");
            busyPointForClickVo.setPageClazz(activity.getClass());
            busyPointForClickVo.setItemName(content);
            BuryingPointConstantUtils.buttonClick(activity,busyPointForClickVo);
        }else if(id==R.id.rl_white_root){
            if(callBack!=null){
                // 1 means the user tapped the card body.
                callBack.ok(1);
            }
            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("view_dialog_calendar_hint");
            busyPointForClickVo.setSource("view_dialog_calendar_hint");
            busyPointForClickVo.setButtonType("button_calendar_hint_ok");
            busyPointForClickVo.setPageClazz(activity.getClass());
            busyPointForClickVo.setItemName(content);
            BuryingPointConstantUtils.buttonClick(activity,busyPointForClickVo);
            dismiss();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void ok(int value);
    }

    @Override
    public void show() {
        // The view event is sent only after super.show() has displayed the dialog.
        super.show();
        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForViewShow.setViewName("view_dialog_calendar_hint");
        busyPointForViewShow.setPageName("view_dialog_calendar_hint");
        busyPointForViewShow.setParentPageClazz(activity.getClass());
        busyPointForViewShow.setItemName(content);
        BuryingPointConstantUtils.viewShow(getContext(),busyPointForViewShow);
    }
}

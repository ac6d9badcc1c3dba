/*
 * Shows a registration reward dialog that cannot be dismissed by the back key or an outside tap,
 * so only its two buttons close it. setData fills the texts and a mark that picks between two
 * button modes. A button tap passes the constructor's activity, an empty string and the mark to
 * the optional OnCallBack, logs a click event whose source and button type depend on the mark,
 * then dismisses. The close area calls the callback's dismiss and then closes the dialog. show()
 * logs a view event whose item name also depends on the mark, so setData should run before show().
 */
package com.elrivel.reward.business.register;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.view.GradientColorTextView;

/**
 *
 * 注册金币弹框
 */

public class RegisterOkDialog extends Dialog implements View.OnClickListener {
    /**
     * The dialog only ever compares mark against AGAIN_MARK, so any other value, TIXIAN_MARK
     * included, takes the else branches in onClick, setData and show.
     */
    public static final int AGAIN_MARK = 1;
    public static final int TIXIAN_MARK = 2;
    private FragmentActivity activity;
    /**
     * Stays AGAIN_MARK until setData replaces it.
     */
    private int mark = AGAIN_MARK; // 1：再领一次  2：立即提现
    private TextView tv_title, tv_hint, tv_btn_again;
    private GradientColorTextView tv_reward;
    private ImageView iv_icon;

    /**
     * The width is the real screen width minus the pixel value dip2px gives for 80dp; for example,
     * if dip2px returns 240 on a 1080px-wide screen, the dialog is 840px wide.
     */
    public RegisterOkDialog(final FragmentActivity context) {
        super(context, R.style.CustomDialog);
        this.setContentView(R.layout.dialog_register_ok);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        activity = context;
        // getWindow() can return null, and the width change is skipped in that case.
        if (getWindow() != null) {
            int width = ScreenUtils.getScreenRealWidth(context);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = width- UnitConvertUtils.dip2px(context,80f);
            getWindow().setAttributes(params);
        }

        // The views are bound here so that setData can be called right after construction.
        initView();
    }

    /**
     * setData calls this method again. Each call looks up the views again, repeats the scaleAnim
     * call on the button, and sets the same listeners again.
     */
    private void initView() {

        tv_title = findViewById(R.id.tv_title);
        tv_reward = findViewById(R.id.tv_reward);
        tv_hint = findViewById(R.id.tv_hint);
        tv_btn_again = findViewById(R.id.tv_btn_again);
        iv_icon = findViewById(R.id.iv_icon);

        // scaleAnim is given 600 and the scales 1f, 1.2f, 1f.
        AnimUtils.scaleAnim(findViewById(R.id.ll_btn_again),600,1f, 1.2f, 1f);
        findViewById(R.id.ll_btn_again).setOnClickListener(this);
        findViewById(R.id.rl_close).setOnClickListener(this);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A button tap runs the callback first, then logs the event, then dismisses. The callback
     * therefore runs while the dialog is still showing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_btn_again) {
            if (onCallBack != null) {
                onCallBack.btnClick(activity, "", mark);
            }

            BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo();
            clickVo.setReferer("page_dialog_register_ok");
            // AGAIN_MARK logs the login source with the "again" button type; any other mark logs
            // the withdraw_cash source.
            if(mark == AGAIN_MARK){
                clickVo.setSource("page_login_other_login");
                clickVo.setButtonType("button_register_ok_again");
            }else{
                clickVo.setSource("withdraw_cash");
                clickVo.setButtonType("button_register_ok_tixian");
            }
            clickVo.setPageClazz(activity.getClass());

            BuryingPointConstantUtils.buttonClick(activity,clickVo);


            dismiss();
        } else if (id == R.id.rl_close) {
            if (onCallBack != null) {
                onCallBack.dismiss();
            }
            dismiss();
        }

    }

    /**
     * markBtn replaces mark, so later taps and the show event use this value. The icon is visible
     * only for AGAIN_MARK and gone for any other mark.
     */
    public void setData(String title, String reward, String hint, int markBtn, String btn) {
        initView();
        this.mark = markBtn;
        tv_title.setText(title);
        tv_reward.setText(reward);
        tv_hint.setText(hint);
        tv_btn_again.setText(btn);
        if (mark == AGAIN_MARK) {
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Can stay null; each use is null-checked, so both buttons still close the dialog without a
     * callback.
     */
    private OnCallBack onCallBack;

    public void setOnCallBack(OnCallBack callBack) {
        onCallBack = callBack;
    }

    public interface OnCallBack {
        /**
         * Inside this class, deviceNum is always passed as an empty string.
         */
        void btnClick(Activity activity, String deviceNum, int mark);

        void dismiss();
    }

    @Override
    public void show() {
        // The view-show event is sent after super.show(). Page name and parent class come from the
        // activity passed to the constructor.
        super.show();

        // Unlike the click event, this event is sent with getContext() instead of the stored
        // activity.
        BusyPointForViewShow viewShow = BusyPointForViewShow.createBusyPointForClickVo();

        viewShow.setViewName("page_dialog_register_ok");
        viewShow.setPageName(activity.getClass().getSimpleName());
        if(mark == AGAIN_MARK){
            viewShow.setItemName("注册现金弹窗再领一次");
        }else {
            viewShow.setItemName("注册现金弹窗去提现");
        }
        viewShow.setParentPageClazz(activity.getClass());

        BuryingPointConstantUtils.viewShow(getContext(),viewShow);
    }
}

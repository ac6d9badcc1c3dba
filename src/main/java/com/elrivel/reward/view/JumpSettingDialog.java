/*
 * Prompt dialog with a close button and an action button, sized in the constructor to the real
 * screen width less a 43dp margin on each side. The action button dismisses and then calls
 * CallBack.jumpSetting if a callback is set; close only dismisses, and tapping outside also
 * cancels.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.UnitConvertUtils;

public class JumpSettingDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_desc;
    private CallBack callBack;

    public JumpSettingDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
        setContentView(R.layout.dialog_jump_setting);
        setCanceledOnTouchOutside(true); //外部点击取消
        tv_desc = findViewById(R.id.tv_desc);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_click).setOnClickListener(this);
        int spacing = UnitConvertUtils.dip2px(context, 43f);
        // The margin is subtracted twice, once for each side.
        int width = ScreenUtils.getScreenRealWidth(mContext) - spacing * 2;
        RelativeLayout root = findViewById(R.id.root);
        // Changes the existing layout params of the inflated root in place; no new params object
        // is set.
        root.getLayoutParams().width = width;
    }

    private void intercept() {
        if (null != callBack)
            callBack.jumpSetting();
    }

    /**
     * Only delegates to super.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_click:
                // Dismisses before the callback, so the callback runs after the dialog has been
                // closed.
                dismiss();
                intercept();
                break;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void jumpSetting();
    }
}

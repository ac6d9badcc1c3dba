/*
 * Builds a dialog whose background image, action button, animated hand GIF and close control are
 * sized in the constructor from the app screen width. Clicking the button reports the fixed string
 * "tixian" to the registered CallBack. Clicking the close view dismisses the dialog.
 */
package com.elrivel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.view.R;

public class ContinueTiXianDialog extends Dialog implements View.OnClickListener{
    private CallBack callBack;
    public ContinueTiXianDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_continue_tixian);
        // Width is 89% of ScreenUtils.getAppScreenWidth(); the other sizes keep the artwork ratios,
        // so with w1 = 670 the background is 545 high and the button 440 wide and 102 high.
        float w1 = ScreenUtils.getAppScreenWidth()*0.89f;
        float w2  = w1*440/670;
        ImageView iv_bg = findViewById(R.id.iv_bg);
        // The cast assumes the layout places iv_bg inside a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv_bg.getLayoutParams();
        params.width = (int)w1;
        params.height = (int)(w1*545/670);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_bg.setLayoutParams(params);
        GlideLoadUtils.getInstance().glideLoadImg(context,R.drawable.continue_tixian_dialog_bg,iv_bg);

        ImageView iv_btn = findViewById(R.id.iv_btn);
        iv_btn.setOnClickListener(this);
        params = (RelativeLayout.LayoutParams)iv_btn.getLayoutParams();
        params.width = (int)w2;
        params.height = (int)(w2*102/440);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // ALIGN_BOTTOM ties the button to the background's bottom edge, and the 28dp bottom margin
        // then lifts it back inside the artwork.
        params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.iv_bg);
        params.bottomMargin = SizeUtils.dp2px(28);
        iv_btn.setLayoutParams(params);
        GlideLoadUtils.getInstance().glideLoadImg(context,R.drawable.continue_tixian_btn_bg,iv_btn);

        ImageView iv_hand = findViewById(R.id.iv_hand);
        GlideLoadUtils.getInstance().glideLoadGif(context,R.drawable.continue_tixian_hand,iv_hand);


        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_btn){
            // With no callback set, the button click does nothing and the dialog stays open.
            if (callBack != null){
                // The dialog is not dismissed on this path, so the receiver must close it if
                // needed.
                callBack.calback("tixian");
            }
        }else if (view.getId() == R.id.iv_close){
            dismiss();
        }
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }
    /**
     * The receiver always gets the constant passed in onClick, never a value chosen by the user.
     */
    public interface CallBack{
        void calback(String url);
    }
}

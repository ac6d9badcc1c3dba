/*
 * AlertDialog hosting an image Captcha view, with content built in onCreate rather than the
 * constructor. That order means setCatListener and the type must be set before the dialog is first
 * shown, because init hands them to the Captcha at that point. The window is sized to the screen
 * width minus 60dp and given the bottom slide animation style.
 */
package com.elrivel.reward.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.elrivel.reward.R;
import com.elrivel.util.ScreenUtils;
import com.elrivel.view.verify.image.Captcha;

public class ImageVerifyDialog extends AlertDialog {
    private Context context;
    private Captcha.CaptchaListener captchaListener;
    /**
     * Passed to the Captcha along with the listener; stays 0 when the one-argument constructor is
     * used.
     */
    private int type;

    public ImageVerifyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ImageVerifyDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_img_verify, null);
        Captcha captcha = view.findViewById(R.id.cat_dialog_imgVerify);
        setContentView(view);
        // A listener set after onCreate has run is never handed to this Captcha.
        if (captchaListener != null) {
            captcha.setCaptchaListener(captchaListener, type);
        }

        int screenWidth = ScreenUtils.getScreenWidth(context);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window ends up 60dp narrower than the screen in total.
        layoutParams.width = screenWidth - ScreenUtils.dip2px(context, 60);
        getWindow().setAttributes(layoutParams);
        // A BitmapDrawable with no bitmap replaces the default window background.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        getWindow().setWindowAnimations(R.style.bottom_anim_style);
    }

    public void setCatListener(Captcha.CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    /**
     * Adapter whose callbacks all return null, so callers override only the ones they need.
     */
    public static class AbsCaptchaListener implements Captcha.CaptchaListener {

        @Override
        public String onAccess(long time,int type) {
            return null;
        }

        @Override
        public String onFailed(int failCount,int type) {
            return null;
        }

        @Override
        public String onMaxFailed(int maxFailCount) {
            return null;
        }
    }
}

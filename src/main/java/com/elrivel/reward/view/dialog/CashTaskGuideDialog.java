/*
 * Shows a guide image that Glide loads from a URL inside a full-window dialog, with a close
 * control and an optional action button. The constructors only store the URL and prepare the
 * request options. Views are inflated and the image is requested in onCreate, which runs when the
 * dialog is first shown. URLs ending in ".gif" are loaded as animated GIFs; all others load as
 * static images with transitions turned off.
 */
package com.elrivel.reward.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.business.highreward.vo.HighRewardItemVo;
import com.elrivel.util.ScreenUtils;

public class CashTaskGuideDialog extends AlertDialog {


    /**
     * Dereferenced by endsWith in onCreate, so it must be non-null by the time the dialog is
     * shown.
     */
    private String imgUrl;

    ImageView guide_img;
    /**
     * Holds a fixed 500dp converted to pixels, not the screen height; it serves as the image size
     * bound and as the view's maximum height.
     */
    int screenHeight;
    /**
     * Holds a fixed 175dp in pixels, used as the width bound for decoding.
     */
    private int screenWidth;

    private RequestOptions requestOptions;

    private RequestOptions gifOptions;
    /**
     * When this is null, guide_btn keeps the visibility the layout gives it; the URL-only
     * constructor never sets it.
     */
    private View.OnClickListener onClickListener;
    TextView guide_btn;

    public CashTaskGuideDialog(Context context, HighRewardItemVo highRewardItemVo, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog);
        initGlide(context);
        imgUrl = highRewardItemVo.getImgUrl();
        this.onClickListener = onClickListener;
    }


    private void initGlide(Context context) {
        // On a device with density 2, this gives 350px by 1000px, and Glide scales the image with
        // fitCenter to fit inside that box.
        screenWidth = ScreenUtils.dip2px(context, 175);
        screenHeight = ScreenUtils.dip2px(context, 500);
        requestOptions = new RequestOptions()
                .override(screenWidth, screenHeight)
                .fitCenter()
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default)
                .dontAnimate();
        // Same size and placeholder settings as requestOptions but without dontAnimate, so GIF
        // playback is not suppressed.
        gifOptions = new RequestOptions()
                .override(screenWidth, screenHeight)
                .fitCenter()
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cash_guide,null);
        setContentView(contentView);
        guide_img = contentView.findViewById(R.id.guide_img);
        guide_btn = contentView.findViewById(R.id.guide_btn);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window fills its parent in both directions and is centered; setAttributes applies
        // the changes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getAttributes().gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        if(onClickListener != null){
            guide_btn.setOnClickListener(onClickListener);
            guide_btn.setVisibility(View.VISIBLE);
        }
        // Limits the view to the same 500dp height used for decoding.
        guide_img.setMaxHeight(screenHeight);
        // endsWith is case-sensitive, so ".GIF" or a URL with a query string after the extension
        // goes down the static path.
        if(imgUrl.endsWith(".gif")){
            //是gif格式
            Glide.with(getContext()).asGif().load(imgUrl).apply(gifOptions).into(guide_img);
        }else {
            Glide.with(getContext()).load(imgUrl).apply(requestOptions).into(guide_img);
        }
        findViewById(R.id.guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Builds the dialog without a button listener, so only the close control is wired up.
     */
    public CashTaskGuideDialog(Context context, String imgUrl) {
        super(context,R.style.MyDialog);
        initGlide(context);
        this.imgUrl = imgUrl;
    }

}

/*
 * Dialog that shows one download task's icon, title, description and two reward lines from a
 * DownloadVo, plus a percentage label that callers drive through updateProgress. The constructor
 * inflates the layout, sizes the window to 77% of the real screen width and binds the views, and
 * setDate rebinds them for new data, looking views up again if a reference is still null. Back
 * presses and outside taps do not close it; only the close button or a caller's dismiss does. show
 * also records a view-show event tagged with the host activity and the source text.
 */
package com.elrivel.reward.business.download;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;
import com.elrivel.reward.business.download.vo.DownloadVo;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.glide.GlideLoadUtils;

public class DownloadTaskDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_hint1;
    private TextView tv_hint2;
    private TextView tv_progress;
    /**
     * Text from the caller, recorded as the item name when the dialog is shown.
     */
    private String source;
    /**
     * Last value passed to updateProgress; dismiss resets the label only when this is exactly 100.
     */
    private int mProgress;
    private Activity mActivity;

    public DownloadTaskDialog(Activity activity, DownloadVo downloadVo, String source) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_download_task);
        this.source = source;
        this.mActivity = activity;

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // For a 1080-pixel-wide screen, 1080 × 0.77 = 831.6, which the int cast truncates to
            // 831.
            params.width = (int) (ScreenUtils.getScreenRealWidth(activity) * 0.77f);
            getWindow().setAttributes(params);
        }

        // With null data the dialog dismisses before any view is looked up, leaving the view
        // fields null; setDate later finds the text and icon views, while tv_progress stays null
        // until a lookup assigns it.
        if (downloadVo == null) {
            dismiss();
            return;
        }

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        iv_icon = findViewById(R.id.iv_icon);
        if (!TextUtils.isEmpty(downloadVo.getIconUrl())) {
            // GIF URLs go through the GIF loader; any other URL is loaded with a corner value of 5
            // applied.
            if (downloadVo.getIconUrl().endsWith(".gif")) {
                GlideLoadUtils.getInstance().glideLoadGif(activity, downloadVo.getIconUrl(), iv_icon);
            } else {
                GlideLoadUtils.getInstance().glideLoadImgCorners(activity, downloadVo.getIconUrl(), iv_icon, new RequestOptions(), 5);
            }
        }
        tv_title = findViewById(R.id.tv_title);
        // Null or empty text is shown as an empty string rather than the word null, and the same
        // rule holds for the lines below.
        tv_title.setText(TextUtils.isEmpty(downloadVo.getTitle()) ? "" : downloadVo.getTitle());

        tv_desc = findViewById(R.id.tv_desc);
        tv_desc.setText(TextUtils.isEmpty(downloadVo.getDesc()) ? "" : downloadVo.getDesc());

        tv_hint1 = findViewById(R.id.tv_hint1);
        tv_hint1.setText(TextUtils.isEmpty(downloadVo.getRewardText()) ? "" : downloadVo.getRewardText());

        tv_hint2 = findViewById(R.id.tv_hint2);
        tv_hint2.setText(TextUtils.isEmpty(downloadVo.getRewardDesc()) ? "" : downloadVo.getRewardDesc());

        findViewById(R.id.rl_close).setOnClickListener(this);

        tv_progress = findViewById(R.id.tv_progress);
    }

    @Override
    public void show() {
        super.show();
        // Logs a view-show event after the window is shown, tagged with the host activity's class
        // and the source text passed in.
        BusyPointForViewShow busyPointForClickVo = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForClickVo.setViewName("page_dialog_self_platform_download");
        busyPointForClickVo.setPageName(mActivity.getClass().getSimpleName());
        // 传授tab的文案
        busyPointForClickVo.setItemName(source);
        // 父页面的
        busyPointForClickVo.setParentPageClazz(mActivity.getClass());

        BuryingPointConstantUtils.viewShow(getContext(), busyPointForClickVo);
    }

    @Override
    public void dismiss() {
        // After a finished download the label goes back to 0% so a later show starts clean;
        // mProgress itself stays 100.
        if(mProgress == 100 && tv_progress != null){
            tv_progress.setText("0%");
        }
        super.dismiss();
    }

    // 更新下载进度
    public void updateProgress(int progress) {
        // No range check is made; 42 is shown as "42%".
        this.mProgress = progress;
        if (tv_progress != null) {
            tv_progress.setText(progress + "%");
        }
    }

    /**
     * Rebinds the dialog to another task; null data dismisses it instead of clearing the views.
     */
    public void setDate(DownloadVo data) {
        if (data == null) {
            dismiss();
            return;
        }
        // Each view is looked up again here in case the constructor returned early on null data.
        if (iv_icon == null) {
            iv_icon = findViewById(R.id.iv_icon);
        }
        if (!TextUtils.isEmpty(data.getIconUrl())) {
            if (data.getIconUrl().endsWith(".gif")) {
                GlideLoadUtils.getInstance().glideLoadGif(getContext(), data.getIconUrl(), iv_icon);
            } else {
                GlideLoadUtils.getInstance().glideLoadImgCorners(getContext(), data.getIconUrl(), iv_icon, new RequestOptions(), 5);
            }
        }
        if (tv_title == null) {
            tv_title = findViewById(R.id.tv_title);
        }
        tv_title.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        if (tv_desc == null) {
            tv_desc = findViewById(R.id.tv_desc);
        }
        tv_desc.setText(TextUtils.isEmpty(data.getDesc()) ? "" : data.getDesc());
        if (tv_hint1 == null) {
            tv_hint1 = findViewById(R.id.tv_hint1);
        }
        tv_hint1.setText(TextUtils.isEmpty(data.getRewardText()) ? "" : data.getRewardText());
        if (tv_hint2 == null) {
            tv_hint2 = findViewById(R.id.tv_hint2);
        }
        tv_hint2.setText(TextUtils.isEmpty(data.getRewardDesc()) ? "" : data.getRewardDesc());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close area has a listener, so every other click is ignored.
        if (id == R.id.rl_close) {
            dismiss();
        }
    }
}

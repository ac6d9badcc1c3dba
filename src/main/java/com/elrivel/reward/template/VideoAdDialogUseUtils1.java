/*
 * Prepares the button and the default image of a video-ad dialog and logs that the dialog was
 * shown. fillBigImg stores the button, the insert container and the dialog mark; if the container
 * or default image is missing it only sets up the button. Otherwise it runs loadAd on the UI
 * thread, which as shown always goes to the no-image handling: default image visible, container
 * hidden and emptied. For any mark other than "Before" the button is shown with btnClick, and for
 * "Before" it is hidden. setBtnClick must come before fillBigImg, since the listener is attached
 * then.
 */
package com.elrivel.reward.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.Vo.MaterielVo;

/**
 * * 功能：视频广告弹框使用的工具类 <br/>
 */
public class VideoAdDialogUseUtils1 {
    /**
     * Compared with "Before" to choose whether the button shows and which view name the show event
     * uses.
     */
    private String dialogMark;//弹框标识
    /**
     * Holds the insertAdContainer argument; inside fillBigImg a parameter of the same name hides
     * this field.
     */
    private ViewGroup nativeAdContainer;

    /**
     * Posts to the UI thread, so it can be called from any thread; the view changes happen later,
     * on that thread.
     */
    private void noImgAd(Activity activity, MaterielVo materielVo, ViewGroup root, ImageView iv_ad_default) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //无图加载处理
                if (iv_ad_default != null) {
                    iv_ad_default.setVisibility(View.VISIBLE);
                }
                if (root != null) {
                    root.setVisibility(View.GONE);
                    clearImgAdAndDestroyAd(root);
                }
                if (btn != null) {
                    // Any mark other than "Before", including null, shows the button with the
                    // stored listener.
                    if (!"Before".equals(dialogMark)) {
                        btn.setVisibility(View.VISIBLE);
                        btn.setOnClickListener(btnClick);
                    } else {
                        btn.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void clearImgAdAndDestroyAd(ViewGroup root) {
        if (root != null) {
            root.removeAllViews();
        }
    }


    private void loadAd(Activity activity, ViewGroup root, ImageView iv_ad_default, MaterielVo materielVo) {
        noImgAd(activity, materielVo, root, iv_ad_default);//无图加载处理
    }

    private TextView btn;
    private View.OnClickListener btnClick;

    /**
     * The stored fields are set before any early return, so the no-image handling run later on the
     * UI thread sees this call's button and mark.
     */
    public void fillBigImg(Activity context, ViewGroup nativeAdContainer, ImageView iv_ad_default, String dialogMark, TextView btn, ViewGroup insertAdContainer) {
        this.btn = btn;
        this.nativeAdContainer = insertAdContainer;
        this.dialogMark = dialogMark;
        // A missing container or default image skips loading and the show event, and only applies
        // the button rule.
        if (nativeAdContainer == null || iv_ad_default == null) {
            if (btn != null) {
                if (!"Before".equals(dialogMark)) {
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(btnClick);
                } else {
                    btn.setVisibility(View.GONE);
                }
            }
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The material type is set to 2 and reported as the item id "2" in the show event.
                MaterielVo materielVo=new MaterielVo();
                materielVo.setMaterialType(2);
                loadAd(context, nativeAdContainer, iv_ad_default, materielVo);
                BusyPointForViewShow viewShow = BusyPointForViewShow.createBusyPointForClickVo();
                // "Before" logs the double-coin view name; any other mark logs the success view
                // name.
                if ("Before".equals(dialogMark)){
                    viewShow.setViewName("page_dialog_double_coin");
                }else {
                    viewShow.setViewName("page_dialog_double_coin_ok");
                }
                viewShow.setPageName(context.getClass().getSimpleName() );
                viewShow.setItemId(materielVo.getMaterialType()+"");
                viewShow.setItemName(dialogMark);
                viewShow.setParentPageClazz(context.getClass());
                BuryingPointConstantUtils.viewShow(context, viewShow);
            }
        });

    }



    /**
     * Must be called before fillBigImg, because the listener is attached to the button during that
     * call.
     */
    public void setBtnClick(View.OnClickListener btnClick) {
        this.btnClick = btnClick;
    }

    public void destroy() {
    }

    public interface AdCallback {
        void onLayoutClick(int adIndex);
    }

    private AdCallback callback;

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }
}

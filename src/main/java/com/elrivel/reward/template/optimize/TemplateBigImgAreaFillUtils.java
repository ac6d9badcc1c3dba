/*
 * Fills the image area of the double-coin dialogs. With the shown code it always takes the
 * no-image path: it shows the default picture, hides the ad container and sets up the login button
 * according to the dialog mark. fillBigImg stores the button, mark and container, then on the UI
 * thread builds a material of type 2, runs the fill and reports a view-show event. A "Before" mark
 * hides the button; any other mark shows it and attaches the listener from setBtnClick, which must
 * be set before fillBigImg to take effect.
 */
package com.elrivel.reward.template.optimize;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.Vo.MaterielVo;

public class TemplateBigImgAreaFillUtils {
    private TextView btn;
    private AdCallback callback;
    private View.OnClickListener btnClick;
    private String dialogMark;


    private void loadAd(final Activity context, final ViewGroup root, final ImageView iv_ad_default, MaterielVo vo) {
        noImgAd(context, vo, root, iv_ad_default);
    }

    private void noImgAd(Activity context, MaterielVo vo, ViewGroup root, ImageView iv_ad_default) {
        // Posted to the UI thread so it can be called from any thread; on the UI thread itself it
        // runs immediately.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iv_ad_default != null) {
                    //显示默认图
                    iv_ad_default.setVisibility(View.VISIBLE);
                }
                if (root != null) {
                    root.setVisibility(View.GONE);
                    clearImgAdAndDestroyAd(root);
                }
                if (btn != null) {
                    if ("Before".equals(dialogMark)) {
                        btn.setVisibility(View.GONE);
                    } else {
                        btn.setVisibility(View.VISIBLE);
                        btn.setOnClickListener(btnClick);
                    }
                }
            }
        });

    }

    /**
     * 展示图片广告
     */
    void fillBigImg(final Activity context, final ViewGroup root, final ImageView iv_ad_default, String dialogMark, TextView btn, ViewGroup rl_ad) {
        this.btn = btn;
        this.nativeAdContainer = rl_ad;
        this.dialogMark = dialogMark;
        // The fill needs both the container and the default image; without them only the button is
        // configured, using the same mark rule.
        if (root != null && iv_ad_default != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MaterielVo vo = new MaterielVo();
                    vo.setMaterialType(2);
                    loadAd(context, root, iv_ad_default, vo);
                    BusyPointForViewShow show = BusyPointForViewShow.createBusyPointForClickVo();
                    if ("Before".equals(dialogMark)) {
                        show.setViewName("page_dialog_double_coin");
                    } else {
                        show.setViewName("page_dialog_double_coin_ok");
                    }
                    show.setPageName(context.getClass().getSimpleName());
                    // The item id is the material type as text, "2" here.
                    show.setItemId(vo.getMaterialType() + "");
                    show.setItemName(dialogMark);
                    show.setParentPageClazz(context.getClass());
                    BuryingPointConstantUtils.viewShow(context, show);
                }
            });
        } else {
            if (btn != null) {
                if ("Before".equals(dialogMark)) {
                    btn.setVisibility(View.GONE);
                } else {
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(btnClick);
                }
            }
        }
    }

    public void setBtnClick(View.OnClickListener onClickListener) {
        btnClick = onClickListener;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public interface AdCallback {
        void onLayoutClick(int from);
    }

    private ViewGroup nativeAdContainer;

    private void clearImgAdAndDestroyAd(ViewGroup rl_ad) {

    }

    public void destroy() {

    }


}

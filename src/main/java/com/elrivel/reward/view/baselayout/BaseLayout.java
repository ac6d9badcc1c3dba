/*
 * Builds an activity's screen as a RelativeLayout with up to three parts: an optional title bar
 * pinned to the top, an optional full-size loading/error page, and the caller's content layout.
 * The constructor picks which parts to inflate from the mode value, then adds the content below
 * the loading page if one was built, otherwise below the title bar. Most title-bar setters check
 * for null and do nothing when no bar was built. The loading-state methods use the loading-page
 * views directly, so they rely on a mode that inflated that page. Those methods switch child
 * visibilities between spinner, error and custom-message states.
 */
package com.elrivel.reward.view.baselayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivel.reward.R;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.reward.view.progress.ProgressHelper;
import com.elrivel.reward.view.progress.ProgressWheel;
import com.elrivel.util.LogUtils;
import com.elrivel.util.StatusBarUtils;

public class BaseLayout extends RelativeLayout {
    private static final String TAG = "BaseLayout";
    /**
     * 进度条
     */
    private ProgressHelper mProgressHelper;
    /**
     * 包含标题栏的基本布局
     */
    private ConstraintLayout vp_baseLayout_mainTitle;
    /**
     * 主标题栏
     */
    private View header_bar;
    /**
     * 左侧图标
     */
    private ImageView iv_view_base_mainTitleLeft;
    /**
     * 中间部分的布局
     */
    private LinearLayout ll_view_base_mainTitleCenterLayout;
    /**
     * 仅仅存放文字的视图
     */
    private TextView tv_view_base_mainTitleCenter;
    /**
     * 加载进度视图
     */
    private View loadingPage;
    /**
     * 刷新进度圈
     */
    private ProgressWheel pb_baseLayout_loadProgress_load;
    /**
     * 没有网络\发生其他错误时显示
     */
    private ImageView iv_baseLayout_loadProgress_noNetwork;
    /**
     * 点击刷新
     */
    private TextView tv_baseLayout_clickRefresh;
    /**
     * 加载错误的提示语1
     */
    private TextView tv_baseLayout_loadProgress_info1;
    /**
     * 加载错误的提示语2
     */
    private TextView tv_baseLayout_loadProgress_info2;
    /**
     * 右边菜单1和2，最多两个，用以content描述
     */
    private LinearLayout ll_view_base_mainTitleRight1Layout;
    private LinearLayout ll_view_base_mainTitleRight2Layout;
    /**
     * 右边第三项，用以放置自定义视图
     */
    private LinearLayout ll_view_base_mainTitleRight3Layout;
    /**
     * 右边菜单1、2图标
     */
    private ImageView iv_view_base_mainTitleRight1, iv_view_base_mainTitleRight2;
    /**
     * 右边菜单文字1、2
     */
    private TextView tv_view_base_mainTitleRight1, tv_view_base_mainTitleRight2;
    /**
     * 次级标题
     */
    private LinearLayout ll_baseLayout_subTitle_layout;
    /**
     * Kept as the activity type because it is used for the status bar call, for the ProgressHelper
     * and for finishAnim when the content cannot be added.
     */
    private BaseActivity mContext;

    /**
     * 不需要标题栏， 只有一个进度图标出现
     */
    private static final int PROGRESS = 2;
    /**
     * 只有基础的标题栏
     */
    private static final int HEADER = 1;
    /**
     * 需要标题栏，也需要进度圈
     */
    private static final int HEADER_AND_PROGRESS = 3;

    /**
     * withWhat selects the parts: 1 builds only the title bar, 2 only the loading page, and 3
     * both; any other value builds neither, so only the content is added.
     */
    public BaseLayout(BaseActivity context, int resId, int withWhat) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A failure here is caught and printed so that building the layout still goes on.
        try {
            StatusBarUtils.immersiveNotificationBar(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (withWhat) {
            case PROGRESS:
                setProgressBg(inflater);
                break;
            case HEADER:
                setHeaderBar(inflater);
                break;
            case HEADER_AND_PROGRESS:
                // In mode 3 the title bar is added before the loading page, so it is the earlier
                // child of the container.
                setHeaderBar(inflater);
                setProgressBg(inflater);
                break;
            default:
                break;

        }
        // 在这里，把布局设置内容到容器视图里的时候，可能有错误发生。
        try {
            // Inflating with a null parent drops the root's XML layout params; the full-size
            // params built below replace them.
            View view = inflater.inflate(resId, null);

            LayoutParams view_params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // loadingPage is non-null only when mode 2 or 3 ran setProgressBg, and in that case
            // the content is anchored to the loading page's id.
            if (loadingPage != null) {
                view_params.addRule(RelativeLayout.BELOW,
                        R.id.view_progress_process_page);
            } else {
                view_params.addRule(RelativeLayout.BELOW,
                        R.id.view_title_header_bar);
            }
            addView(view, view_params);
        } catch (Exception e) {
            LogUtils.e(TAG, "=======setcontent竟然出现问题：" + e.toString());
            e.printStackTrace();
            mContext.finishAnim();
        }

    }

    /**
     * A resource id of 0 means "no icon" and hides the view; a null view, as when no title bar
     * exists, is ignored.
     */
    private void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            if (resId == 0) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(resId);
            }
        }
    }

    /**
     * Null or empty text hides the view instead of showing an empty label.
     */
    private void setTextViewResource(TextView textView, String content) {
        if (textView != null) {
            if (TextUtils.isEmpty(content)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(content);
            }
        }
    }


    /**
     * Each call appends another view and makes the sub-title container visible; this needs a title
     * bar, because the container comes from it.
     */
    public void addSubTitle(View view) {
        ll_baseLayout_subTitle_layout.setVisibility(VISIBLE);
        ll_baseLayout_subTitle_layout.addView(view);
    }

    public String getRight1() {
        // Reads the first right-slot text straight from the title bar, so a title bar must exist.
        return tv_view_base_mainTitleRight1.getText().toString();
    }

    // 获取标题栏
    public View getTitleBar() {
        // Null when the mode did not build a title bar.
        return header_bar;
    }

    // 隐藏标题栏
    public void inVisibilityBar() {
        // INVISIBLE hides only the inner title layout but keeps its space, so the header's height
        // is unchanged.
        if (vp_baseLayout_mainTitle != null)
            vp_baseLayout_mainTitle.setVisibility(INVISIBLE);
    }


    /**
     * Error state with a refresh prompt: the spinner is hidden, and the icon, the first message
     * and the refresh text are shown. The messages keep whatever text they last had.
     */
    public void loadFinishError() {
        loadingPage.setVisibility(View.VISIBLE);
        pb_baseLayout_loadProgress_load.setVisibility(View.GONE);
        iv_baseLayout_loadProgress_noNetwork.setVisibility(View.VISIBLE);
        tv_baseLayout_loadProgress_info1.setVisibility(View.VISIBLE);
        tv_baseLayout_loadProgress_info2.setVisibility(View.GONE);
        tv_baseLayout_clickRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Same as loadFinishError, except that both messages are shown and the refresh text is hidden.
     */
    public void loadFinishErrorForRefresh() {
        loadingPage.setVisibility(View.VISIBLE);
        pb_baseLayout_loadProgress_load.setVisibility(View.GONE);
        iv_baseLayout_loadProgress_noNetwork.setVisibility(View.VISIBLE);
        tv_baseLayout_loadProgress_info1.setVisibility(View.VISIBLE);
        tv_baseLayout_loadProgress_info2.setVisibility(View.VISIBLE);
        tv_baseLayout_clickRefresh.setVisibility(View.GONE);
    }


    public void loadFinishSuccess() {
        // Hides the whole page only; the child visibilities stay as they were, and loading()
        // resets them the next time.
        loadingPage.setVisibility(View.GONE);
    }


    /**
     * Loading state: the page is shown with only the spinner visible.
     */
    public void loading() {
            loadingPage.setVisibility(View.VISIBLE);
            pb_baseLayout_loadProgress_load.setVisibility(View.VISIBLE);
            iv_baseLayout_loadProgress_noNetwork.setVisibility(View.GONE);
            tv_baseLayout_clickRefresh.setVisibility(View.GONE);
            tv_baseLayout_loadProgress_info1.setVisibility(View.GONE);
            tv_baseLayout_loadProgress_info2.setVisibility(View.GONE);
    }

    /**
     * Hides the plain text title and appends the given view. Repeated calls add more views side by
     * side, and setHeaderTitle text is not visible after this call.
     */
    public void setCenterView(View view) {
        if (ll_view_base_mainTitleCenterLayout != null) {
            ll_view_base_mainTitleCenterLayout.setVisibility(VISIBLE);
            tv_view_base_mainTitleCenter.setVisibility(GONE);
            ll_view_base_mainTitleCenterLayout.addView(view);
        }
    }


    protected void setHeaderBar(LayoutInflater inflater) {
        // Inflated with a null parent; the fixed id set next is the anchor that the loading page
        // and the content use for their BELOW rules.
        header_bar = inflater.inflate(R.layout.view_base_layout_title, null);
        header_bar.setId(R.id.view_title_header_bar);

        vp_baseLayout_mainTitle = header_bar
                .findViewById(R.id.vp_baseLayout_mainTitle);
        iv_view_base_mainTitleLeft = header_bar
                .findViewById(R.id.iv_view_base_mainTitleLeft);
        ll_view_base_mainTitleCenterLayout = header_bar
                .findViewById(R.id.ll_view_base_mainTitleCenterLayout);
        tv_view_base_mainTitleCenter = header_bar
                .findViewById(R.id.tv_view_base_mainTitleCenter);
        ll_view_base_mainTitleRight1Layout = header_bar
                .findViewById(R.id.ll_view_base_mainTitleRight1Layout);
        ll_view_base_mainTitleRight2Layout = header_bar
                .findViewById(R.id.ll_view_base_mainTitleRight2Layout);
        ll_view_base_mainTitleRight3Layout = header_bar
                .findViewById(R.id.ll_view_base_mainTitleRight3Layout);

        tv_view_base_mainTitleRight1 = header_bar
                .findViewById(R.id.tv_view_base_mainTitleRight1);
        tv_view_base_mainTitleRight2 = header_bar
                .findViewById(R.id.tv_view_base_mainTitleRight2);

        iv_view_base_mainTitleRight1 = header_bar
                .findViewById(R.id.iv_view_base_mainTitleRight1);
        iv_view_base_mainTitleRight2 = header_bar
                .findViewById(R.id.iv_view_base_mainTitleRight2);
        ll_baseLayout_subTitle_layout = header_bar.findViewById(R.id.ll_baseLayout_subTitle_layout);

        // Full width with wrap-content height, pinned to the top of this container.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(header_bar, params);

    }

    /**
     * 设置标题名称
     */
    public void setHeaderTitle(CharSequence title) {
        // Ignored when no title bar exists.
        if (tv_view_base_mainTitleCenter != null)
            tv_view_base_mainTitleCenter.setText(title);
    }


    public void setLeftIcon(int left) {
        if (iv_view_base_mainTitleLeft != null)
            iv_view_base_mainTitleLeft.setImageResource(left);
    }


    public void setLeftIconVisible(int viewId) {
        // The argument is passed to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
        if (iv_view_base_mainTitleLeft != null)
            iv_view_base_mainTitleLeft.setVisibility(viewId);
    }


    public void setLeftOnclickListener(OnClickListener onclickLister) {
        if (iv_view_base_mainTitleLeft != null)
            iv_view_base_mainTitleLeft.setOnClickListener(onclickLister);
    }


    /**
     * Custom message state: the spinner, the icon and the refresh text are hidden, and each
     * message is shown only if it is non-empty. For example, ("No data", null) shows only the
     * first line with that text.
     */
    public void setLoadFinishInfo(String info1, String info2) {
        loadingPage.setVisibility(View.VISIBLE);
        pb_baseLayout_loadProgress_load.setVisibility(View.GONE);
        iv_baseLayout_loadProgress_noNetwork.setVisibility(View.GONE);
        if (TextUtils.isEmpty(info1)) {
            tv_baseLayout_loadProgress_info1.setVisibility(View.GONE);
        } else {
            tv_baseLayout_loadProgress_info1.setVisibility(View.VISIBLE);
            tv_baseLayout_loadProgress_info1.setText(info1);
        }

        if (TextUtils.isEmpty(info2)) {
            tv_baseLayout_loadProgress_info2.setVisibility(View.GONE);
        } else {
            tv_baseLayout_loadProgress_info2.setVisibility(View.VISIBLE);
            tv_baseLayout_loadProgress_info2.setText(info2);
        }

        tv_baseLayout_clickRefresh.setVisibility(View.GONE);
    }


    protected void setProgressBg(LayoutInflater inflater) {
        LogUtils.d(TAG, "setProgressBg");
        // Inflated with a null parent; the fixed id lets the content anchor below this page.
        loadingPage = inflater.inflate(R.layout.view_base_layout_load_progress,
                null);
        loadingPage.setId(R.id.view_progress_process_page);
        pb_baseLayout_loadProgress_load = loadingPage
                .findViewById(R.id.pb_baseLayout_loadProgress_load);
        // A new helper is bound to the wheel each time this page is built.
        mProgressHelper = new ProgressHelper(mContext);
        mProgressHelper.setProgressWheel(pb_baseLayout_loadProgress_load);
        iv_baseLayout_loadProgress_noNetwork = loadingPage
                .findViewById(R.id.iv_baseLayout_loadProgress_noNetwork);
        tv_baseLayout_clickRefresh = loadingPage
                .findViewById(R.id.tv_baseLayout_clickRefresh);
        tv_baseLayout_loadProgress_info1 = loadingPage
                .findViewById(R.id.tv_baseLayout_loadProgress_info1);
        tv_baseLayout_loadProgress_info2 = loadingPage
                .findViewById(R.id.tv_baseLayout_loadProgress_info2);
        LayoutParams laderParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Anchored below the title bar id; in mode 2 no title bar child carries that id.
        laderParam.addRule(RelativeLayout.BELOW, R.id.view_title_header_bar);
        addView(loadingPage, laderParam);
        // Added hidden, so nothing shows until a loading or error method is called.
        loadingPage.setVisibility(View.GONE);
    }


    public void setRefreshListener(OnClickListener onClick) {
        // Ignored when no loading page was built.
        if (tv_baseLayout_clickRefresh != null)
            tv_baseLayout_clickRefresh.setOnClickListener(onClick);
    }


    public void setRight1(int icon, String content) {
        // Passes 0 and null for the second slot, so any earlier second icon and text are hidden.
        setRight1Right2(icon, content, 0, null);
    }


    public void setRight1Right2(int icon, String content, int icon2,
                                String content2) {
        // Each icon and each text is toggled on its own. For example, (iconA, null, 0, "Done")
        // shows only the first icon and only the second text.
        setImageResource(iv_view_base_mainTitleRight1, icon);
        setImageResource(iv_view_base_mainTitleRight2, icon2);
        setTextViewResource(tv_view_base_mainTitleRight1, content);
        setTextViewResource(tv_view_base_mainTitleRight2, content2);
    }


    public void setRight1onClickListener(OnClickListener onClick) {
        if (ll_view_base_mainTitleRight1Layout != null) {
            // The listener goes on the whole slot layout, so both the icon and the text are
            // clickable; this is ignored without a title bar.
            ll_view_base_mainTitleRight1Layout.setOnClickListener(onClick);
        }
    }

    public void setRight2onClickListener(OnClickListener onClick) {
        if (ll_view_base_mainTitleRight2Layout != null) {
            ll_view_base_mainTitleRight2Layout.setOnClickListener(onClick);
        }
    }

    public void setRight3View(View view) {
        // Appends the view on each call and shows the slot; this needs a title bar.
        ll_view_base_mainTitleRight3Layout.addView(view);
        ll_view_base_mainTitleRight3Layout.setVisibility(View.VISIBLE);
    }


    public void setTitlePadding(int l, int t, int r, int b) {
        // Padding is applied to the outer header root, so it shifts the whole bar's contents.
        if (header_bar != null)
            header_bar.setPadding(l, t, r, b);
    }


    public void setLoadFinishInfo(String info1, String info2, int resId) {
        setLoadFinishInfo(info1, info2);
        // Shows the icon again after the two-argument call has hidden it; a resId of 0 keeps the
        // image the icon already had.
        iv_baseLayout_loadProgress_noNetwork.setVisibility(View.VISIBLE);
        if (resId != 0) {
            iv_baseLayout_loadProgress_noNetwork.setImageResource(resId);
        }
    }
}

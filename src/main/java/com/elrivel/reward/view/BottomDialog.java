/*
 * Shows a bottom share sheet whose grid items depend on a ShareLayoutType and hands the content
 * set by setShareContentVo to WeChatShare.share. The constructor stops early when the activity is
 * null, finishing or destroyed. Otherwise it sizes the window to the screen width, anchors it at
 * the bottom and fills the grid through initData. Tapping a grid item dismisses the dialog and,
 * for the two share types, shares the content; the dislike item only dismisses. onClick sends
 * users who are not logged in to the login screen and otherwise dismisses.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.SharePopItemVo;
import com.elrivel.reward.adapter.SharePopGridAdapter;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.ShareContentVo;
import com.elrivel.util.enums.ShareLayoutType;
import com.elrivel.util.enums.SharePopItemType;

import java.util.ArrayList;
import java.util.List;

import standin.wechat.WeChatShare;

public class BottomDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "BottomDialog";
    /**
     * Built in initData and read by position in the grid click handler, so its order must match
     * the adapter's.
     */
    private List<SharePopItemVo> shareItems;



    private int taskId;
    private String referer;
    private String shareto;
    private ShareContentVo shareContentVo;
    private SharePopGridAdapter sharePopGridAdapter;
    /**
     * The constructor overwrites this default with its argument; a null type matches no branch in
     * initData and leaves the grid empty.
     */
    private ShareLayoutType shareLayoutType = ShareLayoutType.SHARE_LAYOUT_NORMAL;
    private GridView share_pop_grid;

    private Activity context;


    public BottomDialog(Activity context, ShareLayoutType shareLayoutType) {
        super(context, R.style.bottom_style);
        // Returning here skips setContentView, the grid lookup and initData, so the dialog has no
        // content.
        if (checkIsFinish(context)) {
            return;
        }
        this.context = context;
        this.shareLayoutType = shareLayoutType;

        setContentView(R.layout.dialog_bottom);


        setCanceledOnTouchOutside(true);

        //设置宽度为屏幕宽度
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            getWindow().setAttributes(layoutParams);
            //设置显示位置
            getWindow().setGravity(Gravity.BOTTOM);
            //设置动画
            getWindow().setWindowAnimations(R.style.bottom_anim_style);
        }


        share_pop_grid = (GridView) findViewById(R.id.share_pop_grid);


        // Must run after the grid view is looked up, since initData sets its adapter and click
        // handler.
        initData();
    }

    /**
     * @return true if activity is finish
     */
    private boolean checkIsFinish(Activity context) {
        // Each exit case dismisses first, then returns true so the constructor stops.
        if (context == null) {
            dismiss();
            return true;
        }
        if (context.isFinishing()) {
            dismiss();
            return true;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check only null
        // and finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.isDestroyed()) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    private SharePopItemVo createSharePopItemVo(String shareName, int shareID, SharePopItemType clickType) {
        SharePopItemVo vo = new SharePopItemVo();
        vo.name = shareName;
        vo.imgSourceId = shareID;
        vo.clickType = clickType;
        return vo;
    }

    private void initData() {
        shareItems = new ArrayList<>();

        // NORMAL, TOP and TOP_WITH_REPORT all get the same two share items; BOTTOM gets only the
        // dislike item; any other type gets none.
        if (shareLayoutType == ShareLayoutType.SHARE_LAYOUT_NORMAL) {
            shareItems.add(createSharePopItemVo(context.getString(R.string.view_moreShare_pengyou), R.mipmap.ic_more_share_pengyouquan, SharePopItemType.WEXIN_CIRCLE));
            shareItems.add(createSharePopItemVo(context.getString(R.string.view_moreShare_wx), R.mipmap.ic_more_share_wechat, SharePopItemType.WECHAT));
        } else if (shareLayoutType == ShareLayoutType.SHARE_LAYOUT_TOP) {
            shareItems.add(createSharePopItemVo(context.getString(R.string.view_moreShare_pengyou), R.mipmap.ic_more_share_pengyouquan, SharePopItemType.WEXIN_CIRCLE));
            shareItems.add(createSharePopItemVo(context.getString(R.string.view_moreShare_wx), R.mipmap.ic_more_share_wechat, SharePopItemType.WECHAT));
        } else if (shareLayoutType == ShareLayoutType.SHARE_LAYOUT_BOTTOM) {
            shareItems.add(createSharePopItemVo(context.getString(R.string.view_moreShare_unlike), R.mipmap.ic_more_share_unlike, SharePopItemType.DISLIKE));
        } else if (shareLayoutType == ShareLayoutType.SHARE_LAYOUT_TOP_WITH_REPORT) {
            shareItems.add(createSharePopItemVo(context.getString(R.string.view_moreShare_pengyou), R.mipmap.ic_more_share_pengyouquan, SharePopItemType.WEXIN_CIRCLE));
            shareItems.add(createSharePopItemVo(context.getString(R.string.view_moreShare_wx), R.mipmap.ic_more_share_wechat, SharePopItemType.WECHAT));
        }

        sharePopGridAdapter = new SharePopGridAdapter(context, shareItems);
        share_pop_grid.setAdapter(sharePopGridAdapter);
        share_pop_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismissed before sharing, so the sheet closes for every item.
                BottomDialog.this.dismiss();
                SharePopItemType type = shareItems.get(i).clickType;
                if (type == SharePopItemType.WECHAT || type == SharePopItemType.WEXIN_CIRCLE) {
                    // The flag is true for the circle item and false for the direct item;
                    // shareContentVo is whatever setShareContentVo last stored, or null if it was
                    // never called.
                    WeChatShare.share(shareContentVo, type == SharePopItemType.WEXIN_CIRCLE, null);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Users who are not logged in go to the login activity with request code 8000, and the
        // dialog stays open.
        if (!McnApplication.getApplication().isLogin()) {
            context.startActivityForResult(LoginHomeActivity.createIntent(context, "page_share_pop", 0), 8000);
            return;
        }

        dismiss();

    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setShareContentVo(ShareContentVo shareContentVo) {
        this.shareContentVo = shareContentVo;
    }
}

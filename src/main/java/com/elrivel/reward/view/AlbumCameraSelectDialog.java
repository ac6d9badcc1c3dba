/*
 * Shows a bottom sheet offering camera or album and passes the choice to an OnItemClickListener as
 * an int. The window is stretched to screen width, pinned to the bottom and animated. A click on
 * either item dismisses the dialog, whether or not a listener is set.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.elrivel.reward.R;
import com.elrivel.util.ScreenUtils;

/**
 * 相册/拍照选择弹窗
 */
public class AlbumCameraSelectDialog extends Dialog implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public AlbumCameraSelectDialog(final FragmentActivity context) {
        super(context, R.style.bottom_style);
        setContentView(R.layout.dialog_album_camera_select);
        setCanceledOnTouchOutside(true);

        //设置宽度为屏幕宽度
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Width comes from ScreenUtils so the sheet spans the full screen.
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            getWindow().setAttributes(layoutParams);
            //设置显示位置
            getWindow().setGravity(Gravity.BOTTOM);
            //设置动画
            getWindow().setWindowAnimations(R.style.bottom_anim_style);
        }

        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Camera maps to 1 and album to 2, matching the OnItemClickListener contract.
        if (view.getId() == R.id.tv_camera) {
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(1);
            }
        } else if (view.getId() == R.id.tv_album) {
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(2);
            }

        }
        // Runs for every click, even when no listener has been set.
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param tag 1拍照  2相册
         */
        void itemClick(int tag);
    }
}

/*
 * Bottom-anchored dialog that lets the user pick a gender and reports the choice to one optional
 * listener as an int code: 1 for the man option, 2 for the woman option. The constructor builds
 * and sizes the window and wires both options to onClick, which notifies the listener and then
 * dismisses.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.elrivel.reward.R;
import com.elrivel.util.ScreenUtils;

public class GenderSelectDialog extends Dialog implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;//选择性别监听

    public GenderSelectDialog(FragmentActivity mContext) {
        super(mContext, R.style.bottom_style);
        setContentView(R.layout.dialog_gender_select);
        setCanceledOnTouchOutside(true); //外部点击取消
        if (getWindow() != null) {
            //设置窗口宽度为充满全屏
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Full screen width plus bottom gravity makes the dialog a sheet that spans edge to
            // edge along the bottom.
            attributes.width = ScreenUtils.getScreenWidth(mContext);
            getWindow().setAttributes(attributes);
            getWindow().setGravity(Gravity.BOTTOM); //设置在底部
            getWindow().setWindowAnimations(R.style.bottom_anim_style); //设置窗口动画
        }
        findViewById(R.id.tv_man).setOnClickListener(this);
        findViewById(R.id.tv_woman).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dismissal happens after any click even with no listener set, so a listener attached
        // later never sees that choice.
        if (view.getId() == R.id.tv_man) {
            if (onItemClickListener != null)
                onItemClickListener.itemClick(1);
        } else if (view.getId() == R.id.tv_woman) {
            if (onItemClickListener != null)
                onItemClickListener.itemClick(2);
        }
        dismiss();
    }


    public interface OnItemClickListener {

        void itemClick(int type);
    }

    /**
     * May be set at any time before a click; passing null stops notifications.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

/*
 * Wraps the wallet_pop_layout view in a PopupWindow. Whatever flag a caller passes to
 * setOutsideTouchable or setTouchable, the window stores true instead.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrivel.reward.R;

public class WalletPopupWindow extends PopupWindow {

    private Context context;
    private String txt;

    public WalletPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        // The argument is ignored, so callers cannot turn off dismissal by outside touch through
        // this setter.
        super.setOutsideTouchable(true);
    }

    @Override
    public void setTouchable(boolean touchable) {
        super.setTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

    }

    public WalletPopupWindow(Context context,String txt) {
        // The size is fixed at 180 by 180 pixels, because PopupWindow takes pixel sizes and no
        // density conversion is applied.
        this(LayoutInflater.from(context).inflate(R.layout.wallet_pop_layout,null), 180, 180);
        this.txt=txt;
        this.context = context;
    }

    public WalletPopupWindow(View contentView) {
        super(contentView);
    }

    public WalletPopupWindow(Context context) {
        // Sized to wrap the inflated layout instead of using a fixed size.
        this(LayoutInflater.from(context).inflate(R.layout.wallet_pop_layout,null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
    }
}

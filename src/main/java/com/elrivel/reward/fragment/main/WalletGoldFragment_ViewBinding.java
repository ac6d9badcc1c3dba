/*
 * Looks up the RecyclerView with id swipe_target under the inflated root and stores it in
 * WalletGoldFragment's field, throwing IllegalStateException if the view is missing or of another
 * class; unbind nulls the field and throws if called a second time.
 */
package com.elrivel.reward.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;

public class WalletGoldFragment_ViewBinding implements Unbinder {
  private WalletGoldFragment target;

  public WalletGoldFragment_ViewBinding(WalletGoldFragment target, View source) {
    this.target = target;

    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletGoldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_target = null;
  }
}

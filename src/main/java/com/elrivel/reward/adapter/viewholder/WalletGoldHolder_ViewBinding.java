/*
 * Fills the four TextView fields of a WalletGoldHolder from the row view, and later clears them
 * again in unbind.
 */
package com.elrivel.reward.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;

public class WalletGoldHolder_ViewBinding implements Unbinder {
  private WalletGoldHolder target;

  public WalletGoldHolder_ViewBinding(WalletGoldHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or its view is not a
    // TextView, so a layout mismatch fails here at bind time instead of as a later null.
    target.wallet_gold_item_title = Utils.findRequiredViewAsType(source, R.id.wallet_gold_item_title, "field 'wallet_gold_item_title'", TextView.class);
    target.wallet_gold_item_time = Utils.findRequiredViewAsType(source, R.id.wallet_gold_item_time, "field 'wallet_gold_item_time'", TextView.class);
    target.wallet_gold_item_gold = Utils.findRequiredViewAsType(source, R.id.wallet_gold_item_gold, "field 'wallet_gold_item_gold'", TextView.class);
    target.wallet_gold_item_cause = Utils.findRequiredViewAsType(source, R.id.wallet_gold_item_cause, "field 'wallet_gold_item_cause'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletGoldHolder target = this.target;
    // A second unbind is rejected instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallet_gold_item_title = null;
    target.wallet_gold_item_time = null;
    target.wallet_gold_item_gold = null;
    target.wallet_gold_item_cause = null;
  }
}

/*
 * Fills the eight view fields of a DrinkSuccess2Activity from its layout by resource id, and
 * clears them in unbind(). Butter Knife's required lookup checks each view for presence and class.
 * The one-argument constructor searches the window's decor view. unbind() clears its target first,
 * nulls every field, and throws if called again.
 */
package com.elrivel.reward.business.drink.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;

public class DrinkSuccess2Activity_ViewBinding implements Unbinder {
  private DrinkSuccess2Activity target;

  public DrinkSuccess2Activity_ViewBinding(DrinkSuccess2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrinkSuccess2Activity_ViewBinding(DrinkSuccess2Activity target, View source) {
    this.target = target;

    target.tv_drink_gold = Utils.findRequiredViewAsType(source, R.id.tv_drink_gold, "field 'tv_drink_gold'", TextView.class);
    target.ll_ad_root = Utils.findRequiredViewAsType(source, R.id.ll_ad_root, "field 'll_ad_root'", LinearLayout.class);
    target.iv_ad_img = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'iv_ad_img'", ImageView.class);
    target.iv_ad_icon = Utils.findRequiredViewAsType(source, R.id.iv_ad_icon, "field 'iv_ad_icon'", ImageView.class);
    target.tv_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_ad_content, "field 'tv_ad_content'", TextView.class);
    target.tv_ad_btn = Utils.findRequiredViewAsType(source, R.id.tv_ad_btn, "field 'tv_ad_btn'", TextView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    // The video slot is typed only as ViewGroup, so any container class in the layout passes the
    // check.
    target.ll_ad_video = Utils.findRequiredViewAsType(source, R.id.ll_ad_video, "field 'll_ad_video'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DrinkSuccess2Activity target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_drink_gold = null;
    target.ll_ad_root = null;
    target.iv_ad_img = null;
    target.iv_ad_icon = null;
    target.tv_ad_content = null;
    target.tv_ad_btn = null;
    target.iv_result = null;
    target.ll_ad_video = null;
  }
}

/*
 * Binds the views of the WalletForwardActivity layout into the activity's fields, and clears them
 * again, following ButterKnife's generated-binding pattern. A constructor looks up each required
 * view by id under a root view and assigns it straight into a package-visible field of the target,
 * so the activity must declare those fields with compatible types. unbind() then nulls the same
 * fields and drops the target reference, and it may be called only once per binding.
 */
package com.elrivel.reward.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;
import com.elrivel.reward.view.MyGridView;

public class WalletForwardActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(). It is null afterwards, which is how unbind()
   * detects a second call.
   */
  private WalletForwardActivity target;

  public WalletForwardActivity_ViewBinding(WalletForwardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public WalletForwardActivity_ViewBinding(WalletForwardActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent
    // under source or the view is not of the requested class. A layout missing any of these ids
    // therefore fails here rather than later with a null field.
    target.get_forward_wechat_btn = Utils.findRequiredViewAsType(source, R.id.get_forward_wechat_btn, "field 'get_forward_wechat_btn'", RadioButton.class);
    target.get_forward_alipay_btn = Utils.findRequiredViewAsType(source, R.id.get_forward_alipay_btn, "field 'get_forward_alipay_btn'", RadioButton.class);
    target.get_forward_wechat_bind = Utils.findRequiredViewAsType(source, R.id.get_forward_wechat_bind, "field 'get_forward_wechat_bind'", TextView.class);
    target.ll_wx_layout = Utils.findRequiredViewAsType(source, R.id.ll_wx_layout, "field 'll_wx_layout'", LinearLayout.class);
    target.get_forward_ali_bind = Utils.findRequiredViewAsType(source, R.id.get_forward_ali_bind, "field 'get_forward_ali_bind'", TextView.class);
    target.get_forward_wechat_layout = Utils.findRequiredViewAsType(source, R.id.get_forward_wechat_layout, "field 'get_forward_wechat_layout'", LinearLayout.class);
    target.get_forward_alipay_layout = Utils.findRequiredViewAsType(source, R.id.get_forward_alipay_layout, "field 'get_forward_alipay_layout'", LinearLayout.class);
    target.iv_forward_submit = Utils.findRequiredViewAsType(source, R.id.iv_forward_submit, "field 'iv_forward_submit'", ImageView.class);
    // Bound as a plain ViewGroup, so the layout may use any container type for this id.
    target.ll_forward_submit = Utils.findRequiredViewAsType(source, R.id.ll_forward_submit, "field 'll_forward_submit'", ViewGroup.class);
    // MyGridView is the app's own class, so the layout element for this id must be that class or a
    // subclass for the cast to succeed.
    target.get_forward_gridview = Utils.findRequiredViewAsType(source, R.id.get_forward_gridview, "field 'get_forward_gridview'", MyGridView.class);
    target.get_forward_money_tips = Utils.findRequiredViewAsType(source, R.id.get_forward_money_tips, "field 'get_forward_money_tips'", TextView.class);
    target.get_forward_rules_ly = Utils.findRequiredViewAsType(source, R.id.get_forward_rules_ly, "field 'get_forward_rules_ly'", LinearLayout.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.iv_coupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'iv_coupon'", ImageView.class);
    target.get_forward_money = Utils.findRequiredViewAsType(source, R.id.get_forward_money, "field 'get_forward_money'", TextView.class);
    target.get_forward_progress_bar = Utils.findRequiredViewAsType(source, R.id.get_forward_progress_bar, "field 'get_forward_progress_bar'", ProgressBar.class);
    target.get_forward_progress_layout = Utils.findRequiredViewAsType(source, R.id.get_forward_progress_layout, "field 'get_forward_progress_layout'", RelativeLayout.class);
    target.get_forward_task_btn = Utils.findRequiredViewAsType(source, R.id.get_forward_task_btn, "field 'get_forward_task_btn'", TextView.class);
    target.get_forward_submit = Utils.findRequiredViewAsType(source, R.id.get_forward_submit, "field 'get_forward_submit'", TextView.class);
    target.get_forward_task_desc = Utils.findRequiredViewAsType(source, R.id.get_forward_task_desc, "field 'get_forward_task_desc'", TextView.class);
    target.get_forward_task_gold = Utils.findRequiredViewAsType(source, R.id.get_forward_task_gold, "field 'get_forward_task_gold'", TextView.class);
    // Only existence is checked here, and the result is kept as a plain View with no cast.
    target.view_act_getForward_line = Utils.findRequiredView(source, R.id.view_act_getForward_line, "field 'view_act_getForward_line'");
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the target's fields are reset.
    WalletForwardActivity target = this.target;
    // Makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling exactly the fields the constructor assigned lets the views be collected while the
    // activity object lives on. A field added to the binding but left out here would keep its view
    // referenced.
    target.get_forward_wechat_btn = null;
    target.get_forward_alipay_btn = null;
    target.get_forward_wechat_bind = null;
    target.ll_wx_layout = null;
    target.get_forward_ali_bind = null;
    target.get_forward_wechat_layout = null;
    target.get_forward_alipay_layout = null;
    target.iv_forward_submit = null;
    target.ll_forward_submit = null;
    target.get_forward_gridview = null;
    target.get_forward_money_tips = null;
    target.get_forward_rules_ly = null;
    target.ll_coupon = null;
    target.iv_coupon = null;
    target.get_forward_money = null;
    target.get_forward_progress_bar = null;
    target.get_forward_progress_layout = null;
    target.get_forward_task_btn = null;
    target.get_forward_submit = null;
    target.get_forward_task_desc = null;
    target.get_forward_task_gold = null;
    target.view_act_getForward_line = null;
  }
}

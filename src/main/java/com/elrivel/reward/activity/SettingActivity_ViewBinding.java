/*
 * Binds eleven views of a SettingActivity to its annotated fields, implementing butterknife's
 * Unbinder. The constructor searches a source view by id, by default the activity's decor view,
 * and assigns each match to the target. It throws if a view is missing or has the wrong type. No
 * listeners are set here, because SettingActivity wires its own clicks. unbind nulls those fields
 * and the stored target, so calling it a second time throws.
 */
package com.elrivel.reward.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Requires setContentView to have run already, since every lookup starts from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.setting_clear_cache_layout = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache_layout, "field 'setting_clear_cache_layout'", RelativeLayout.class);
    target.setting_agreement_layout = Utils.findRequiredViewAsType(source, R.id.setting_agreement_layout, "field 'setting_agreement_layout'", RelativeLayout.class);
    target.setting_policy_layout = Utils.findRequiredViewAsType(source, R.id.setting_policy_layout, "field 'setting_policy_layout'", RelativeLayout.class);
    target.setting_about_layout = Utils.findRequiredViewAsType(source, R.id.setting_about_layout, "field 'setting_about_layout'", RelativeLayout.class);
    target.setting_current_version_layout = Utils.findRequiredViewAsType(source, R.id.setting_current_version_layout, "field 'setting_current_version_layout'", ViewGroup.class);
    target.setting_current_version = Utils.findRequiredViewAsType(source, R.id.setting_current_version, "field 'setting_current_version'", TextView.class);
    target.setting_login_out = Utils.findRequiredViewAsType(source, R.id.setting_login_out, "field 'setting_login_out'", TextView.class);
    // This field is a plain View, so an untyped lookup is used and no cast is needed.
    target.v_red_circular_point = Utils.findRequiredView(source, R.id.v_red_circular_point, "field 'v_red_circular_point'");
    target.btn_act_splash_changeServer = Utils.findRequiredViewAsType(source, R.id.btn_act_splash_changeServer, "field 'btn_act_splash_changeServer'", Button.class);
    target.tv_act_setting_version = Utils.findRequiredViewAsType(source, R.id.tv_act_setting_version, "field 'tv_act_setting_version'", TextView.class);
    target.setting_info_print = Utils.findRequiredViewAsType(source, R.id.setting_info_print, "field 'setting_info_print'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first marks this binder as used, so a later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_clear_cache_layout = null;
    target.setting_agreement_layout = null;
    target.setting_policy_layout = null;
    target.setting_about_layout = null;
    target.setting_current_version_layout = null;
    target.setting_current_version = null;
    target.setting_login_out = null;
    target.v_red_circular_point = null;
    target.btn_act_splash_changeServer = null;
    target.tv_act_setting_version = null;
    target.setting_info_print = null;
  }
}

/*
 * Binds the views of HomeFragment's layout to its fields and later releases them. The constructor
 * searches the given root view for each id, checks the view against the field's declared class,
 * and stores it directly in a non-private field of the fragment. unbind then sets the same fields
 * back to null. The two calls form a one-shot pair: one construction per inflated view, then at
 * most one unbind, because a second unbind throws. HomeFragment code can rely on these fields only
 * between the two calls.
 */
package com.elrivel.reward.fragment.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrivel.reward.R;
import com.elrivel.reward.business.fly.FlyAdModelView;
import com.elrivel.reward.step.WalkView;
import com.elrivel.reward.view.RedPacketLayout;
import com.elrivel.reward.view.StepTipsView;
import com.elrivel.view.ball.walk.WalkWaterView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while it is bound; unbind clears it so the binder no longer keeps the
   * fragment reachable.
   */
  private HomeFragment target;

  /**
   * source must be the root of the inflated fragment layout, because every id is searched for
   * beneath it. A missing id, or a view of another class, makes findRequiredViewAsType throw
   * IllegalStateException, and the quoted description names the field in the message. The layout
   * and these fields therefore have to change together.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted string only feeds the error message; the lookup itself depends only on the R.id
    // value and the class argument.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.swp_frag_homeChildRefresh = Utils.findRequiredViewAsType(source, R.id.swp_frag_homeChildRefresh, "field 'swp_frag_homeChildRefresh'", SmartRefreshLayout.class);
    target.text_coin_today = Utils.findRequiredViewAsType(source, R.id.text_coin_today, "field 'text_coin_today'", TextView.class);
    // RedPacketLayout, WalkView, WalkWaterView, StepTipsView and FlyAdModelView are the app's own
    // view classes. The layout must put exactly those classes, or subclasses of them, under their
    // ids, or the class check fails.
    target.home_recycler_redpacket = Utils.findRequiredViewAsType(source, R.id.home_recycler_redpacket, "field 'home_recycler_redpacket'", RedPacketLayout.class);
    // Despite its prefix, this id is checked as a RecyclerView, so a LinearLayout under it would
    // fail the lookup.
    target.ll_four_ad_contain = Utils.findRequiredViewAsType(source, R.id.ll_four_ad_contain, "field 'll_four_ad_contain'", RecyclerView.class);
    target.red_packet_layout = Utils.findRequiredViewAsType(source, R.id.red_packet_layout, "field 'red_packet_layout'", LinearLayout.class);
    target.walkView = Utils.findRequiredViewAsType(source, R.id.walkView, "field 'walkView'", WalkView.class);
    target.walk_count = Utils.findRequiredViewAsType(source, R.id.walk_count, "field 'walk_count'", TextView.class);
    target.walk_coin_btn = Utils.findRequiredViewAsType(source, R.id.walk_coin_btn, "field 'walk_coin_btn'", TextView.class);
    target.view_walk_water = Utils.findRequiredViewAsType(source, R.id.view_walk_water, "field 'view_walk_water'", WalkWaterView.class);
    // The step figures from step_mileage through step_calorie_yes are all plain TextView lookups;
    // any TextView subclass under these ids passes the check.
    target.step_mileage = Utils.findRequiredViewAsType(source, R.id.step_mileage, "field 'step_mileage'", TextView.class);
    target.step_time_hour = Utils.findRequiredViewAsType(source, R.id.step_time_hour, "field 'step_time_hour'", TextView.class);
    target.step_time_min = Utils.findRequiredViewAsType(source, R.id.step_time_min, "field 'step_time_min'", TextView.class);
    target.step_calorie = Utils.findRequiredViewAsType(source, R.id.step_calorie, "field 'step_calorie'", TextView.class);
    target.walk_coin_describe = Utils.findRequiredViewAsType(source, R.id.walk_coin_describe, "field 'walk_coin_describe'", TextView.class);
    target.step_rank_btn = Utils.findRequiredViewAsType(source, R.id.step_rank_btn, "field 'step_rank_btn'", TextView.class);
    target.step_mileage_yes = Utils.findRequiredViewAsType(source, R.id.step_mileage_yes, "field 'step_mileage_yes'", TextView.class);
    target.step_time_yes = Utils.findRequiredViewAsType(source, R.id.step_time_yes, "field 'step_time_yes'", TextView.class);
    target.step_calorie_yes = Utils.findRequiredViewAsType(source, R.id.step_calorie_yes, "field 'step_calorie_yes'", TextView.class);
    target.step_tips_view = Utils.findRequiredViewAsType(source, R.id.step_tips_view, "field 'step_tips_view'", StepTipsView.class);
    target.rl_home_sum_gold_num = Utils.findRequiredViewAsType(source, R.id.rl_home_sum_gold_num, "field 'rl_home_sum_gold_num'", RelativeLayout.class);
    target.tv_homepage_sum_gold = Utils.findRequiredViewAsType(source, R.id.tv_homepage_sum_gold, "field 'tv_homepage_sum_gold'", TextView.class);
    // Declared only as ViewGroup, so any container class in the layout is accepted here; the same
    // holds for ll_ad_parent, ll_ad and ll_tixian below.
    target.rl_view_stepOtherDataContainner = Utils.findRequiredViewAsType(source, R.id.rl_view_stepOtherDataContainner, "field 'rl_view_stepOtherDataContainner'", ViewGroup.class);
    target.iv_step_gif = Utils.findRequiredViewAsType(source, R.id.iv_step_gif, "field 'iv_step_gif'", ImageView.class);
    target.rl_walk_root = Utils.findRequiredViewAsType(source, R.id.rl_walk_root, "field 'rl_walk_root'", RelativeLayout.class);
    target.tv_step_desc = Utils.findRequiredViewAsType(source, R.id.tv_step_desc, "field 'tv_step_desc'", TextView.class);
    target.iv_speed_up_enter = Utils.findRequiredViewAsType(source, R.id.iv_speed_up_enter, "field 'iv_speed_up_enter'", ImageView.class);
    target.rl_speed_up_hint = Utils.findRequiredViewAsType(source, R.id.rl_speed_up_hint, "field 'rl_speed_up_hint'", RelativeLayout.class);
    target.tv_speed_up_percentage = Utils.findRequiredViewAsType(source, R.id.tv_speed_up_percentage, "field 'tv_speed_up_percentage'", TextView.class);
    target.tv_speed_up_step = Utils.findRequiredViewAsType(source, R.id.tv_speed_up_step, "field 'tv_speed_up_step'", TextView.class);
    target.ll_ad_parent = Utils.findRequiredViewAsType(source, R.id.ll_ad_parent, "field 'll_ad_parent'", ViewGroup.class);
    target.ll_ad = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'll_ad'", ViewGroup.class);
    target.ll_tixian = Utils.findRequiredViewAsType(source, R.id.ll_tixian, "field 'll_tixian'", ViewGroup.class);
    target.tv_tixian_rmb = Utils.findRequiredViewAsType(source, R.id.tv_tixian_rmb, "field 'tv_tixian_rmb'", TextView.class);
    target.iv_tixian_icon = Utils.findRequiredViewAsType(source, R.id.iv_tixian_icon, "field 'iv_tixian_icon'", ImageView.class);
    target.tv_tixian_mark = Utils.findRequiredViewAsType(source, R.id.tv_tixian_mark, "field 'tv_tixian_mark'", TextView.class);
    target.fll_fly_ad_contain = Utils.findRequiredViewAsType(source, R.id.fll_fly_ad_contain, "field 'fll_fly_ad_contain'", FlyAdModelView.class);
    target.ll_today_step = Utils.findRequiredViewAsType(source, R.id.ll_today_step, "field 'll_today_step'", LinearLayout.class);
    // Adding a bound field means adding a lookup here and a matching null assignment in unbind;
    // otherwise the field keeps its old view after unbinding.
    target.iv_jump_act = Utils.findRequiredViewAsType(source, R.id.iv_jump_act, "field 'iv_jump_act'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the fields can still be cleared after this.target is set to null.
    HomeFragment target = this.target;
    // A second call finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder drops its fragment reference even if a later step
    // fails.
    this.target = null;

    // Dropping each view reference lets the old view hierarchy be collected while the fragment
    // instance lives on. After unbind, every one of these fields reads null in HomeFragment code.
    target.scroll_view = null;
    target.swp_frag_homeChildRefresh = null;
    target.text_coin_today = null;
    target.home_recycler_redpacket = null;
    target.ll_four_ad_contain = null;
    target.red_packet_layout = null;
    target.walkView = null;
    target.walk_count = null;
    target.walk_coin_btn = null;
    target.view_walk_water = null;
    target.step_mileage = null;
    target.step_time_hour = null;
    target.step_time_min = null;
    target.step_calorie = null;
    target.walk_coin_describe = null;
    target.step_rank_btn = null;
    target.step_mileage_yes = null;
    target.step_time_yes = null;
    target.step_calorie_yes = null;
    target.step_tips_view = null;
    target.rl_home_sum_gold_num = null;
    target.tv_homepage_sum_gold = null;
    target.rl_view_stepOtherDataContainner = null;
    target.iv_step_gif = null;
    target.rl_walk_root = null;
    target.tv_step_desc = null;
    target.iv_speed_up_enter = null;
    target.rl_speed_up_hint = null;
    target.tv_speed_up_percentage = null;
    target.tv_speed_up_step = null;
    target.ll_ad_parent = null;
    target.ll_ad = null;
    target.ll_tixian = null;
    target.tv_tixian_rmb = null;
    target.iv_tixian_icon = null;
    target.tv_tixian_mark = null;
    target.fll_fly_ad_contain = null;
    target.ll_today_step = null;
    // Mirrors the last lookup in the constructor; the two lists must stay in step.
    target.iv_jump_act = null;
  }
}

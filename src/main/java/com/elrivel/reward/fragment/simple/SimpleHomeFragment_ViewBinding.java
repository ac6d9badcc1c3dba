/*
 * Connects each view field of a SimpleHomeFragment to the view with the matching id inside a given
 * source view, and later releases those references. The constructor does every lookup at once, so
 * it must run after the fragment's layout has been inflated into source. unbind must run exactly
 * once, when the fragment's views are going away, because a second call throws.
 */
package com.elrivel.reward.fragment.simple;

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
import com.elrivel.reward.step.WalkView;
import com.elrivel.reward.view.StepTipsView;
import com.elrivel.view.ball.walk.WalkWaterView;

/**
 * Holds the bound fragment so that unbind can find the same fields the constructor filled.
 */
public class SimpleHomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private SimpleHomeFragment target;

    /**
     * Each lookup goes through ButterKnife's required-view helper, which throws with the quoted
     * field description when the id is absent from source or the view is not of the given class,
     * so the layout must contain every id below with a compatible type.
     */
    public SimpleHomeFragment_ViewBinding(SimpleHomeFragment target, View source) {
        this.target = target;

        // The lookups do not depend on each other, so their order only matters for which missing
        // view is reported first.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.swp_frag_homeChildRefresh = Utils.findRequiredViewAsType(source, R.id.swp_frag_homeChildRefresh, "field 'swp_frag_homeChildRefresh'", SmartRefreshLayout.class);
        target.walkView = Utils.findRequiredViewAsType(source, R.id.walkView, "field 'walkView'", WalkView.class);
        target.walk_count = Utils.findRequiredViewAsType(source, R.id.walk_count, "field 'walk_count'", TextView.class);
        target.walk_coin_btn = Utils.findRequiredViewAsType(source, R.id.walk_coin_btn, "field 'walk_coin_btn'", TextView.class);
        target.view_walk_water = Utils.findRequiredViewAsType(source, R.id.view_walk_water, "field 'view_walk_water'", WalkWaterView.class);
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
        target.iv_flow_topHead = Utils.findRequiredViewAsType(source, R.id.iv_flow_topHead, "field 'iv_flow_topHead'", ImageView.class);
        target.tv_homepage_sum_gold = Utils.findRequiredViewAsType(source, R.id.tv_homepage_sum_gold, "field 'tv_homepage_sum_gold'", TextView.class);
        // Typed as ViewGroup, so any container class in the layout satisfies this binding.
        target.rl_view_stepOtherDataContainner = Utils.findRequiredViewAsType(source, R.id.rl_view_stepOtherDataContainner, "field 'rl_view_stepOtherDataContainner'", ViewGroup.class);


        target.iv_step_gif = Utils.findRequiredViewAsType(source, R.id.iv_step_gif, "field 'iv_step_gif'", ImageView.class);

        target.rl_walk_root = Utils.findRequiredViewAsType(source, R.id.rl_walk_root, "field 'rl_walk_root'", RelativeLayout.class);
        target.tv_step_desc = Utils.findRequiredViewAsType(source, R.id.tv_step_desc, "field 'tv_step_desc'", TextView.class);
        target.iv_speed_up_enter = Utils.findRequiredViewAsType(source, R.id.iv_speed_up_enter, "field 'iv_speed_up_enter'", ImageView.class);
        target.rl_speed_up_hint = Utils.findRequiredViewAsType(source, R.id.rl_speed_up_hint, "field 'rl_speed_up_hint'", RelativeLayout.class);
        target.tv_speed_up_percentage = Utils.findRequiredViewAsType(source, R.id.tv_speed_up_percentage, "field 'tv_speed_up_percentage'", TextView.class);
        target.tv_speed_up_step = Utils.findRequiredViewAsType(source, R.id.tv_speed_up_step, "field 'tv_speed_up_step'", TextView.class);
        target.ll_today_step = Utils.findRequiredViewAsType(source, R.id.ll_today_step, "field 'll_today_step'", LinearLayout.class);
        target.iv_jump_act = Utils.findRequiredViewAsType(source, R.id.iv_jump_act, "field 'iv_jump_act'", ImageView.class);
        target.rv_flow_taskList = Utils.findRequiredViewAsType(source, R.id.rv_flow_taskList, "field 'rv_flow_taskList'", RecyclerView.class);
        // Bound as TextView, so the layout element with this id must be a TextView or a subclass
        // of it, whatever its name suggests.
        target.ll_tixian = Utils.findRequiredViewAsType(source, R.id.ll_tixian, "field 'll_tixian'", TextView.class);


    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before the views are released, so a repeated
        // call sees null and throws instead of clearing twice.
        SimpleHomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field lets the views be collected while the fragment object lives on;
        // fragment code must not read these fields after unbind.
        target.scroll_view = null;
        target.swp_frag_homeChildRefresh = null;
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
        target.iv_flow_topHead = null;
        target.tv_homepage_sum_gold = null;
        target.rl_view_stepOtherDataContainner = null;
        target.iv_step_gif = null;
        target.rl_walk_root = null;
        target.tv_step_desc = null;
        target.iv_speed_up_enter = null;
        target.rl_speed_up_hint = null;
        target.tv_speed_up_percentage = null;
        target.tv_speed_up_step = null;
        target.ll_today_step = null;
        target.iv_jump_act = null;
        target.rv_flow_taskList = null;
        target.ll_tixian = null;
    }
}

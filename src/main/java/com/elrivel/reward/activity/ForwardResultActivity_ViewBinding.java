/*
 * Binds six result-screen view fields of ForwardResultActivity to their layout ids and clears them
 * again on unbind. The single-argument constructor binds from the window's decor view. Butter
 * Knife's required lookups fail with the given field description when an id is missing or has the
 * wrong type.
 */
package com.elrivel.reward.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;

public class ForwardResultActivity_ViewBinding implements Unbinder {
    private ForwardResultActivity target;

    public ForwardResultActivity_ViewBinding(ForwardResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is kept so unbind can clear the same fields later.
     */
    public ForwardResultActivity_ViewBinding(ForwardResultActivity target, View source) {
        this.target = target;

        target.forward_success_time = Utils.findRequiredViewAsType(source, R.id.forward_success_time, "field 'forward_success_time'", TextView.class);
        target.forward_result_money = Utils.findRequiredViewAsType(source, R.id.forward_result_money, "field 'forward_result_money'", TextView.class);
        target.forward_result_way = Utils.findRequiredViewAsType(source, R.id.forward_result_way, "field 'forward_result_way'", TextView.class);
        target.vw_forward_result_successLine = Utils.findRequiredView(source, R.id.vw_forward_result_successLine, "field 'vw_forward_result_successLine'");
        target.iv_forward_result_successLittleIcon = Utils.findRequiredViewAsType(source, R.id.iv_forward_result_successLittleIcon, "field 'iv_forward_result_successLittleIcon'", ImageView.class);
        target.tv_forward_result_successDes = Utils.findRequiredViewAsType(source, R.id.tv_forward_result_successDes, "field 'tv_forward_result_successDes'", TextView.class);
    }

    @Override
    public void unbind() {
        ForwardResultActivity target = this.target;
        // A second unbind fails here, because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forward_success_time = null;
        target.forward_result_money = null;
        target.forward_result_way = null;
        target.vw_forward_result_successLine = null;
        target.iv_forward_result_successLittleIcon = null;
        target.tv_forward_result_successDes = null;
    }
}

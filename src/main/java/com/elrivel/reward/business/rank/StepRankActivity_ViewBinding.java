/*
 * Finds the three bound views of StepRankActivity under a root view and stores them in its public
 * fields, throwing through findRequiredViewAsType if any is missing or mistyped. unbind nulls
 * those fields and can be called only once.
 */
package com.elrivel.reward.business.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.elrivel.reward.R;

public class StepRankActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which sets it to null.
     */
    private StepRankActivity target;

    @UiThread
    public StepRankActivity_ViewBinding(StepRankActivity target) {
        // The decor view serves as the root for the lookup, which needs the layout to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StepRankActivity_ViewBinding(StepRankActivity target, View source) {
        this.target = target;

        // The quoted field name appears only in the failure message.
        target.smart_step_rank = Utils.findRequiredViewAsType(source, R.id.smart_step_rank, "field 'smart_step_rank'", SmartRefreshLayout.class);
        target.rv_step_rank = Utils.findRequiredViewAsType(source, R.id.rv_step_rank, "field 'rv_step_rank'", RecyclerView.class);
        target.smart_step_rank_footer = Utils.findRequiredViewAsType(source, R.id.smart_step_rank_footer, "field 'smart_step_rank_footer'", ClassicsFooter.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepRankActivity target = this.target;
        // A repeated unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smart_step_rank = null;
        target.rv_step_rank = null;
        target.smart_step_rank_footer = null;
    }
}

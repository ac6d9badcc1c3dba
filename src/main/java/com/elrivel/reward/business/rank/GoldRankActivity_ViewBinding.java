/*
 * Finds the three bound views of GoldRankActivity by id under a source view and stores them in its
 * public fields; unbind later sets those fields back to null. ButterKnife's findRequiredViewAsType
 * throws if a view is missing or has the wrong type.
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

public class GoldRankActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; set to null once unbind runs.
     */
    private GoldRankActivity target;

    @UiThread
    public GoldRankActivity_ViewBinding(GoldRankActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoldRankActivity_ViewBinding(GoldRankActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when the lookup fails.
        target.smart_step_rank = Utils.findRequiredViewAsType(source, R.id.smart_step_rank, "field 'smart_step_rank'", SmartRefreshLayout.class);
        target.rv_step_rank = Utils.findRequiredViewAsType(source, R.id.rv_step_rank, "field 'rv_step_rank'", RecyclerView.class);
        target.smart_step_rank_footer = Utils.findRequiredViewAsType(source, R.id.smart_step_rank_footer, "field 'smart_step_rank_footer'", ClassicsFooter.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldRankActivity target = this.target;
        // A second call fails here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smart_step_rank = null;
        target.rv_step_rank = null;
        target.smart_step_rank_footer = null;
    }
}

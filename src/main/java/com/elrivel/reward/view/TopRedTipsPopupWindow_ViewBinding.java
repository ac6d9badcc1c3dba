/*
 * Binds tipsView for TopRedTipsPopupWindow in ButterKnife's style. The constructor looks up the
 * required TextView in the given source view and assigns it to the target. unbind clears that
 * field and detaches the target.
 */
package com.elrivel.reward.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;

public class TopRedTipsPopupWindow_ViewBinding implements Unbinder {
    private TopRedTipsPopupWindow target;

    public TopRedTipsPopupWindow_ViewBinding(TopRedTipsPopupWindow target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or is not a TextView; the string is
        // used in that error message.
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.top_red_tips, "field 'tipsView'", TextView.class);
    }

    @Override
    public void unbind() {
        TopRedTipsPopupWindow target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipsView = null;
    }
}

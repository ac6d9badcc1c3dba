/*
 * Binds four views of DrinkTipActivity onto its fields and later clears them, following the
 * ButterKnife Unbinder pattern. The one-argument constructor uses the activity window's decor view
 * as the root, and the two-argument constructor does the lookups. unbind nulls the fields once,
 * and a second call throws.
 */
package com.elrivel.reward.business.drink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.elrivel.reward.R;

public class DrinkTipActivity_ViewBinding implements Unbinder {

    private DrinkTipActivity target;

    public DrinkTipActivity_ViewBinding(DrinkTipActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DrinkTipActivity_ViewBinding(DrinkTipActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent under source or the
        // view is not of the requested type.
        target.stv_act_drinkTip_go = Utils.findRequiredViewAsType(source, R.id.stv_act_drinkTip_go, "field 'stv_act_drinkTip_go'", SuperTextView.class);
        target.iv_act_drinkTip_icon = Utils.findRequiredViewAsType(source, R.id.iv_act_drinkTip_icon, "field 'iv_act_drinkTip_icon'", ImageView.class);
        target.iv_act_drinkTip_close = Utils.findRequiredViewAsType(source, R.id.iv_act_drinkTip_close, "field 'iv_act_drinkTip_close'", ImageView.class);
        target.tv_act_drinkTip_tipMsg = Utils.findRequiredViewAsType(source, R.id.tv_act_drinkTip_tipMsg, "field 'tv_act_drinkTip_tipMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        DrinkTipActivity target = this.target;
        // After the first unbind, target is null, so any further call ends here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stv_act_drinkTip_go = null;
        target.iv_act_drinkTip_icon = null;
        target.iv_act_drinkTip_close = null;
        target.tv_act_drinkTip_tipMsg = null;
    }
}

/*
 * Binds the home icon container and the GIF image view of HomeActivity from the decor view or a
 * given root, and nulls both fields on unbind. Each binding object can be unbound only once.
 */
package com.elrivel.reward.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.fl_home_icon = Utils.findRequiredViewAsType(source, R.id.fl_home_icon, "field 'fl_home_icon'", ViewGroup.class);
        target.iv_view_gif = Utils.findRequiredViewAsType(source, R.id.iv_view_gif, "field 'iv_view_gif'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Unbinding twice throws, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_home_icon = null;
        target.iv_view_gif = null;
    }
}

/*
 * Binds the six annotated views of RealNameAuthActivity from a root view and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.elrivel.reward.business.highreward;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private RealNameAuthActivity target;

  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or has another
    // view type.
    target.bind_id_no = Utils.findRequiredViewAsType(source, R.id.bind_id_no, "field 'bind_id_no'", EditText.class);
    target.bind_real_name = Utils.findRequiredViewAsType(source, R.id.bind_real_name, "field 'bind_real_name'", EditText.class);
    target.bind_now = Utils.findRequiredViewAsType(source, R.id.bind_now, "field 'bind_now'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.bind_wechat_tips, "field 'tips'", TextView.class);
    target.privacy_text = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'privacy_text'", TextView.class);
    target.checkbox_user_agree = Utils.findRequiredViewAsType(source, R.id.checkbox_user_agree, "field 'checkbox_user_agree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RealNameAuthActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.bind_id_no = null;
    target.bind_real_name = null;
    target.bind_now = null;
    target.tips = null;
    target.privacy_text = null;
    target.checkbox_user_agree = null;
  }
}

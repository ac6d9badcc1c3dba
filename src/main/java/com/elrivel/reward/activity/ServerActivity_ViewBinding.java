/*
 * Binds the views of a ServerActivity to its fields and routes clicks on eight buttons to its
 * changeServer method, implementing butterknife's Unbinder. The constructor looks up each view by
 * id in a source view, casts it to the field's type and stores it on the target. A lookup that
 * finds no view, or finds a view of the wrong type, fails at once. Each clickable view is also
 * kept in a field of this class, so unbind can later detach its listener. unbind nulls the
 * target's fields and the kept views, and calling it a second time throws.
 */
package com.elrivel.reward.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivel.reward.R;

public class ServerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ServerActivity target;

  /**
   * Click-bearing views are kept here even when the target has no field for them, because unbind
   * needs them to remove the listeners.
   */
  private View btnMsspServerView;
  private View btnMsspTestserverView;
  private View btnMsspTestAppChannelView;
  private View btnActServerProductView;
  private View btnActServerTestView;
  private View btnActServerCustView;
  private View btnSetTokenView;
  private View btnClearTokenView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public ServerActivity_ViewBinding(ServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All bindings are made in this one pass. The first missing or wrongly typed view stops it with
   * an exception, and later fields stay unset.
   */
  public ServerActivity_ViewBinding(final ServerActivity target, View source) {
    this.target = target;

    target.tv_act_serverApiProduct = Utils.findRequiredViewAsType(source, R.id.tv_act_serverApiProduct, "field 'tv_act_serverApiProduct'", TextView.class);
    target.tv_act_serverTaskProduct = Utils.findRequiredViewAsType(source, R.id.tv_act_serverTaskProduct, "field 'tv_act_serverTaskProduct'", TextView.class);
    target.tv_act_serverApiTest = Utils.findRequiredViewAsType(source, R.id.tv_act_serverApiTest, "field 'tv_act_serverApiTest'", TextView.class);
    target.tv_act_serverTaskTest = Utils.findRequiredViewAsType(source, R.id.tv_act_serverTaskTest, "field 'tv_act_serverTaskTest'", TextView.class);
    target.et_act_serverApiCust = Utils.findRequiredViewAsType(source, R.id.et_act_serverApiCust, "field 'et_act_serverApiCust'", EditText.class);
    target.et_act_serverTaskCust = Utils.findRequiredViewAsType(source, R.id.et_act_serverTaskCust, "field 'et_act_serverTaskCust'", EditText.class);
    target.tv_act_serverApiCurrent = Utils.findRequiredViewAsType(source, R.id.tv_act_serverApiCurrent, "field 'tv_act_serverApiCurrent'", TextView.class);
    target.tv_act_serverTaskCurrent = Utils.findRequiredViewAsType(source, R.id.tv_act_serverTaskCurrent, "field 'tv_act_serverTaskCurrent'", TextView.class);
    target.et_test_token = Utils.findRequiredViewAsType(source, R.id.et_test_token, "field 'et_test_token'", EditText.class);
    // Reused for each clickable view in turn. Each view is found untyped first, so the same
    // reference can be cast for the field and also given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_mssp_server, "field 'btn_mssp_server' and method 'changeServer'");
    target.btn_mssp_server = Utils.castView(view, R.id.btn_mssp_server, "field 'btn_mssp_server'", Button.class);
    btnMsspServerView = view;
    // Every button shares changeServer, so the clicked view passed to doClick is the only thing
    // that tells the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mssp_testserver, "field 'btn_mssp_testserver' and method 'changeServer'");
    target.btn_mssp_testserver = Utils.castView(view, R.id.btn_mssp_testserver, "field 'btn_mssp_testserver'", Button.class);
    btnMsspTestserverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServer(p0);
      }
    });
    // An input field bound between two buttons. It gets no listener.
    target.et_mssp_testAppChannel = Utils.findRequiredViewAsType(source, R.id.et_mssp_testAppChannel, "field 'et_mssp_testAppChannel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_mssp_testAppChannel, "field 'btn_mssp_testAppChannel' and method 'changeServer'");
    target.btn_mssp_testAppChannel = Utils.castView(view, R.id.btn_mssp_testAppChannel, "field 'btn_mssp_testAppChannel'", Button.class);
    btnMsspTestAppChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServer(p0);
      }
    });
    // These views only need a listener, so no target field is written and the message names just
    // the method.
    view = Utils.findRequiredView(source, R.id.btn_act_serverProduct, "method 'changeServer'");
    btnActServerProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_act_serverTest, "method 'changeServer'");
    btnActServerTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_act_serverCust, "method 'changeServer'");
    btnActServerCustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_token, "method 'changeServer'");
    btnSetTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_token, "method 'changeServer'");
    btnClearTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServer(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy because this.target was cleared above.
    target.tv_act_serverApiProduct = null;
    target.tv_act_serverTaskProduct = null;
    target.tv_act_serverApiTest = null;
    target.tv_act_serverTaskTest = null;
    target.et_act_serverApiCust = null;
    target.et_act_serverTaskCust = null;
    target.tv_act_serverApiCurrent = null;
    target.tv_act_serverTaskCurrent = null;
    target.et_test_token = null;
    target.btn_mssp_server = null;
    target.btn_mssp_testserver = null;
    target.et_mssp_testAppChannel = null;
    target.btn_mssp_testAppChannel = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that point at the activity.
    btnMsspServerView.setOnClickListener(null);
    btnMsspServerView = null;
    btnMsspTestserverView.setOnClickListener(null);
    btnMsspTestserverView = null;
    btnMsspTestAppChannelView.setOnClickListener(null);
    btnMsspTestAppChannelView = null;
    btnActServerProductView.setOnClickListener(null);
    btnActServerProductView = null;
    btnActServerTestView.setOnClickListener(null);
    btnActServerTestView = null;
    btnActServerCustView.setOnClickListener(null);
    btnActServerCustView = null;
    btnSetTokenView.setOnClickListener(null);
    btnSetTokenView = null;
    btnClearTokenView.setOnClickListener(null);
    btnClearTokenView = null;
  }
}

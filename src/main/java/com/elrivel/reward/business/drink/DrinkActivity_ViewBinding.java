/*
 * Fills the view fields of a DrinkActivity from its layout and clears them again. The constructor
 * looks up sixteen views by resource id under a root view, by default the activity window's decor
 * view, and stores each in the matching field. Butter Knife's required lookups throw, naming the
 * quoted field, if an id is missing or a typed lookup finds a view of another class. unbind()
 * clears its own target reference first, then nulls every field it filled, and a second call
 * throws.
 */
package com.elrivel.reward.business.drink;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.reward.R;
import com.elrivel.reward.view.DrinkTimeRunTextView;
import com.elrivel.reward.view.MyGridView;
import com.elrivel.reward.view.cbarrage.CBarrageView;

public class DrinkActivity_ViewBinding implements Unbinder {
  private DrinkActivity target;

  public DrinkActivity_ViewBinding(DrinkActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public DrinkActivity_ViewBinding(DrinkActivity target, View source) {
    this.target = target;

    target.btn_drink = Utils.findRequiredViewAsType(source, R.id.btn_drink, "field 'btn_drink'", DrinkTimeRunTextView.class);
    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", MyGridView.class);
    target.cup_img = Utils.findRequiredViewAsType(source, R.id.cup_img, "field 'cup_img'", ImageView.class);
    target.cup_full = Utils.findRequiredViewAsType(source, R.id.cup_full, "field 'cup_full'", ImageView.class);
    target.vp_drink_hint = Utils.findRequiredViewAsType(source, R.id.vp_drink_hint, "field 'vp_drink_hint'", ViewPager.class);
    target.iv_mark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.cup_zhezhao = Utils.findRequiredViewAsType(source, R.id.cup_zhezhao, "field 'cup_zhezhao'", ImageView.class);
    target.drink_theme_recycler = Utils.findRequiredViewAsType(source, R.id.drink_theme_recycler, "field 'drink_theme_recycler'", RecyclerView.class);
    // The barrage view field is found under the id sv_danmaku, not under an id that matches the
    // field name.
    target.cBarrageView = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'cBarrageView'", CBarrageView.class);
    // Looked up without a class argument, so this view is stored without a type check.
    target.drink_gold_taizi = Utils.findRequiredView(source, R.id.drink_gold_taizi, "field 'drink_gold_taizi'");
    target.cup_layout = Utils.findRequiredViewAsType(source, R.id.cup_layout, "field 'cup_layout'", RelativeLayout.class);
    target.iv_danmu_edit = Utils.findRequiredViewAsType(source, R.id.iv_danmu_edit, "field 'iv_danmu_edit'", ImageView.class);
    target.drink_record = Utils.findRequiredViewAsType(source, R.id.drink_record, "field 'drink_record'", ImageView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.drink_barrage_num_layout = Utils.findRequiredViewAsType(source, R.id.drink_barrage_num_layout, "field 'drink_barrage_num_layout'", LinearLayout.class);
    target.drink_barrage_num = Utils.findRequiredViewAsType(source, R.id.drink_barrage_num, "field 'drink_barrage_num'", TextView.class);
  }

  @Override
  public void unbind() {
    DrinkActivity target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_drink = null;
    target.grid_view = null;
    target.cup_img = null;
    target.cup_full = null;
    target.vp_drink_hint = null;
    target.iv_mark = null;
    target.cup_zhezhao = null;
    target.drink_theme_recycler = null;
    target.cBarrageView = null;
    target.drink_gold_taizi = null;
    target.cup_layout = null;
    target.iv_danmu_edit = null;
    target.drink_record = null;
    target.scroll_view = null;
    target.drink_barrage_num_layout = null;
    target.drink_barrage_num = null;
  }
}

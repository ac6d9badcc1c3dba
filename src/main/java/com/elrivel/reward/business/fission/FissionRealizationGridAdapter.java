/*
 * Supplies the cells of a grid of withdrawal amount options, one per WalletForwardMoneyVo in the
 * list given to the constructor. Each cell shows an optional title tag, the amount with a 元
 * suffix, and its selected state through a checkbox and a background. getView reads the list on
 * every call, so changes made to items through getList appear once the grid rebuilds its cells.
 * The first option gets a greyed look when it is marked as not withdrawable.
 */
package com.elrivel.reward.business.fission;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.WalletForwardMoneyVo;

import java.util.List;

public class FissionRealizationGridAdapter extends BaseAdapter {
    private List<WalletForwardMoneyVo> list;
    private Context                    context;

    public FissionRealizationGridAdapter(Context context, List<WalletForwardMoneyVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows nothing and getItem and getView are
        // not reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item if the list is reordered.
        return position;
    }

    public List<WalletForwardMoneyVo> getList() {
        return this.list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletGridHolder holder;
        if (convertView == null) {
            holder = new WalletGridHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fission_realization_grid, null);
            holder.forward_grid_item_tv = (TextView) convertView.findViewById(R.id.forward_grid_item_tv);
            holder.forward_grid_item_btn = (CheckBox) convertView.findViewById(R.id.forward_grid_item_btn);
            holder.forward_grid_item_fl = (FrameLayout) convertView.findViewById(R.id.forward_grid_item_fl);
            holder.forward_extra = (TextView) convertView.findViewById(R.id.forward_extra);
            // The holder is stored on the view so that recycled cells skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (WalletGridHolder) convertView.getTag();
        }
        WalletForwardMoneyVo vo = list.get(position);
        // A null or empty title hides the tag with GONE, so it takes no space. Recycled cells need
        // this reset.
        if (!TextUtils.isEmpty(vo.getTitle())) {
            String title = vo.getTitle();
            holder.forward_extra.setText(title);
            holder.forward_extra.setVisibility(View.VISIBLE);
        } else {
            holder.forward_extra.setVisibility(View.GONE);
        }
        // For example, an amount of 10 is shown as "10元".
        holder.forward_grid_item_tv.setText(vo.getRmb() + "元");

        // Both branches set the checked state, visibility and background, because a recycled view
        // may still carry another item's state.
        if (list.get(position).isSelected()) {
            holder.forward_grid_item_btn.setChecked(true);
            holder.forward_grid_item_btn.setVisibility(View.VISIBLE);
            holder.forward_grid_item_fl.setBackgroundResource(R.drawable.shap_round_corner_e6);
        } else {
            holder.forward_grid_item_btn.setChecked(false);
            holder.forward_grid_item_btn.setVisibility(View.GONE);
            holder.forward_grid_item_fl.setBackgroundResource(R.drawable.shap_round_corner_f2);
        }

        // This check comes last so that it overrides the selection branch: even a selected first
        // item loses its checkbox and gets the e9 background and the c_9 text color. Both branches
        // return the same view.
        if (position == 0 && vo.getIsWithdraw().equals("0")) {
            //isWithdraw 为 是否可提现  0否
            holder.forward_grid_item_btn.setVisibility(View.GONE);
            holder.forward_grid_item_fl.setBackground(context.getResources().getDrawable(R.drawable.shap_round_corner_e9));
            holder.forward_grid_item_tv.setTextColor(context.getResources().getColor(R.color.c_9));
            return convertView;
        } else
            return convertView;
    }

    /**
     * Caches the four child views of one cell.
     */
    static class WalletGridHolder {
        TextView forward_extra;
        TextView     forward_grid_item_tv;
        CheckBox     forward_grid_item_btn;
        FrameLayout  forward_grid_item_fl;
    }
}

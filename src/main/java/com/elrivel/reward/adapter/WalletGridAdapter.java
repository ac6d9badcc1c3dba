/*
 * Fills a grid of withdrawal amounts, one cell per entry of a list the caller passes in and can
 * read back through getList. getView reuses the convert view and its tagged holder. It writes an
 * optional extra title, the amount with "元", and the checked look taken from isSelected. The first
 * cell may then have that look overridden. The adapter only reads the selection flag and never
 * changes it.
 */
package com.elrivel.reward.adapter;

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

public class WalletGridAdapter extends BaseAdapter {
    private Context context;
    private List<WalletForwardMoneyVo> list;

    public WalletGridAdapter(Context context, List<WalletForwardMoneyVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WalletGridHolder walletGridHolder;
        View view;
        // On first use, the cell is inflated, its four views are looked up once and the holder is
        // kept in the tag. Later calls with a convertView read the holder back from that tag.
        if (convertView == null) {
            walletGridHolder = new WalletGridHolder();
            // Inflated with a null root, so the grid supplies no layout params at this point.
            view = LayoutInflater.from(context).inflate(R.layout.item_forward_grid, null);
            walletGridHolder.forward_grid_item_tv = view.findViewById(R.id.forward_grid_item_tv);
            walletGridHolder.forward_grid_item_btn = view.findViewById(R.id.forward_grid_item_btn);
            walletGridHolder.forward_grid_item_fl = view.findViewById(R.id.forward_grid_item_fl);
            walletGridHolder.forward_extra = view.findViewById(R.id.forward_extra);
            view.setTag(walletGridHolder);
        } else {
            view = convertView;
            walletGridHolder = (WalletGridHolder) view.getTag();
        }
        WalletForwardMoneyVo walletForwardMoneyVo = list.get(position);

        // Visibility is set in both branches so a reused cell never keeps an earlier cell's extra
        // title.
        if (!TextUtils.isEmpty(walletForwardMoneyVo.getTitle())) {
            String extra = walletForwardMoneyVo.getTitle();
            walletGridHolder.forward_extra.setText(extra);
            walletGridHolder.forward_extra.setVisibility(View.VISIBLE);
        } else {
            walletGridHolder.forward_extra.setVisibility(View.GONE);
        }

        walletGridHolder.forward_grid_item_tv.setText(walletForwardMoneyVo.getRmb() + "元");
        // A selected cell shows the checked box with one background. An unselected cell hides the
        // box and uses the other background.
        if (list.get(position).isSelected()) {
            walletGridHolder.forward_grid_item_btn.setChecked(true);
            walletGridHolder.forward_grid_item_btn.setVisibility(View.VISIBLE);
            walletGridHolder.forward_grid_item_fl.setBackgroundResource(R.drawable.shap_round_corner_e6);
        } else {
            walletGridHolder.forward_grid_item_btn.setChecked(false);
            walletGridHolder.forward_grid_item_btn.setVisibility(View.GONE);
            walletGridHolder.forward_grid_item_fl.setBackgroundResource(R.drawable.shap_round_corner_f2);
        }

        // 第一项不可提现时置灰
        if (position == 0 && walletForwardMoneyVo.getIsWithdraw().equals("0")) {
            walletGridHolder.forward_grid_item_btn.setVisibility(View.GONE);
            // This block runs after the selection styling, so it overrides it. When the first
            // cell's withdraw flag is "0", the box is hidden even if selected, and the cell gets
            // its own background and text colour.
            walletGridHolder.forward_grid_item_fl.setBackground(context.getResources().getDrawable(R.drawable.shap_round_corner_e9));
            walletGridHolder.forward_grid_item_tv.setTextColor(context.getResources().getColor(R.color.c_9));
        }

        return view;
    }

    public List<WalletForwardMoneyVo> getList() {
        return list;
    }

    /**
     * Per-cell view references kept in the cell's tag and reused when the view is recycled.
     */
    class WalletGridHolder {

        TextView forward_grid_item_tv;
        CheckBox forward_grid_item_btn;
        FrameLayout forward_grid_item_fl;
        TextView forward_extra;
    }

}

/*
 * Shows a list of report reasons, one string per row, in the item_report layout's text view.
 */
package com.elrivel.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrivel.reward.R;
import com.elrivel.reward.adapter.viewholder.ReportHolder;

import java.util.List;

/**
 * 举报列表
 */
public class ReportAdapter extends BaseRecyclerAdapter<String, ReportHolder> {

    public ReportAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected void bindData(ReportHolder holder, String data, int position) {
        holder.tv_item_report_content.setText(data);
    }

    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        // Each inflated row is passed to the base class's onItemClickListener before its holder is
        // created, so that call runs once per created view rather than on every bind.
        onItemClickListener(inflate);
        return new ReportHolder(inflate);
    }
}

/*
 * Holds the single text view of a report list row, looked up once by id so a RecyclerView adapter
 * can reuse it on each bind.
 */
package com.elrivel.reward.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.R;

public class ReportHolder extends RecyclerView.ViewHolder{
    public TextView tv_item_report_content;
    public ReportHolder(View view) {
        super(view);
        tv_item_report_content = view.findViewById(R.id.tv_item_report_content);
    }
}

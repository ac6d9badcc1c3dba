/*
 * Shows a list of FuLiTaskItemVo entries as rows built from the item_task_in_coral layout. The
 * constructor hands the context and list to BaseRecyclerAdapter and keeps one inflater.
 * onCreateViewHolder inflates a row and looks up its views once. bindData then writes each item's
 * name, description and reward text into those cached views.
 */
package com.elrivel.reward.business.fuli;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.R;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;

import java.util.List;

public class FuLiTaskAdapter extends BaseRecyclerAdapter<FuLiTaskItemVo, FuLiTaskAdapter.FuLiTaskViewHolder> {

    /**
     * Created once in the constructor from the given context and reused for every row that is
     * inflated.
     */
    private final LayoutInflater from;

    public FuLiTaskAdapter(Context context, List<FuLiTaskItemVo> list) {
        super(context, list);
        from = LayoutInflater.from(context);
    }


    @Override
    protected void bindData(FuLiTaskViewHolder viewHolder, final FuLiTaskItemVo bean, int position) {
        // 任务名称
        viewHolder.tv_name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        // 任务描述
        viewHolder.tv_desc.setText(TextUtils.isEmpty(bean.describe) ? "" : bean.describe);
        // 任务奖励
        String award = String.format("+%s米", bean.award);
        viewHolder.tv_coin_num.setText(award);
    }

    @NonNull
    @Override
    public FuLiTaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView attaches rows itself.
        return new FuLiTaskViewHolder(from.inflate(R.layout.item_task_in_coral, viewGroup, false));
    }


    /**
     * Holds the row's views, found once when the holder is made, so binding a row needs no further
     * findViewById calls.
     */
    static class FuLiTaskViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_desc;
        TextView tv_coin_num;
        LinearLayout ll_task_pre;


        public FuLiTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            // 任务名称
            tv_name = itemView.findViewById(R.id.tv_name);
            // 任务描述
            tv_desc = itemView.findViewById(R.id.tv_desc);
            // 任务奖励
            tv_coin_num = itemView.findViewById(R.id.tv_coin_num);
            // 任务进度
            ll_task_pre = itemView.findViewById(R.id.ll_task_pre);

        }
    }
}

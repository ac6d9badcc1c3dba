/*
 * Binds sign-in box entries to bottom-list items, showing the day count, an open or closed box
 * image and an optional maximum-reward tip. The layout inflater is created once in the constructor
 * and reused for every new view. setData swaps the base class's listValue reference.
 */
package com.elrivel.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.SignInBoxtemVo;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

/**
 * 底部列表
 */
public class SignInBeforeBottomAdapter extends BaseRecyclerAdapter<SignInBoxtemVo, SignInBeforeBottomAdapter.SignInBeforeGridViewHolder> {
    private final LayoutInflater from;

    public SignInBeforeBottomAdapter(Context context, List<SignInBoxtemVo> list) {
        super(context, list);
        from = LayoutInflater.from(context);
    }

    public void setData(List<SignInBoxtemVo> data) {
        // No refresh is triggered here, so callers must notify the adapter after swapping the
        // data.
        this.listValue = data;
    }

    @Override
    protected void bindData(SignInBeforeGridViewHolder holder, SignInBoxtemVo data, int position) {
        holder.tv_day.setText(data.getOpenCondition() + "天");
        // Only an openStatus of 1 shows the opened box; any other value shows the normal box.
        if (data.getOpenStatus() == 1){
            GlideLoadUtils.getInstance().glideLoadImg(context, R.mipmap.signin_before_box_open, holder.iv_bg, new RequestOptions());
        } else {
            GlideLoadUtils.getInstance().glideLoadImg(context, R.mipmap.signin_before_box_normal, holder.iv_bg, new RequestOptions());
        }
        if(data.isShowTipView()){
            holder.tip_view.setVisibility(View.VISIBLE);
            // The tip is 最高, a line break, the amount, then 金币. For a maximum of 50 it shows 最高 on
            // one line and 50金币 below it.
            holder.tip_view.setText("最高\n" + data.getRewardMaxGold()+ "金币");
        }else{
            // INVISIBLE rather than GONE keeps the tip's space, so items with and without a tip
            // keep the same layout.
            holder.tip_view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public SignInBeforeGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = from.inflate(R.layout.item_sign_in_before_bottom, parent, false);
        onItemClickListener(view);
        return new SignInBeforeGridViewHolder(view);
    }

    class SignInBeforeGridViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg ;
        TextView tv_day ;
        TextView tip_view ;

        SignInBeforeGridViewHolder(View convertView) {
            super(convertView);
            iv_bg = convertView.findViewById(R.id.iv_bg);
            tv_day = convertView.findViewById(R.id.tv_day);
            tip_view = convertView.findViewById(R.id.sign_in_max_reward);
        }

    }

}

/*
 * Shows benefit items in a grid, each with an icon with rounded corners, a title and a
 * description, on top of the base adapter's list handling and click forwarding. The base
 * onBindViewHolder supplies each BenefitVo to bindData, and click listeners attached at creation
 * are attached again on every bind.
 */
package com.elrivel.reward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.BenefitVo;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

public class BenefitGridAdapter extends BaseRecyclerAdapter<BenefitVo, BenefitGridAdapter.BenefitGridViewHolder>{

    /**
     * One options instance is reused for every bind, with the same drawable as both placeholder
     * and error image.
     */
    private final RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.bg_default)
            .error(R.mipmap.bg_default);

    public BenefitGridAdapter(FragmentActivity activity, List<BenefitVo> beenList) {
        super(activity,beenList);
    }

    @Override
    protected void bindData(BenefitGridViewHolder holder, BenefitVo data, int position) {
        // data comes from getItemData, so it is assumed non-null for any bound position.
        holder.tv_desc.setText(data.getDesc());
        holder.tv_title.setText(data.getTitle());
        String icon = data.getIcon();
        ImageView imageView = holder.iv_icon;
        // A corner value of 6 is passed to the loader.
        GlideLoadUtils.getInstance().glideLoadImgCorners(context,icon,imageView,requestOptions,6);
    }

    @Override
    public BenefitGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_benefit_grid, parent, false);
        // Listeners attached here read the position tag only on click, and by then
        // onBindViewHolder has set it.
        onItemClickListener(view);
        return new BenefitGridViewHolder(view);
    }

    class BenefitGridViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_desc;
        BenefitGridViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}

/*
 * Shows benefits as a vertical list of large images with rounded corners, reusing the base
 * adapter's list handling and click forwarding. bindData sets up the per-row visuals, and only the
 * first row gets an extra top marker.
 */
package com.elrivel.reward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.BenefitVo;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

public class BenefitListAdapter extends BaseRecyclerAdapter<BenefitVo,BenefitListAdapter.BenefitListViewHolder> {

    /**
     * One options instance is shared by all rows, with one drawable for both placeholder and
     * error.
     */
    private final RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.bg_default)
            .error(R.mipmap.bg_default);

    public BenefitListAdapter(FragmentActivity activity, List<BenefitVo> beenList) {
        super(activity,beenList);
    }

    @Override
    protected void bindData(BenefitListViewHolder holder, BenefitVo data, int position) {
        // Visibility is set both ways because holders are recycled, and a reused holder from row 0
        // would otherwise keep the marker.
        if (position == 0) {
            holder.v_top_mark.setVisibility(View.VISIBLE);
        } else {
            holder.v_top_mark.setVisibility(View.GONE);
        }
        ImageView imageView = holder.iv_big_img;
        String bigImg = data.getBigImg();
        // Uses a corner value of 10, larger than the grid adapter's 6.
        GlideLoadUtils.getInstance().glideLoadImgCorners(context,bigImg,imageView,requestOptions,10);
    }

    @Override
    public BenefitListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_benefit_list, parent, false);
        // Click listeners are attached at creation and again on each bind by the base adapter.
        onItemClickListener(view);
        return new BenefitListViewHolder(view);
    }


    class BenefitListViewHolder extends RecyclerView.ViewHolder{
        View v_top_mark;
        ImageView iv_big_img;
        BenefitListViewHolder(@NonNull View itemView) {
            super(itemView);
            v_top_mark = itemView.findViewById(R.id.v_top_mark);
            iv_big_img = itemView.findViewById(R.id.iv_big_img);
        }
    }
}

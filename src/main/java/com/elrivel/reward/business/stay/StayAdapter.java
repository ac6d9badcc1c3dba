/*
 * Binds a list of ApkInfoVo items to rows of layout_stay_download_list. bindData fills each row
 * with the item's title, its description or a fixed fallback, one reward string shared by all
 * rows, and the item's icon. The rows are created in onCreateViewHolder with a cached inflater.
 */
package com.elrivel.reward.business.stay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.R;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;

import java.util.List;

public class StayAdapter extends BaseRecyclerAdapter<ApkInfoVo,StayAdapter.StayAdapterViewHolder> {
    /**
     * Created once from the constructor's context and reused for every row that is inflated.
     */
    private final LayoutInflater from;
    /**
     * Set only in the constructor, so every row shows the same reward text.
     */
    private String stayReward;
    public StayAdapter(Context context, List<ApkInfoVo> data,String stayReward) {
        super(context, data);
        from = LayoutInflater.from(context);
        this.stayReward = stayReward;
    }

    @Override
    protected void bindData(StayAdapterViewHolder viewHolder, ApkInfoVo itemData, int position) {
        viewHolder.tv_name.setText(itemData.title);

        // TextUtils.isEmpty is true for both null and "", so either case falls back to the fixed
        // label.
        CharSequence desc = TextUtils.isEmpty(itemData.desc)  ? "签到1分钟以上" : itemData.desc;

        viewHolder.tv_desc.setText(desc);

        viewHolder.tv_coin_num.setText(stayReward);

        // A null icon clears the image, so a recycled row does not keep the previous item's icon.
        viewHolder.iv_icon.setImageDrawable(itemData.icon);

    }

    @Override
    public StayAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // that the layout's params are kept.
        return  new StayAdapterViewHolder(from.inflate(R.layout.layout_stay_download_list,parent,false));
    }

    /**
     * Looks up the four views once per inflated row, so binding does not repeat findViewById.
     */
    static class StayAdapterViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_desc;
        TextView tv_coin_num;
        public StayAdapterViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_coin_num = itemView.findViewById(R.id.tv_coin_num);
        }

    }
}

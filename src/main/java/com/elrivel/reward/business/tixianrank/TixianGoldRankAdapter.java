/*
 * Feeds a RecyclerView in which position 0 is the header holding the current user's rank, and
 * positions 1..n map to rankVoList indices 0..n-1. The activity calls setMyRank and setRankVoList
 * for the first page and addRankVoList for later pages, and each of these fires a notify call so
 * the view redraws. The two view holders look up the same four child ids but inflate different
 * layouts. Both are filled from TixianGoldRankItemVo getters, with avatars loaded as circles
 * through GlideLoadUtils.
 */
package com.elrivel.reward.business.tixianrank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

public class TixianGoldRankAdapter extends RecyclerView.Adapter {
    /**
     * View type codes; getItemViewType returns HEADER only for position 0.
     */
    private static final int HEADER = 0;
    private static final int NORMAL = 1;
    /**
     * Rows shown below the header. While it is null, getItemCount counts only the header.
     */
    private List<TixianGoldRankItemVo> rankVoList;
    /**
     * Entry shown in the header; while it is null, binding the header returns without filling its
     * views.
     */
    private TixianGoldRankItemVo myRank;
    private Context context;
    /**
     * Avatar placeholder and error image options, built in setMyRank and passed to every image
     * load.
     */
    private RequestOptions requestOptions;

    public TixianGoldRankAdapter(Context context) {
        this.context = context;
    }

    public void addRankVoList(List<TixianGoldRankItemVo> rankVoList) {
        // With no list yet, the passed list is adopted as it is and a full refresh is signalled.
        if (this.rankVoList == null) {
            this.rankVoList = rankVoList;
            notifyDataSetChanged();
        } else {
            int size = this.rankVoList.size();
            // Appends into the held list object itself, so a list handed in earlier grows as well.
            this.rankVoList.addAll(rankVoList);
            // The start position is offset by one for the header: with 20 rows held and 10 added,
            // the new rows occupy adapter positions 21 to 30.
            notifyItemRangeInserted(size + 1, rankVoList.size());
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so a null or empty list still gives a count of 1.
        return (rankVoList != null) ? rankVoList.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position); // 0 顶部头部，1 正常排行
        if (type == HEADER) {
            if (myRank == null) {
                return;
            }
            if (holder instanceof StepRankHeader) {
                StepRankHeader stepRankHeader = (StepRankHeader) holder;
                // 加载图片
                GlideLoadUtils.getInstance().glideLoadImgCircle(context, myRank.getHeadUrl(), stepRankHeader.iv_rank_user_header, requestOptions);
                stepRankHeader.tv_rank_user_name.setText(myRank.getNickname());
                stepRankHeader.tv_rank_amount.setText(String.format("%s元", myRank.getAmount()));
                // A rank of -1 shows blank and ranks above 100 collapse to "100+"; for example, 57
                // shows "57" and 250 shows "100+".
                if (myRank.getRank() == -1) stepRankHeader.tv_rank_num.setText("");
                else if (myRank.getRank() > 100) stepRankHeader.tv_rank_num.setText("100+");
                else stepRankHeader.tv_rank_num.setText(String.valueOf(myRank.getRank()));
            }
        } else {
            if (holder instanceof StepRankHolder) {
                StepRankHolder stepRankHolder = (StepRankHolder) holder;
                // The header takes position 0, so adapter position p reads list index p-1.
                TixianGoldRankItemVo tixianGoldRankItemVo = rankVoList.get(position - 1);
                // The row number comes from the adapter position, not the item's rank field, so
                // the first list row displays 1.
                stepRankHolder.tv_rank_num.setText(String.valueOf(position));
                // 加载图片
                GlideLoadUtils.getInstance().glideLoadImgCircle(context, tixianGoldRankItemVo.getHeadUrl(), stepRankHolder.iv_rank_user_header, requestOptions);
                stepRankHolder.tv_rank_user_name.setText(tixianGoldRankItemVo.getNickname());
                stepRankHolder.tv_rank_amount.setText(String.format("%s元", tixianGoldRankItemVo.getAmount()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is passed back through getItemViewType, which maps 0 to HEADER and any other
        // value to NORMAL, matching the codes that getItemViewType produced.
        int type = getItemViewType(viewType);
        if (type == HEADER) {
            // Inflated with a null root, so the inflater does not apply the layout's root layout_
            // attributes.
            view = LayoutInflater.from(context).inflate(R.layout.item_tixian_gold_rank_header, null);
            return new StepRankHeader(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_tixian_gold_rank, null);
            return new StepRankHolder(view);
        }
    }

    public void setMyRank(TixianGoldRankItemVo myRank) {
        this.myRank = myRank;
        // Only position 0 is redrawn, since myRank affects the header alone.
        notifyItemChanged(0);
        requestOptions = new RequestOptions().error(R.mipmap.ic_default_user_headphoto).placeholder(R.mipmap.ic_default_user_headphoto);
    }

    public void setRankVoList(List<TixianGoldRankItemVo> rankVoList) {
        // Stores the caller's list rather than copying it, so later appends modify that same list.
        this.rankVoList = rankVoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        return NORMAL;

    }

    private static class StepRankHolder extends RecyclerView.ViewHolder {
        TextView tv_rank_num;
        ImageView iv_rank_user_header;
        TextView tv_rank_user_name;
        TextView tv_rank_amount;

        StepRankHolder(View view) {
            super(view);
            tv_rank_num = (TextView) view.findViewById(R.id.tv_rank_num);
            tv_rank_user_name = (TextView) view.findViewById(R.id.tv_rank_user_name);
            tv_rank_amount = (TextView) view.findViewById(R.id.tv_rank_amount);
            iv_rank_user_header = (ImageView) view.findViewById(R.id.iv_rank_user_header);
        }
    }

    private static class StepRankHeader extends RecyclerView.ViewHolder {
        TextView tv_rank_num;
        ImageView iv_rank_user_header;
        TextView tv_rank_user_name;
        TextView tv_rank_amount;

        StepRankHeader(View view) {
            super(view);
            tv_rank_num = (TextView) view.findViewById(R.id.tv_rank_num);
            tv_rank_user_name = (TextView) view.findViewById(R.id.tv_rank_user_name);
            tv_rank_amount = (TextView) view.findViewById(R.id.tv_rank_amount);
            iv_rank_user_header = (ImageView) view.findViewById(R.id.iv_rank_user_header);
        }
    }
}

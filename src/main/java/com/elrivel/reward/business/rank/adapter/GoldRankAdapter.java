/*
 * Shows a gold ranking in a RecyclerView. The current user's own entry is a fixed header row at
 * adapter position 0, and the ranked entries follow it, so list index i sits at position i + 1.
 * Callers fill the list with setRankVoList or addRankVoList, and the header with setMyRank, which
 * also builds the avatar image options that both row kinds pass to GlideLoadUtils. Tapping a list
 * row's up layout sends that row's uid to StepControlModel.stepUp through notifyUp, and an Integer
 * emitted by that request is handed to the registered OnUpClickListener.
 */
package com.elrivel.reward.business.rank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.GoldRankItemVo;
import com.elrivel.reward.model.StepControlModel;
import com.elrivel.util.Subscriber;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

public class GoldRankAdapter extends RecyclerView.Adapter {


    /**
     * getItemViewType returns only HEADER or NORMAL, and onCreateViewHolder feeds the view type
     * back through it, which maps correctly only because HEADER is 0.
     */
    private static final int HEADER = 0;
    private static final int NORMAL = 1;
    private static final int FOOTER = 2;
    /**
     * Entries drawn below the header; this holds the very list object passed in, so addRankVoList
     * appends into the caller's list.
     */
    private List<GoldRankItemVo> rankVoList;
    private Context context;
    /**
     * The current user's entry for the header; while it is null the header row keeps its inflated
     * content.
     */
    private GoldRankItemVo myRank;
    /**
     * Shared avatar placeholder and error image options, created only in setMyRank.
     */
    private RequestOptions requestOptions;
    /**
     * Adapter position of the current user's list row, recorded when that row is bound; -1 until
     * then.
     */
    private int myPosition = -1;
    private OnUpClickListener onUpClickListener;

    public GoldRankAdapter(Context context) {
        this.context = context;
    }

    public void setOnUpClickListener(OnUpClickListener onUpClickListener) {
        this.onUpClickListener = onUpClickListener;
    }

    /**
     * Swaps the whole list and redraws every row, the header included.
     */
    public void setRankVoList(List<GoldRankItemVo> rankVoList) {
        this.rankVoList = rankVoList;
        notifyDataSetChanged();
    }

    public void addRankVoList(List<GoldRankItemVo> rankVoList) {
        if (this.rankVoList == null) {
            this.rankVoList = rankVoList;
            notifyDataSetChanged();
        } else {
            int start = this.rankVoList.size();
            this.rankVoList.addAll(rankVoList);
            // The header shifts everything by one, so the first new item's position is the old
            // size plus 1: with 20 entries and 10 added, positions 21 to 30 are reported as
            // inserted.
            notifyItemRangeInserted(start + 1, rankVoList.size());
        }
    }


    public void setMyRank(GoldRankItemVo myRank) {
        // Only the header at position 0 is refreshed here; list rows pick up the new image options
        // when they are next bound.
        this.myRank = myRank;
        notifyItemChanged(0);
        requestOptions = new RequestOptions()
                .error(R.mipmap.ic_default_user_headphoto)
                .placeholder(R.mipmap.ic_default_user_headphoto);
    }

    @Override
    public int getItemCount() {
        // One row is always counted for the header, so an unset list still shows it: null gives 1,
        // and 15 entries give 16.
        return rankVoList != null ? 1 + rankVoList.size() : 1;
    }

    // Position 0 is the current user's header; list entries follow it.
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return HEADER;
        } else {
            return NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == HEADER) {
            if (myRank != null) {
                if (holder instanceof StepRankHeader) {
                    StepRankHeader stepRankHeader = (StepRankHeader) holder;
                    GlideLoadUtils.getInstance().glideLoadImgCircle(context, myRank.getHeadImg(), stepRankHeader.step_rank_user_header, requestOptions);
                    stepRankHeader.step_rank_user_name.setText(myRank.getUserName());
                    stepRankHeader.step_rank_steps.setText(String.valueOf(myRank.getGold()));
                    // Rank -1 leaves the number blank and anything over 100 is capped: rank 57
                    // shows "57", and rank 150 shows "100+".
                    if (myRank.getRank() == -1) {
                        stepRankHeader.step_rank_num.setText("");
                    } else if (myRank.getRank() > 100) {
                        stepRankHeader.step_rank_num.setText("100+");
                    } else {
                        stepRankHeader.step_rank_num.setText(String.valueOf(myRank.getRank()));
                    }
                }
            }
        } else {
            if (holder instanceof StepRankHolder) {
                StepRankHolder stepRankHolder = (StepRankHolder) holder;
                // Position 3 reads list index 2 and shows "3" as the rank, so the displayed rank
                // is the row's place in the list, not a field of the entry.
                final GoldRankItemVo rankItemVo = rankVoList.get(position - 1);
                stepRankHolder.step_rank_num.setText(String.valueOf(position));
                GlideLoadUtils.getInstance().glideLoadImgCircle(context, rankItemVo.getHeadImg(), stepRankHolder.step_rank_user_header, requestOptions);
                stepRankHolder.step_rank_user_name.setText(rankItemVo.getUserName());
                stepRankHolder.step_rank_steps.setText(String.valueOf(rankItemVo.getGold()));
                // The listener captures this bind's position and entry; a rebind replaces it.
                stepRankHolder.step_up_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyUp(rankItemVo.getUid(), position);
                    }
                });
                // Finds the current user's row by comparing uids at bind time, so it is known only
                // once that row has been drawn.
                if (rankItemVo.getUid() == McnApplication.getApplication().getCurrentUserId()) {
                    myPosition = position;
                }
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType of 0 passes through as position 0 and yields HEADER; any other view type
        // yields NORMAL.
        int type = getItemViewType(viewType);

        if (type == HEADER) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_gold_rank_header, null);

            return new StepRankHeader(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_step_rank, null);
            return new StepRankHolder(v);
        }
    }

    /**
     * View holder for a ranked list row; views are looked up once here, so binding makes no
     * findViewById calls.
     */
    private static class StepRankHolder extends RecyclerView.ViewHolder {
        TextView step_rank_num;
        ImageView step_rank_user_header;
        TextView step_rank_user_name;
        TextView step_up_num;
        ImageView step_up_img;
        RelativeLayout step_up_layout;
        TextView step_rank_steps;

        public StepRankHolder(View itemView) {
            super(itemView);
            step_rank_num = itemView.findViewById(R.id.step_rank_num);
            step_rank_user_name = itemView.findViewById(R.id.step_rank_user_name);
            step_up_num = itemView.findViewById(R.id.step_up_num);
            step_rank_steps = itemView.findViewById(R.id.step_rank_steps);
            step_rank_user_header = itemView.findViewById(R.id.step_rank_user_header);
            step_up_img = itemView.findViewById(R.id.step_up_img);
            step_up_layout = itemView.findViewById(R.id.step_up_layout);
        }
    }


    /**
     * View holder for the header, inflated from the gold header layout with the same view ids as a
     * list row; binding fills only the rank, avatar, name and gold.
     */
    private static class StepRankHeader extends RecyclerView.ViewHolder {
        TextView step_rank_num;
        ImageView step_rank_user_header;
        TextView step_rank_user_name;
        TextView step_up_num;
        ImageView step_up_img;
        RelativeLayout step_up_layout;
        TextView step_rank_steps;

        public StepRankHeader(View itemView) {
            super(itemView);
            step_rank_num = itemView.findViewById(R.id.step_rank_num);
            step_rank_user_name = itemView.findViewById(R.id.step_rank_user_name);
            step_up_num = itemView.findViewById(R.id.step_up_num);
            step_rank_steps = itemView.findViewById(R.id.step_rank_steps);
            step_rank_user_header = itemView.findViewById(R.id.step_rank_user_header);
            step_up_img = itemView.findViewById(R.id.step_up_img);
            step_up_layout = itemView.findViewById(R.id.step_up_layout);
        }
    }

    /**
     * Sends the like request; the gold it pays (an Integer) goes to the listener, and the rows stay
     * as they are.
     */
    public void notifyUp(int uid, final int position) {
        StepControlModel.stepUp(uid, new Subscriber() {
            // onCompleted and onError do nothing, so a failed request changes nothing on screen
            // and reaches no listener.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {
                // Only an Integer result reaches the listener, and only when one is set; other
                // values are dropped.
                if (o instanceof Integer && onUpClickListener != null) {
                    onUpClickListener.upClick((Integer) o);
                }
            }
        });
    }

    /**
     * Callback for a stepUp result; it receives the Integer the request emits, whatever the
     * parameter is called.
     */
    public interface OnUpClickListener {
        void upClick(int position);
    }
}

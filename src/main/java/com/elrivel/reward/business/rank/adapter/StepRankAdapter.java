/*
 * Shows a daily step ranking in a RecyclerView. The current user's entry is a header at adapter
 * position 0, and the ranked entries follow it, with list index i at position i + 1. Each row
 * shows avatar, name, daily steps and a like count with a liked or unliked icon. Tapping an
 * unliked like area calls notifyUp, which asks StepControlModel.stepUp and, once it emits, marks
 * the entry liked and adds one to its count. It keeps the header and the user's own list row in
 * step through myPosition, then passes an Integer result to the OnUpClickListener.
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
import com.elrivel.reward.Vo.StepRankItemVo;
import com.elrivel.reward.model.StepControlModel;
import com.elrivel.util.Subscriber;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

public class StepRankAdapter extends RecyclerView.Adapter {


    /**
     * getItemViewType returns only HEADER or NORMAL, and onCreateViewHolder feeds the view type
     * back through it, which maps correctly only because HEADER is 0.
     */
    private static final int HEADER = 0;
    private static final int NORMAL = 1;
    private static final int FOOTER = 2;
    /**
     * Entries drawn below the header; this holds the list object passed in, and addRankVoList
     * appends into it.
     */
    private List<StepRankItemVo> rankVoList;
    private Context context;
    /**
     * The current user's header entry; notifyUp changes its liked flag and count in place.
     */
    private StepRankItemVo myRank;
    /**
     * Avatar placeholder and error options, created only in setMyRank and shared by header and
     * list rows.
     */
    private RequestOptions requestOptions;
    /**
     * Adapter position of the current user's list row, set when that row is bound; notifyUp reads
     * it to copy a header like into that row.
     */
    private int myPosition = -1;
    private OnUpClickListener onUpClickListener;

    public StepRankAdapter(Context context) {
        this.context = context;
    }

    public void setOnUpClickListener(OnUpClickListener onUpClickListener) {
        this.onUpClickListener = onUpClickListener;
    }

    public void setRankVoList(List<StepRankItemVo> rankVoList) {
        this.rankVoList = rankVoList;
        // The new list places the current user anew, once that row is bound.
        myPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * myPosition is kept here, since appending leaves the earlier rows at their positions.
     */
    public void addRankVoList(List<StepRankItemVo> rankVoList) {
        if (this.rankVoList == null) {
            this.rankVoList = rankVoList;
            notifyDataSetChanged();
        } else {
            int start = this.rankVoList.size();
            this.rankVoList.addAll(rankVoList);
            // The header shifts positions by one: with 20 entries and 10 added, positions 21 to 30
            // are reported as inserted.
            notifyItemRangeInserted(start + 1, rankVoList.size());
        }
    }


    public void setMyRank(StepRankItemVo myRank) {
        this.myRank = myRank;
        notifyItemChanged(0);
        requestOptions = new RequestOptions()
                .error(R.mipmap.ic_default_user_headphoto)
                .placeholder(R.mipmap.ic_default_user_headphoto);
    }

    @Override
    public int getItemCount() {
        // One row is always counted for the header: a null list gives 1, and 15 entries give 16.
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
                    GlideLoadUtils.getInstance().glideLoadImgCircle(context, myRank.getUserImg(), stepRankHeader.step_rank_user_header, requestOptions);
                    stepRankHeader.step_rank_user_name.setText(myRank.getUserName());
                    stepRankHeader.step_rank_steps.setText(String.valueOf(myRank.getStepNumDay()));
                    // Like counts are capped as text: 1200 shows "999+", and 999 shows "999".
                    if(myRank.getUpNum()>999){
                        stepRankHeader.step_up_num.setText("999+");
                    } else {
                        stepRankHeader.step_up_num.setText(String.valueOf(myRank.getUpNum()));
                    }
                    // Rank -1 leaves the number blank, and ranks over 100 show "100+": 57 shows
                    // "57", and 150 shows "100+".
                    if (myRank.getRank() == -1) {
                        stepRankHeader.step_rank_num.setText("");
                    } else if(myRank.getRank()>100) {
                        stepRankHeader.step_rank_num.setText("100+");
                    }else {
                        stepRankHeader.step_rank_num.setText(String.valueOf(myRank.getRank()));
                    }

                    if (myRank.isUp()) {
                        stepRankHeader.step_up_img.setImageResource(R.mipmap.step_rank_like);
                    } else {
                        stepRankHeader.step_up_img.setImageResource(R.mipmap.step_rank_unlike);
                    }

                    // The header sends the current user's own id with position 0, so notifyUp
                    // takes its header branch; once myRank is liked, taps do nothing.
                    stepRankHeader.step_up_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!myRank.isUp()) {
                                notifyUp(McnApplication.getApplication().getCurrentUserId(), position);
                            }
                        }
                    });
                }
            }
        } else {
            if (holder instanceof StepRankHolder) {
                StepRankHolder stepRankHolder = (StepRankHolder) holder;
                // Position 3 reads list index 2 and shows "3", so the rank is the row's place in
                // the list.
                final StepRankItemVo rankItemVo = rankVoList.get(position - 1);
                stepRankHolder.step_rank_num.setText(String.valueOf(position));
                GlideLoadUtils.getInstance().glideLoadImgCircle(context, rankItemVo.getUserImg(), stepRankHolder.step_rank_user_header, requestOptions);
                stepRankHolder.step_rank_user_name.setText(rankItemVo.getUserName());
                if(rankItemVo.getUpNum()>999){
                    stepRankHolder.step_up_num.setText("999+");
                } else {
                    stepRankHolder.step_up_num.setText(String.valueOf(rankItemVo.getUpNum()));
                }
                stepRankHolder.step_rank_steps.setText(String.valueOf(rankItemVo.getStepNumDay()));

                if (rankItemVo.isUp()) {
                    stepRankHolder.step_up_img.setImageResource(R.mipmap.step_rank_like);
                } else {
                    stepRankHolder.step_up_img.setImageResource(R.mipmap.step_rank_unlike);
                }

                stepRankHolder.step_up_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isUp is read when the tap happens, so after notifyUp marks the entry
                        // liked a second tap sends nothing, even before the row is redrawn.
                        if (!rankItemVo.isUp()) {
                            notifyUp(rankItemVo.getUid(), position);
                        }
                    }
                });
                // Comparing uids at bind time records where the user's row is; it stays unknown
                // until that row has been drawn.
                if (rankItemVo.getUid() == McnApplication.getApplication().getCurrentUserId()) {
                    myPosition = position;
                }
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType of 0 passes through as position 0 and yields HEADER; any other value yields
        // NORMAL.
        int type = getItemViewType(viewType);

        if (type == HEADER) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_step_rank_header, null);

            return new StepRankHeader(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_step_rank, null);
            return new StepRankHolder(v);
        }
    }

    /**
     * View holder for a ranked list row; views are found once here so binding makes no lookups.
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
     * View holder for the header, inflated from the step header layout with the same view ids as a
     * list row.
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

    public void notifyUp(int uid, final int position) {
        StepControlModel.stepUp(uid, new Subscriber() {
            // onCompleted and onError are empty, so local like state changes only when the request
            // emits, and a failure leaves every row as it was.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {
                // Position 0 means the like came from the header, so it goes to myRank first.
                if (position == 0) {
                    myRank.setUp(true);
                    myRank.setUpNum(myRank.getUpNum() + 1);
                    // If the user's list row has not been bound yet, myPosition is -1 and only the
                    // header changes.
                    if (myPosition != -1) {
                        StepRankItemVo rankItemVo = rankVoList.get(myPosition - 1);
                        rankItemVo.setUp(true);
                        rankItemVo.setUpNum(rankItemVo.getUpNum() + 1);
                        notifyItemChanged(myPosition);
                    }
                } else {
                    // A tapped row's entry is updated in place: at position 5, list index 4 going
                    // from 12 likes to 13 shows "13" after the refresh below.
                    StepRankItemVo rankItemVo = rankVoList.get(position - 1);
                    rankItemVo.setUp(true);
                    rankItemVo.setUpNum(rankItemVo.getUpNum() + 1);
                    // If the liked row is the user's own, the header copy gets the same change and
                    // is redrawn.
                    if (rankItemVo.getUid() == McnApplication.getApplication().getCurrentUserId()) {
                        myRank.setUp(true);
                        myRank.setUpNum(myRank.getUpNum() + 1);
                        notifyItemChanged(0);
                    }
                }

                // Redraws the tapped row; for a header tap this is position 0 itself.
                notifyItemChanged(position);
                if (o != null) {
                    // Only an Integer result reaches the listener, and only when one is set.
                    if (o instanceof Integer) {
                        Integer uid = (Integer) o;
                        if (onUpClickListener != null) {
                            onUpClickListener.upClick(uid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Callback for a stepUp result; it receives the Integer that the request emits.
     */
    public interface OnUpClickListener {
        void upClick(int uid);
    }
}

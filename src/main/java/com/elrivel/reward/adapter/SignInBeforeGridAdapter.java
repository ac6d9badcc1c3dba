/*
 * Binds a grid of sign-in reward cells, each showing a gold amount over a background chosen by the
 * item's background type. The type 3 cell replaces the plain amount with an animated "+amount"
 * label. The constructor builds the inflater once, and onCreateViewHolder reuses it. The holder
 * keeps the three views that bindData resets and fills on every bind.
 */
package com.elrivel.reward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.SignInNewItemVo;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

public class SignInBeforeGridAdapter extends BaseRecyclerAdapter<SignInNewItemVo, SignInBeforeGridAdapter.SignInBeforeGridViewHolder> {
    private final LayoutInflater from;

    public SignInBeforeGridAdapter(Context context, List<SignInNewItemVo> listValue) {
        super(context, listValue);
        from = LayoutInflater.from(context);
    }

    /**
     * Only the list reference is replaced and no change is announced here, so the caller must
     * refresh the grid for the new items to show.
     */
    public void setData(List<SignInNewItemVo> list) {
        this.listValue = list;

    }

    /**
     * Runs on every bind, so it first hides the "click me" label and sets the coin text back to
     * its default colour. Without that reset, a recycled holder that last showed today's cell
     * would keep its visible label.
     */
    @Override
    protected void bindData(SignInBeforeGridViewHolder holder, SignInNewItemVo dataItem, int position) {
        //背景类型，0（普通项），1（大项），2（置灰），3（今天）
        holder.tv_click_me.setVisibility(View.GONE);
        holder.tv_coin.setTextColor(Color.parseColor("#7e2912"));
        holder.tv_coin.setText(String.valueOf(dataItem.getRewardGold()));
        // Type 2 gets the gray background with a muted text colour and type 1 the large background
        // with white text. Type 3 and any other value fall through to the last branch.
        if (dataItem.getBackgroundType() == 2){
            GlideLoadUtils.getInstance().glideLoadImg(context, R.mipmap.sign_in_before_item_bg_gray, holder.iv_bg, new RequestOptions());
            holder.tv_coin.setVisibility(View.VISIBLE);
            holder.tv_coin.setTextColor(Color.parseColor("#7B6F64"));
        }else if (dataItem.getBackgroundType() == 1){
            GlideLoadUtils.getInstance().glideLoadImg(context, R.mipmap.signin_before_big_bg, holder.iv_bg, new RequestOptions());
            holder.tv_coin.setVisibility(View.VISIBLE);
            holder.tv_coin.setTextColor(Color.WHITE);
        }else{
            if (dataItem.getBackgroundType() == 3) {
                //今天
                GlideLoadUtils.getInstance().glideLoadGif(context, R.mipmap.sign_in_before_item_bg_today, holder.iv_bg);
                holder.tv_click_me.setVisibility(View.VISIBLE);
                // The amount appears only in this label, for example a reward of 50 gives "+50",
                // because tv_coin is hidden just below.
                holder.tv_click_me.setText("+"+dataItem.getRewardGold());
                AnimUtils.tada1(holder.tv_click_me,900L);
                holder.tv_coin.setVisibility(View.GONE);
            }else {
                // Any type other than 1, 2 or 3 ends here with the normal background and the
                // default text colour set at the top.
                GlideLoadUtils.getInstance().glideLoadImg(context, R.mipmap.sign_in_before_item_bg, holder.iv_bg, new RequestOptions());
                holder.tv_coin.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public SignInBeforeGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the view itself while the parent's
        // layout params still apply.
        View inflate = from.inflate(R.layout.item_sign_in_before, parent, false);
        // The inflated root is handed to onItemClickListener before the holder wraps it.
        onItemClickListener(inflate);
        return new SignInBeforeGridViewHolder(inflate);
    }

    /**
     * Looks up the three views once per inflated item so that binds do not search the layout
     * again.
     */
    class SignInBeforeGridViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        TextView tv_coin;
        TextView tv_click_me;

        SignInBeforeGridViewHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_coin = itemView.findViewById(R.id.tv_coin);
            tv_click_me = itemView.findViewById(R.id.tv_click_me);
        }
    }
}

/*
 * Binds a list of JumpItemVo entries to image cards and loads each entry's image into the card's
 * ImageView through Glide. The constructor builds two option sets once. bindData then picks one
 * for each item: a URL ending in ".gif" goes through Glide's GIF path, and any other URL goes
 * through the plain path.
 */
package com.elrivel.reward.videoad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.business.config.JumpItemVo;
import com.elrivel.util.ScreenUtils;

import java.util.List;

public class DialogCardAdapter extends BaseRecyclerAdapter<JumpItemVo, DialogCardAdapter.CardHolder> {

    /**
     * Loads a square target sized to the real screen width, fit-centered, white while loading and
     * on error, with animation turned off for still images.
     */
    private final RequestOptions requestOptions;
    /**
     * Same as requestOptions but without dontAnimate, so GIF playback is left to Glide's defaults.
     */
    private final RequestOptions gifOptions;

    public static class CardHolder extends RecyclerView.ViewHolder {
        ImageView iv_card;
        public CardHolder(View itemView) {
            super(itemView);
            iv_card = itemView.findViewById(R.id.iv_card);
        }
    }

    public DialogCardAdapter(Context context, List<JumpItemVo> dataList) {
        super(context, dataList);
        int size = ScreenUtils.getScreenRealWidth(context);
        requestOptions = new RequestOptions()
                .override(size, size)
                .fitCenter()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate();
        gifOptions = new RequestOptions()
                .override(size, size)
                .fitCenter()
                .placeholder(R.color.white)
                .error(R.color.white);
    }

    @Override
    protected void bindData(CardHolder holder, JumpItemVo data, int position) {
        String url = data.getImg();
        // The suffix test is case-sensitive, so a URL ending in ".GIF" takes the still-image
        // branch.
        if (url.endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .apply(gifOptions)
                    .into(holder.iv_card);
        } else {
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(holder.iv_card);
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_card, parent, false);
        return new CardHolder(view);
    }
}

/*
 * Binds a list of MineAdConfigVo items to single-image card rows, loading each item's image URL
 * with Glide into the row's iv_card view. The constructor builds two option sets once from the
 * screen's real width. bindData picks one of them for each item by checking whether the URL ends
 * in .gif. Animated and static images therefore share sizing, placeholder and error drawables, and
 * differ only in how Glide animates them.
 */
package com.elrivel.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.MineAdConfigVo;
import com.elrivel.util.ScreenUtils;

import java.util.List;

/**
 * 首页卡片图片列表
 */
public class HomeCardAdapter extends BaseRecyclerAdapter<MineAdConfigVo, HomeCardAdapter.CardHolder> {
    private int screenWidth;
    private RequestOptions requestOptions;
    private RequestOptions gifOptions;

    public HomeCardAdapter(Context context, List<MineAdConfigVo> list) {
        super(context, list);
        screenWidth = ScreenUtils.getScreenRealWidth(context);
        // Static images are decoded to fit within a square as wide as the screen and show white
        // while loading or on failure. dontAnimate turns off Glide's transition. On a
        // 1080-pixel-wide screen the target is 1080 by 1080.
        requestOptions = new RequestOptions().override(screenWidth, screenWidth).fitCenter()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate();
        gifOptions = new RequestOptions().override(screenWidth, screenWidth).fitCenter()
                .placeholder(R.color.white)
                .error(R.color.white);

    }

    @Override
    protected void bindData(CardHolder holder, MineAdConfigVo data, final int position) {
        // The suffix test is case-sensitive and checks the whole string, so a URL such as
        // x.gif?v=2 takes the static branch.
        if (data.getImgUrl().endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(data.getImgUrl())
                    .apply(gifOptions)
                    .into(holder.iv_card);
        } else {
            Glide.with(context)
                    .load(data.getImgUrl())
                    .apply(requestOptions)
                    .into(holder.iv_card);
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_card, parent, false);
        return new CardHolder(inflate);
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        ImageView iv_card;
        public CardHolder(View itemView) {
            super(itemView);
            iv_card = itemView.findViewById(R.id.iv_card);
        }
    }
}

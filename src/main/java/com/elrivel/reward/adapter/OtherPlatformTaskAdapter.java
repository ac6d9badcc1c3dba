/*
 * Binds MyPlayTaskVo entries to rows showing one image, loaded with Glide from the item's img URL.
 * Both animated and static loads target a square as wide as the screen, using fitCenter and white
 * placeholder and error drawables. Static loads also turn off Glide's transition. bindData chooses
 * between the two option sets by the URL's suffix.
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
import com.elrivel.reward.Vo.MyPlayTaskVo;
import com.elrivel.util.ScreenUtils;

import java.util.List;

/**
 * 来自 “其他平台” 任务
 */
public class OtherPlatformTaskAdapter extends BaseRecyclerAdapter<MyPlayTaskVo, OtherPlatformTaskAdapter.OtherPlatformTaskHolder> {
    private RequestOptions requestOptions;
    private RequestOptions gifOptions;

    public OtherPlatformTaskAdapter(Context context, List<MyPlayTaskVo> list) {
        super(context, list);

        // The width is read once per adapter, so a later rotation or size change does not alter
        // the target size.
        int screenWidth = ScreenUtils.getScreenRealWidth(context);
        requestOptions = new RequestOptions().override(screenWidth, screenWidth).fitCenter()
                .placeholder(R.color.white)
                .error(R.color.white)
                .dontAnimate();
        gifOptions = new RequestOptions().override(screenWidth, screenWidth).fitCenter()
                .placeholder(R.color.white)
                .error(R.color.white);
    }

    @Override
    protected void bindData(OtherPlatformTaskHolder holder, MyPlayTaskVo data, int position) {
        // GIF detection is a case-sensitive suffix test on the full string. getImg must not return
        // null here, because endsWith is called on it directly.
        if (data.getImg().endsWith(".gif")){
            Glide.with(context)
                    .asGif()
                    .load(data.getImg())
                    .apply(gifOptions)
                    .into(holder.iv_img);
        } else {
            Glide.with(context)
                    .load(data.getImg())
                    .apply(requestOptions)
                    .into(holder.iv_img);
        }
    }

    @Override
    public OtherPlatformTaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_other_platform_task, parent, false);
        return new OtherPlatformTaskHolder(inflate);
    }

    public static class OtherPlatformTaskHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        public OtherPlatformTaskHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }
}

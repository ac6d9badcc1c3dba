/*
 * Binds ad-task entries to rows, each showing a banner image whose height follows the screen
 * width. Spacer views appear only above the first row and below the last. The constructor computes
 * the banner height once. bindData loads the entry's image through GlideLoadUtils, using the GIF
 * loader when the URL ends in ".gif".
 */
package com.elrivel.reward.videoad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.R;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

public class VideoAdTaskListAdapter extends BaseRecyclerAdapter<VideoAdTaskVo, VideoAdTaskListAdapter.VideoAdTaskListAdapterHolder> {

    /**
     * Banner height in pixels: screen width minus 16 dp, scaled by 190/716. On a 1080 px screen
     * where 16 dp is 48 px, 1032*190/716 ≈ 273.8, stored as 273.
     */
    private int height;
    private final LayoutInflater from;

    static class VideoAdTaskListAdapterHolder extends RecyclerView.ViewHolder {

        View v_top_space;
        ImageView iv_video_enter;
        View v_bottom_space;

        public VideoAdTaskListAdapterHolder(View itemView) {
            super(itemView);
            v_top_space = itemView.findViewById(R.id.v_top_space);
            iv_video_enter = itemView.findViewById(R.id.iv_video_enter);
            v_bottom_space = itemView.findViewById(R.id.v_bottom_space);
        }
    }

    public VideoAdTaskListAdapter(Context context) {
        // Passes a null list to the base class.
        this(context, null);
    }

    public VideoAdTaskListAdapter(Context context, List<VideoAdTaskVo> dataList) {
        super(context, dataList);
        from = LayoutInflater.from(context);
        int screenRealWidth = ScreenUtils.getScreenRealWidth(context);
        height = (int) ((screenRealWidth - UnitConvertUtils.dip2px(context, 16)) * 190.0f / 716.0f);
    }

    @Override
    protected void bindData(VideoAdTaskListAdapterHolder holder, VideoAdTaskVo data, int position) {
        holder.v_top_space.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // With a single item both spacers show, because position 0 is also the last position.
        holder.v_bottom_space.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = holder.iv_video_enter.getLayoutParams();
        layoutParams.height = height;

        String imgUrl = data.getImgUrl();
        // An empty or null URL starts no image load for this row.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.endsWith(".gif")) {
                GlideLoadUtils.getInstance().glideLoadGif(context, imgUrl, holder.iv_video_enter);
            } else {
                GlideLoadUtils.getInstance().glideLoadImg(context, imgUrl, holder.iv_video_enter);
            }
        }
    }

    @Override
    public VideoAdTaskListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_view = from.inflate(R.layout.item_video_ad_task, parent, false);
        return new VideoAdTaskListAdapterHolder(item_view);
    }

}

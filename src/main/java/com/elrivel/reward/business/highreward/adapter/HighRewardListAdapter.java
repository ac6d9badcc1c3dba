/*
 * Binds a list of high-reward items into RecyclerView rows, with BaseRecyclerAdapter calling
 * bindData for each position. Only the first row also shows a header, using fixed fallback text
 * when the item has none. Each row shows either a server image scaled to a fixed width or a text
 * block of title, description and button label, depending on whether the item has a usable image
 * URL and size. Taps on a row go to an optional OnCallBack, which receives the item read back from
 * the row's view tag.
 */
package com.elrivel.reward.business.highreward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.business.highreward.vo.HighRewardItemVo;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

public class HighRewardListAdapter extends BaseRecyclerAdapter<HighRewardItemVo,HighRewardListAdapter.HighRewardListAdapterHolder> {

    /**
     * Created once from the constructor's context and reused by onCreateViewHolder for every row
     * it inflates.
     */
    private final LayoutInflater from;
    private OnCallBack onCallBack;
    /**
     * Pixel width used for every row image: the real screen width less 44dp, fixed at
     * construction. If the screen is 1080 px wide and dip2px returns 132 for 44dp, this is 948.
     */
    private final int layoutWidth ;

    public HighRewardListAdapter(Context context, List<HighRewardItemVo> dataList) {
        super(context, dataList);
        from = LayoutInflater.from(context);
        layoutWidth = ScreenUtils.getScreenRealWidth(context) - UnitConvertUtils.dip2px(context, 44.0F);

    }

    /**
     * May be set late or never; until it is set, taps on rows do nothing because the click handler
     * checks for null.
     */
    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    protected void bindData(HighRewardListAdapterHolder holder, HighRewardItemVo sceneAssistantPermissionBean, int position) {

        // Rows are recycled, so the header is shown at position 0 and hidden for every other
        // position. An empty title or subtitle falls back to the fixed Chinese text.
        if (position == 0) {
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.tv_title_top.setText(TextUtils.isEmpty(sceneAssistantPermissionBean.getTitle()) ? "高额现金任务" : sceneAssistantPermissionBean.getTitle());
            holder.tv_sub_title_top.setText(TextUtils.isEmpty(sceneAssistantPermissionBean.getSubTitle()) ? "任务有效，微信秒到！" : sceneAssistantPermissionBean.getSubTitle());
        } else {
            holder.ll_title.setVisibility(View.GONE);
        }

        // The text layout is used when the URL is empty or either image dimension is zero or
        // negative; this check also stops the height calculation below from dividing by a zero
        // width.
        if (TextUtils.isEmpty(sceneAssistantPermissionBean.getShowImgUrl()) ||
                sceneAssistantPermissionBean.getShowImgWidth()<=0 || sceneAssistantPermissionBean.getShowImgHeight() <= 0
        )

        {

            holder.tv_title.setText(sceneAssistantPermissionBean.getThirdAdTitle());
            holder.tv_desc.setText(sceneAssistantPermissionBean.getThirdAdSubtitle());
            holder.tv_btn.setText(sceneAssistantPermissionBean.getThirdAdButtonText());

            // Both views are toggled in both branches because a recycled holder may still carry
            // the other state.
            holder.rl_content.setVisibility(View.VISIBLE);
            holder.iv_img.setVisibility(View.GONE);

        } else {

            // The cast only succeeds while iv_img sits inside a RelativeLayout in
            // item_high_reward.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_img.getLayoutParams();
            // Keeps the image's aspect ratio at layoutWidth, computed in float and truncated to
            // int. With layoutWidth 948 and a 600x300 image, 948*300/600 = 474.
            layoutParams.height = (int)(layoutWidth * 1F*sceneAssistantPermissionBean.getShowImgHeight() / sceneAssistantPermissionBean.getShowImgWidth());
            holder.iv_img.setLayoutParams(layoutParams);

            // Only URLs ending exactly in lowercase ".gif" use the GIF loader; all others use the
            // plain loader with default RequestOptions.
            if(sceneAssistantPermissionBean.getShowImgUrl().endsWith(".gif")) {
                GlideLoadUtils.getInstance().glideLoadGif(context, sceneAssistantPermissionBean.getShowImgUrl(), holder.iv_img);
            }else{
                GlideLoadUtils.getInstance().glideLoadImg(context, sceneAssistantPermissionBean.getShowImgUrl(), holder.iv_img, new RequestOptions());
            }

            holder.rl_content.setVisibility(View.GONE);
            holder.iv_img.setVisibility(View.VISIBLE);
        }

        // The item is stored on the tag so the click reports whichever item was bound last, even
        // after the holder is reused. A new listener is attached on each bind.
        holder.rl_content_root.setTag(sceneAssistantPermissionBean);
        holder.rl_content_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCallBack != null) {
                    onCallBack.callback((HighRewardItemVo) view.getTag());
                }
            }
        });

    }

    @Override
    public HighRewardListAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        return new HighRewardListAdapterHolder(from.inflate(R.layout.item_high_reward, viewGroup, false));
    }

    /**
     * Looks up each child view once, when the row is inflated, so that binding does not search the
     * view tree again.
     */
    static class HighRewardListAdapterHolder extends RecyclerView.ViewHolder {

        private View ll_title;
        private TextView tv_title;
        private TextView tv_desc;
        private TextView tv_btn;
        private TextView tv_title_top;
        private TextView tv_sub_title_top;
        private View rl_content;
        private ImageView iv_img;
        private View rl_content_root;

        HighRewardListAdapterHolder(View view) {
            super(view);
            ll_title = view.findViewById(R.id.ll_title);
            tv_title = view.findViewById(R.id.tv_title);
            tv_desc = view.findViewById(R.id.tv_desc);
            tv_btn = view.findViewById(R.id.tv_btn);
            tv_title_top = view.findViewById(R.id.tv_title_top);
            tv_sub_title_top = view.findViewById(R.id.tv_sub_title_top);
            rl_content = view.findViewById(R.id.rl_content);
            iv_img = view.findViewById(R.id.iv_img);
            rl_content_root = view.findViewById(R.id.rl_content_root);
        }
    }

    public interface OnCallBack {
        void callback(HighRewardItemVo item);
    }

}

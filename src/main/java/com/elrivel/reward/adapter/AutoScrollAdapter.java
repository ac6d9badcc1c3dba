/*
 * Feeds a RecyclerView an endless cycle of reward entries. Each entry shows a circular avatar and
 * a formatted line that colours the user's nickname and amount. getItemCount reports a huge count
 * for any non-empty list, and onBindViewHolder folds each adapter position back into the real list
 * with a modulo, so scrolling wraps around instead of reaching an end.
 */
package com.elrivel.reward.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.RewardsInLoginHome;
import com.elrivel.util.SpanStringUtils;
import com.elrivel.util.SpannableStrVo;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

public class AutoScrollAdapter extends RecyclerView.Adapter<AutoScrollAdapter.MyViewHolder>{
    private List<RewardsInLoginHome> beanList;
    private Context context;
    private LayoutInflater from;

    public AutoScrollAdapter(Context context,List<RewardsInLoginHome> beanList) {
        this.context = context;
        this.from = LayoutInflater.from(context);
        this.beanList = beanList;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list effectively endless. A null or empty list gives zero,
        // so onBindViewHolder is never called and its modulo never divides by zero.
        return beanList != null&&beanList.size()!=0?Integer.MAX_VALUE:0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        // Wraps the virtual position into the list, e.g. with 3 beans position 7 maps to 7 % 3 =
        // 1.
        int position = i % beanList.size();
        RewardsInLoginHome bean = beanList.get(position);
        ImageView iv_head = viewHolder.iv_head;
        GlideLoadUtils.getInstance().glideLoadImgCircle(context, bean.getHeadUrl(), iv_head, new RequestOptions()
                .error(R.mipmap.ic_default_user_headphoto)
                .placeholder(R.mipmap.ic_default_user_headphoto));
        String nickName = bean.getNickName();
        String rmb = String.valueOf(bean.getRmb());
        String format = context.getResources().getString(R.string.login_auto_scroll_hint, nickName, rmb);

        // The offsets assume the formatted text starts with the nickname and puts the amount 4
        // characters after it. For nickname "Ann" and amount "12", characters 0–3 get #888888 and
        // characters 7–9 get #FB394B with the flag set to true.
        SpannableString spannableString = SpanStringUtils.setTextForegroundColorAndBold(format,
                new SpannableStrVo(0, nickName.length(), "#888888", false),
                new SpannableStrVo(4 + nickName.length(), nickName.length() + 4 + rmb.length(), "#FB394B", true));

        viewHolder.tv_content.setText(spannableString);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(from.inflate(R.layout.item_login_auto_scroll, viewGroup, false));
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_head;
        TextView tv_content;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

}

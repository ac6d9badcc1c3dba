/*
 * Binds HotActionVo entries to grid items that hold a title and an image. bindData sets the title
 * and passes the image URL to setScaleTypeAndImg. That method sends GIF URLs to the GlideLoadUtils
 * GIF loader, and all other URLs to its image loader with white placeholder and error drawables.
 * The constructor keeps its own references to the context and list alongside those given to the
 * base adapter, and getList returns that same list.
 */
package com.elrivel.reward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.HotActionVo;
import com.elrivel.util.glide.GlideLoadUtils;

import java.util.List;

/**
 * 广告
 */
public class MineAdGridAdapter extends BaseRecyclerAdapter<HotActionVo, MineAdGridAdapter.BookGridHolder> {
    private Context context;
    private List<HotActionVo> list;

    public MineAdGridAdapter(Context context, List<HotActionVo> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    private void setScaleTypeAndImg(String imgurl, ImageView imageView) {
        // A null view, or a null or empty URL, returns without loading and leaves whatever the
        // view already shows.
        if (null == imageView) {
            return;
        }
        if (TextUtils.isEmpty(imgurl)) {
            return;
        }

        // The GIF check is a case-sensitive suffix test, so an uppercase .GIF extension goes to
        // the static loader.
        if (imgurl.endsWith(".gif")){
            GlideLoadUtils.getInstance().glideLoadGif(context, imgurl, imageView);
        } else {
            GlideLoadUtils.getInstance().glideLoadImg(context, imgurl, imageView, new  RequestOptions()
                    .placeholder(R.color.white)
                    .error(R.color.white));
        }
    }

    public List<HotActionVo> getList() {
        return list;
    }

    @Override
    protected void bindData(BookGridHolder holder, HotActionVo data, final int position) {
        // A null or empty text leaves the title view unchanged.
        if (!TextUtils.isEmpty(data.getText())) {
            holder.item_title.setText(data.getText());
        }
        setScaleTypeAndImg(data.getImage(), holder.item_img);
    }

    @Override
    public BookGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.mine_four_ad_item, parent,false);
        return new BookGridHolder(convertView);
    }

    static class BookGridHolder extends RecyclerView.ViewHolder {
        TextView item_title;
        ImageView item_img;

        BookGridHolder(View convertView) {
            super(convertView);
            item_title = (TextView) convertView.findViewById(R.id.item_title);
            item_img = (ImageView) convertView.findViewById(R.id.iv_ad1);
        }
    }
}

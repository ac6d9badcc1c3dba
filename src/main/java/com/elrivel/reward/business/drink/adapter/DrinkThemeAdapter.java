/*
 * Shows cup themes in a RecyclerView, each row with a Glide-loaded cup image, a name, and a
 * highlight when selected. The config list and the starting selection both come from the
 * DrinkStyleVo given at construction. A tap on an unselected row updates selectedPosition, reports
 * the index to the listener and refreshes every row, so onBindViewHolder redraws both the old and
 * the new selection.
 */
package com.elrivel.reward.business.drink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.DrinkConfigVo;
import com.elrivel.reward.Vo.DrinkStyleVo;
import com.elrivel.util.ScreenUtils;

import java.util.List;

public class DrinkThemeAdapter extends RecyclerView.Adapter<DrinkThemeAdapter.ThemeHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private int screenWidth;

    private List<DrinkConfigVo> configVos;

    private RequestOptions requestOptions;

    /**
     * Index into configVos of the highlighted theme, compared with the bound position both in the
     * click handler and in the highlight step.
     */
    private int selectedPosition;

    private OnSeclectItemLinstener onSeclectItemLinstener;

    public DrinkThemeAdapter(Context mContext, DrinkStyleVo drinkStyleVo) {
        this.inflater = LayoutInflater.from(mContext);
        this.screenWidth = ScreenUtils.getScreenRealWidth(mContext);
        this.mContext = mContext;
        this.configVos = drinkStyleVo.getConfigList();
        this.selectedPosition = drinkStyleVo.getSelectNum();

        // Images are sized to a square of the full screen width and fitted inside it, with white
        // shown while loading and on error.
        requestOptions = new RequestOptions()
                .override(screenWidth, screenWidth)
                .fitCenter()
                .placeholder(R.color.white)
                .error(R.color.white);
    }


    @Override
    public DrinkThemeAdapter.ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_drink_theme, parent, false);
        return new ThemeHolder(view);
    }

    @Override
    public int getItemCount() {
        return configVos == null ? 0 : configVos.size();
    }

    public void setOnSeclectItemLinstener(OnSeclectItemLinstener onSeclectItemLinstener) {
        this.onSeclectItemLinstener = onSeclectItemLinstener;
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int pisition) {

        DrinkConfigVo config = configVos.get(pisition);
        // Only urls ending in .gif, matched case-sensitively, load as animated GIFs. The url must
        // be non-null because endsWith is called on it.
        if(config.getCupUrl().endsWith(".gif")){
            Glide.with(mContext)
                    .asGif()
                    .load(config.getCupUrl())
                    .apply(requestOptions)
                    .into(holder.drink_theme_cup);
        }else{
            Glide.with(mContext)
                    .load(config.getCupUrl())
                    .apply(requestOptions)
                    .into(holder.drink_theme_cup);
        }
        holder.drink_theme_text.setText(config.getCupName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is compared, so tapping the row that is
                // already selected does nothing.
                if(pisition == selectedPosition){
                    return;
                }
                // The new index is stored even with no listener, but the refresh sits inside the
                // listener check, so rows are redrawn only when a listener is set.
                selectedPosition = pisition;
                if(onSeclectItemLinstener != null){
                    onSeclectItemLinstener.onSeclectItem(selectedPosition);
                    notifyDataSetChanged();
                }
            }
        });

        // The selected row is fully opaque with its icon shown. Other rows drop to 70% opacity
        // with the icon removed from layout.
        if (selectedPosition == pisition) {
            holder.drink_theme_layout.setAlpha(1f);
            holder.drink_theme_icon.setVisibility(View.VISIBLE);
        } else {
            holder.drink_theme_layout.setAlpha(0.7f);
            holder.drink_theme_icon.setVisibility(View.GONE);
        }
    }

    public interface OnSeclectItemLinstener {
        void onSeclectItem(int pisition);
    }

    /**
     * Finds the four child views once per holder, so binding does no view searches.
     */
    static class ThemeHolder extends RecyclerView.ViewHolder {
        ImageView drink_theme_cup;
        TextView drink_theme_text;
        LinearLayout drink_theme_layout;
        ImageView drink_theme_icon;
        public ThemeHolder(View itemView) {
            super(itemView);
            drink_theme_cup = itemView.findViewById(R.id.drink_theme_cup);
            drink_theme_text = itemView.findViewById(R.id.drink_theme_text);
            drink_theme_layout = itemView.findViewById(R.id.drink_theme_layout);
            drink_theme_icon = itemView.findViewById(R.id.drink_theme_icon);
        }
    }
}

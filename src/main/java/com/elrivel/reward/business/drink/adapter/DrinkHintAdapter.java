/*
 * Pages a list of drink hint records in a ViewPager, inflating one page per record with a
 * cup-number title, content and time, all tinted in one text color. Each page created is kept in
 * viewList, so notifyColor can recolor pages that already exist and also store the color used for
 * later pages. isViewFromObject matches because instantiateItem returns the page view itself,
 * which destroyItem then removes from the container.
 */
package com.elrivel.reward.business.drink.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.DrinkHintVo;

import java.util.ArrayList;
import java.util.List;

public class DrinkHintAdapter extends PagerAdapter {

    private List<DrinkHintVo> noticeList;
    private final LayoutInflater from;
    /**
     * Every page view built by instantiateItem, kept so notifyColor can reach pages already on
     * screen.
     */
    List<View> viewList;
    private String textColor;
    public DrinkHintAdapter(Context context, List<DrinkHintVo> noticeList,String textColor) {
        this.noticeList = noticeList;
        from = LayoutInflater.from(context);
        viewList = new ArrayList<>();
        this.textColor = textColor;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return noticeList == null ? 0 : noticeList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = from.inflate(R.layout.item_vp_drink_hint, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTime = view.findViewById(R.id.tv_time);

        int colorInt;
        // The parse is not wrapped in a try here, so textColor must be a string Color.parseColor
        // accepts, such as #RRGGBB or #AARRGGBB, before pages are built.
        colorInt = Color.parseColor(textColor);
        tvTitle.setTextColor(colorInt);
        tvTime.setTextColor(colorInt);
        tvContent.setTextColor(colorInt);

        DrinkHintVo drinkHintVo = noticeList.get(position);
        // The record's id forms the title, so an id of 3 gives 第3杯水.
        tvTitle.setText("第" + drinkHintVo.getId() + "杯水");
        tvContent.setText(TextUtils.isEmpty(drinkHintVo.getContent()) ? "" : drinkHintVo.getContent());
        tvTime.setText(!TextUtils.isEmpty(drinkHintVo.getShowTime()) ? drinkHintVo.getShowTime() : "");
        // Recorded before being attached so a later notifyColor call also repaints this page.
        viewList.add(view);
        container.addView(view);
        return view;
    }

    public void notifyColor(String textColor) {
        this.textColor = textColor;
        // Black is the fallback when parsing fails, and the exception is printed rather than
        // rethrown.
        int colorInt = Color.BLACK;
        try {
            colorInt = Color.parseColor(textColor);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Repaints all three text views of each recorded page with the one parsed color.
        for (View view : viewList) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvTime = view.findViewById(R.id.tv_time);
            tvTitle.setTextColor(colorInt);
            tvTime.setTextColor(colorInt);
            tvContent.setTextColor(colorInt);
        }

    }
}

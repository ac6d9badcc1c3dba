/*
 * Pages through a fixed list of pre-built views. instantiateItem attaches the view for a position
 * and returns that same view as the page key, isViewFromObject matches keys by identity, and
 * destroyItem detaches the view again. Because the views are held and reused, the list must not
 * change while pages are shown.
 */
package com.elrivel.reward.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class DynamicDetailPagerAdapter extends PagerAdapter {
    private List<View> viewList;

    /**
     * 设置数据
     *
     * @param viewList
     */
    public DynamicDetailPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    /**
     * 判断出去的view是否等于进来的view 如果为true直接复用
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works only because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    /**
     * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Looks the view up by position, not by the given object, which relies on the list staying
        // the same.
        container.removeView(viewList.get(position));

    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    /*
     * 创建一个view
     */
    @Override
    public View instantiateItem(ViewGroup container, int position) {

        // A View can have only one parent, so this relies on destroyItem having detached it from
        // any earlier container.
        container.addView(viewList.get(position));
        return viewList.get(position);

    }


}

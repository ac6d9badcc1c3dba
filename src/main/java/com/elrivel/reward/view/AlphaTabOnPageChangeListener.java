/*
 * Keeps a TabLayout's scroll position in step with a ViewPager as pages move. The tab layout is
 * held weakly, so callbacks after it is collected do nothing. The last two scroll states decide
 * whether the indicator moves.
 */
package com.elrivel.reward.view;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

/**
 * TabLayout 跟随 ViewPager 滑动的监听器
 */
public class AlphaTabOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private final WeakReference<TabLayout> mTabLayoutRef;
    private int mPreviousScrollState;
    private int mScrollState;


    public AlphaTabOnPageChangeListener(TabLayout tabLayout) {
        mTabLayoutRef = new WeakReference<>(tabLayout);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // The old state is saved before it is overwritten, so onPageScrolled can tell a drag
        // followed by settling from settling alone.
        mPreviousScrollState = mScrollState;
        mScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TabLayout tabLayout = mTabLayoutRef.get();
        if (tabLayout != null) {
            // 2: settling, 1: dragging
            boolean updateIndicator = !(mScrollState == 2 && mPreviousScrollState != 1);
            tabLayout.setScrollPosition(position, positionOffset, updateIndicator);
        }
    }

    @Override
    public void onPageSelected(int position) {
        final TabLayout tab = mTabLayoutRef.get();
    }


}

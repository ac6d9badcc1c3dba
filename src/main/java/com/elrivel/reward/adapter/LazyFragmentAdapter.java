/*
 * Feeds a ViewPager from a list of LazyLoadBaseFragment instances through
 * FragmentStatePagerAdapter, which can destroy and restore fragment state as pages move out of
 * range.
 */
package com.elrivel.reward.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elrivel.reward.fragment.LazyLoadBaseFragment;

import java.util.List;

/**
 * 懒加载 fragment 适配器
 * @param <T> 懒加载 fragment 类型
 */
public class LazyFragmentAdapter<T extends LazyLoadBaseFragment> extends FragmentStatePagerAdapter {
    private List<T> lazyFragmentAdapterList;

    public LazyFragmentAdapter(FragmentManager fm, List<T> fragment) {
        super(fm);
        this.lazyFragmentAdapterList = fragment;
    }

    @Override
    public int getCount() {
        return lazyFragmentAdapterList != null ? lazyFragmentAdapterList.size() : 0;

    }

    @Override
    public T getItem(int position) {
        // A null list, or a position at or past the list size, yields null instead of throwing.
        return lazyFragmentAdapterList != null && lazyFragmentAdapterList.size() > position ?
                lazyFragmentAdapterList.get(position) : null;
    }
}

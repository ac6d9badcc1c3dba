/*
 * Supplies ViewPager pages from a list of tab entries, each giving a fragment and a tab title.
 * setTabFragmentVoList swaps the list and notifies the pager. Because getItemPosition returns
 * POSITION_NONE for every page, every existing page is then dropped and rebuilt from the new list.
 */
package com.elrivel.reward.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elrivel.reward.Vo.WalletGoldTabFragmentVo;

import java.util.List;

public class WalletGoldPagerAdapter extends FragmentStatePagerAdapter {


    // fragment列表
    private List<WalletGoldTabFragmentVo> tabFragmentVoList;

    public WalletGoldPagerAdapter(FragmentManager fm, List<WalletGoldTabFragmentVo> list) {
        super(fm);
        tabFragmentVoList = list;
    }

    @Override
    public int getCount() {
        return tabFragmentVoList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabFragmentVoList.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabFragmentVoList.get(position).getTabName();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setTabFragmentVoList(List<WalletGoldTabFragmentVo> newList){
        tabFragmentVoList = newList;
        notifyDataSetChanged();
    }

    /**
     * Returning null saves no adapter state, so pages come from the current list instead of being
     * restored.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}

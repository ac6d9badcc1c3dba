/*
 * Pairs an AndroidX Fragment with a tab name string; both start null and are filled only through
 * the setters.
 */
package com.elrivel.reward.Vo;

import androidx.fragment.app.Fragment;

public class WalletGoldTabFragmentVo {
    private Fragment fragment;
    private String tabName;

    public Fragment getFragment() {
        return fragment;
    }

    public String getTabName() {
        return tabName;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}

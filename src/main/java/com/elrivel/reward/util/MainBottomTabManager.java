/*
 * Drives a two-tab bottom bar on a TabHost. The constructor caches the two label views, registers
 * the home and mine tabs with activity intents, then picks the starting tab. The home tab hosts
 * SimpleHomeActivity or HomeActivity depending on the constructor flag. Label styling (icon,
 * colour and fake bold) is kept apart from the TabHost's current tab, so each click method updates
 * both. For a logged-in user whose newUser field is not 1, the first start on each calendar day
 * goes through videoTabClick and records that day in shared preferences; every other start
 * highlights home.
 */
package com.elrivel.reward.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.activity.HomeActivity;
import com.elrivel.reward.activity.MineActivity;
import com.elrivel.reward.activity.SimpleHomeActivity;
import com.elrivel.reward.assdk.yjf.YjfHelper;
import com.elrivel.util.DateUtils;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.view.buryingpoint.TouchTextView;

public class MainBottomTabManager {
    public static final int TAB_HOME_INDEX = 0;
    public static final int TAB_MINE_INDEX = 1;

    private static final int TAB_SIZE = 2;
    /**
     * Preference key holding the last day, as yyyyMMdd text, on which startup went through
     * videoTabClick.
     */
    private static final String KEY_TODAY = "TAB_TODAY";
    private TabHost mTabHost;
    private Activity activity;
    /**
     * Indexed like drawableNormal, drawableSelect and tabNames: slot 0 is home, slot 1 is mine.
     */
    private TextView[] tabViewsLocal = new TextView[TAB_SIZE];
    private int[] drawableNormal = new int[]{R.mipmap.ic_main_home_n, R.mipmap.ic_main_mine_n};
    private int[] drawableSelect = new int[]{R.mipmap.ic_main_home_s, R.mipmap.ic_main_mine_s};
    private int[] tabNames = new int[]{R.string.nav_home,R.string.nav_mine};
    public MainBottomTabManager(Activity activity, TabHost tabHost, boolean isC1) {
        this.activity = activity;
        mTabHost = tabHost;
        // Order matters: initNavigation styles the cached labels and switches tabs, so the views
        // and tabs must be set up first.
        initView2Arr();
        initNormalTabHost(isC1);
        initNavigation();

    }

    private void initNavigation() {
        if (McnApplication.getApplication().isLogin() && McnApplication.getApplication().getCurrentUser().newUser != 1){
            // An unset key yields the empty default, which never equals a date, so the very first
            // start takes the else branch.
            String old = SharedPreferencesUtils.getString(KEY_TODAY,"");
            String today = DateUtils.formatDateStrByNum(0,"yyyyMMdd");
            // Plain string equality, so both the stored and the fresh value must use the same
            // yyyyMMdd pattern.
            if (old.equals(today)){
                setLocalTab(TAB_HOME_INDEX);
            }else {
                videoTabClick();
                SharedPreferencesUtils.putString(KEY_TODAY,today);
            }
        }else {
            setLocalTab(TAB_HOME_INDEX);
        }
    }

    private void initNormalTabHost(boolean isC1) {
        Intent intent1;
        if (isC1){
            intent1 = new Intent(activity, SimpleHomeActivity.class);
        }else {
            intent1 = new Intent(activity, HomeActivity.class);
        }
        Intent intent2 = new Intent(activity, MineActivity.class);
        // The tags HOME and MINE are the ones the click methods pass to setCurrentTabByTag.
        TabHost.TabSpec tabHome = mTabHost.newTabSpec("HOME").setIndicator("HOME").setContent(intent1);
        TabHost.TabSpec tabMine = mTabHost.newTabSpec("MINE").setIndicator("MINE").setContent(intent2);
        mTabHost.addTab(tabHome);
        mTabHost.addTab(tabMine);
    }



    private void initView2Arr() {
        TouchTextView tv_act_main_home = activity.findViewById(R.id.tv_act_main_home);
        TouchTextView tv_act_main_mine = activity.findViewById(R.id.tv_act_main_mine);
        tabViewsLocal[0] = tv_act_main_home;
        tabViewsLocal[1] = tv_act_main_mine;
    }

    /**
     * 设置底部tab
     *
     * @param index tab索引, 0首页, 1我的
     */
    private void setLocalTab(int index) {
        // Example: index 1 draws label 0 with its normal icon in c_6 without bold, and label 1
        // with its selected icon in c_7925e5 with fake bold.
        for (int i = 0; i < TAB_SIZE; i++) {
            if (i == index) {
                setSingleLocalTabData(tabViewsLocal[i], ResourcesCompat.getDrawable(activity.getResources(), drawableSelect[i], null), activity.getString(tabNames[i]), true);
            } else {
                setSingleLocalTabData(tabViewsLocal[i], ResourcesCompat.getDrawable(activity.getResources(), drawableNormal[i], null), activity.getString(tabNames[i]), false);
            }
        }
    }


    private void setSingleLocalTabData(TextView tv, Drawable drawable, String text, boolean isSelect) {
        // findViewById returns null when the layout lacks the id, so a missing label is skipped
        // rather than crashing.
        if (tv != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv.setText(text);
            if (isSelect) {
                tv.setTextColor(activity.getResources().getColor(R.color.c_7925e5));
                tv.getPaint().setFakeBoldText(true);
            } else {
                tv.setTextColor(activity.getResources().getColor(R.color.c_6));
                tv.getPaint().setFakeBoldText(false);
            }
        }
    }

    public void homeTabClick() {
        setLocalTab(TAB_HOME_INDEX);
        mTabHost.setCurrentTabByTag("HOME");
        YjfHelper.getInstance().revertShowSpaceMark();
    }
    public void videoTabClick() {
        // Index 100 matches no loop index from 0 to TAB_SIZE-1, so every label is drawn
        // unselected.
        setLocalTab(100);
        mTabHost.setCurrentTabByTag("VIDEO");
        YjfHelper.getInstance().revertShowSpaceMark();
    }

    public void mineTabClick() {
        setLocalTab(TAB_MINE_INDEX);
        mTabHost.setCurrentTabByTag("MINE");
    }


    /**
     * Always returns the bar to home; the null check covers a manager built without a TabHost.
     */
    public void onNewIntent() {
        if (mTabHost != null) {
            homeTabClick();
        }
    }


    private void showTaskSign() {

    }

    public void autoCheckIsShouldShowTaskSign() {
    }

    public void hideTaskSign() {
    }

    public void showMineSign() {

    }

    public void hideMineSign() {

    }

    public void gameTabClick() {

    }
}

/*
 * Shows invite records as three swipeable pages, each an InviteRecordFragment created with index
 * 1, 2 or 3. onCreate sets the layout and then calls initListener, which runs initTab. initTab
 * fills the fragment list, attaches the pager adapter and page listener, and wires three header
 * tabs to pager positions 0 to 2. When a page is selected, the listener restyles all three tab
 * labels and indicators so only the selected one is large, purple and bold. onDestroy detaches
 * that listener. loadData and initViewState do nothing in this activity.
 */
package com.elrivel.reward.invite

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.elrivel.reward.R
import com.elrivel.reward.activity.BaseActivity
import com.elrivel.reward.activity.BaseBusinessActivity
import com.elrivel.util.StatusBarUtils
import com.elrivel.view.CustomTitleView

/**
 * 邀请记录
 */
class InviteRecordActivity : BaseBusinessActivity() {


    override fun initViewState() {

    }

    override fun loadData() {

    }

    override fun initListener() {
        initTab()
    }

    /**
     * The same list instance is handed to InvitePagerAdapter, so initTab clears and refills it
     * rather than replacing it.
     */
    private var mLists: MutableList<InviteRecordFragment> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_invite_record, BaseActivity.ContentLayoutType.LAYOUT_TYPE_PROGRESS)
        StatusBarUtils.transparencyBar(this)
        findViewById<CustomTitleView>(R.id.title_view).fitStateBarHeight()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed only if the pager view can still be found.
        if (findViewById<ViewPager>(R.id.viewpager_invite) !=null){
            findViewById<ViewPager>(R.id.viewpager_invite).removeOnPageChangeListener(onPageChangeListener)
        }

    }



    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach the
     * resumed state; neighbouring pages stop at started.
     */
    private class InvitePagerAdapter(fm: FragmentManager, private var mLists: List<InviteRecordFragment>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return mLists.size
        }

        override fun getItem(position: Int): Fragment {
            return mLists[position]
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed whenever
         * notifyDataSetChanged runs, instead of keeping existing pages in place.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    private fun initTab() {
        mLists.clear()
        // The range 1..3 yields fragment indices 1, 2 and 3 at pager positions 0, 1 and 2. For
        // example, tapping rl_djh sets position 2, which shows newInstance(3).
        for (i in 1..3) {
            mLists.add(InviteRecordFragment.newInstance(i))
        }
        findViewById<ViewPager>(R.id.viewpager_invite).adapter = InvitePagerAdapter(supportFragmentManager, mLists)
        findViewById<ViewPager>(R.id.viewpager_invite).addOnPageChangeListener(onPageChangeListener)
        // Page 0 starts bold by hand because the listener is added after the adapter and gets no
        // onPageSelected call for the initial page.
        findViewById<TextView>(R.id.tv_tudi).paint.isFakeBoldText = true
        findViewById<RelativeLayout>(R.id.rl_tudi).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager_invite).currentItem = 0
        }
        findViewById<RelativeLayout>(R.id.rl_tusun).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager_invite).currentItem = 1
        }
        findViewById<RelativeLayout>(R.id.rl_djh).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager_invite).currentItem = 2
        }
    }

    /**
     * This property initializer runs during construction, before onCreate, so the listener already
     * exists when initTab registers it, even though it is declared later in the class.
     */
    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {
        // Scroll state and offsets are ignored; only the final selection restyles the tabs.
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Each branch sets all three tabs so no stale style remains. For example, position 1 gives
        // tv_tusun 17sp, #8246FC, bold and a visible indicator, while the other two tabs get 14sp,
        // #999999, not bold and indicators gone. Positions outside 0 to 2 change nothing.
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    findViewById<TextView>(R.id.tv_tudi).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
                    findViewById<TextView>(R.id.tv_tusun).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    findViewById<TextView>(R.id.tv_djh).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    findViewById<TextView>(R.id.tv_tudi).setTextColor(Color.parseColor("#8246FC"))
                    findViewById<TextView>(R.id.tv_tusun).setTextColor(Color.parseColor("#999999"))
                    findViewById<TextView>(R.id.tv_djh).setTextColor(Color.parseColor("#999999"))
                    findViewById<View>(R.id.indicator_tudi).visibility = View.VISIBLE
                    findViewById<View>(R.id.indicator_tusun).visibility = View.GONE
                    findViewById<View>(R.id.indicator_djh).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_tudi).paint.isFakeBoldText = true
                    findViewById<TextView>(R.id.tv_tusun).paint.isFakeBoldText = false
                    findViewById<TextView>(R.id.tv_djh).paint.isFakeBoldText = false
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_tudi).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    findViewById<TextView>(R.id.tv_tusun).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
                    findViewById<TextView>(R.id.tv_djh).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    findViewById<TextView>(R.id.tv_tudi).setTextColor(Color.parseColor("#999999"))
                    findViewById<TextView>(R.id.tv_tusun).setTextColor(Color.parseColor("#8246FC"))
                    findViewById<TextView>(R.id.tv_djh).setTextColor(Color.parseColor("#999999"))
                    findViewById<View>(R.id.indicator_tudi).visibility = View.GONE
                    findViewById<View>(R.id.indicator_tusun).visibility = View.VISIBLE
                    findViewById<View>(R.id.indicator_djh).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_tudi).paint.isFakeBoldText = false
                    findViewById<TextView>(R.id.tv_tusun).paint.isFakeBoldText = true
                    findViewById<TextView>(R.id.tv_djh).paint.isFakeBoldText = false
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_tudi).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    findViewById<TextView>(R.id.tv_tusun).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    findViewById<TextView>(R.id.tv_djh).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
                    findViewById<TextView>(R.id.tv_tudi).setTextColor(Color.parseColor("#999999"))
                    findViewById<TextView>(R.id.tv_tusun).setTextColor(Color.parseColor("#999999"))
                    findViewById<TextView>(R.id.tv_djh).setTextColor(Color.parseColor("#8246FC"))
                    findViewById<View>(R.id.indicator_tudi).visibility = View.GONE
                    findViewById<View>(R.id.indicator_tusun).visibility = View.GONE
                    findViewById<View>(R.id.indicator_djh).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_tudi).paint.isFakeBoldText = false
                    findViewById<TextView>(R.id.tv_tusun).paint.isFakeBoldText = false
                    findViewById<TextView>(R.id.tv_djh).paint.isFakeBoldText = true
                }
            }
        }

    }

}

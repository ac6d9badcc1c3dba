/*
 * Shows the user's benefit detail rows fetched through InviteApiModel.getBenefitDetail. onCreate
 * sets the layout, calls StatusBarUtils.transparencyBar and fitStateBarHeight on the title view,
 * then runs initListener and loadData in that order. When the data arrives, loadData either
 * reveals an empty-state image or attaches a BenefitAdapter to the recycler. The adapter binds
 * each BenefitVo's date and three yield strings into a BenefitHolder and alternates a background
 * image by row.
 */
package com.elrivel.reward.invite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrivel.reward.R
import com.elrivel.reward.activity.BaseActivity
import com.elrivel.reward.activity.BaseBusinessActivity
import com.elrivel.reward.invite.api.InviteApiModel
import com.elrivel.reward.invite.vo.BenefitVo
import com.elrivel.util.StatusBarUtils
import com.elrivel.util.Subscriber
import com.elrivel.view.CustomTitleView

/**
 * 我的收益明细（邀请页）
 */
class InviteBenefitActivity : BaseBusinessActivity() {


    override fun initViewState() {

    }

    override fun initListener() {

    }

    override fun loadData() {
        InviteApiModel.getBenefitDetail(object : Subscriber<List<BenefitVo>>() {
            override fun onNext(t: List<BenefitVo>?) {
                // On an empty list, only the empty image is made visible and the recycler gets no
                // adapter, so it stays blank.
                if (t!!.isEmpty()) {
                    findViewById<ImageView>(R.id.iv_empty)?.visibility = View.VISIBLE
                } else {
                    // The vertical LinearLayoutManager is set before the adapter so the recycler
                    // can lay out rows as soon as it has data.
                    findViewById<RecyclerView>(R.id.recycler_benefit)?.layoutManager = LinearLayoutManager(this@InviteBenefitActivity)
                    findViewById<RecyclerView>(R.id.recycler_benefit)?.adapter = BenefitAdapter(this@InviteBenefitActivity, t)
                }
            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_invite_benefit, BaseActivity.ContentLayoutType.LAYOUT_TYPE_PROGRESS)
        StatusBarUtils.transparencyBar(this)
        findViewById<CustomTitleView>(R.id.title_view).fitStateBarHeight()
        initListener()
        loadData()
    }

    class BenefitAdapter(private val mContext: Context, var benefitList: List<BenefitVo>?) :
            RecyclerView.Adapter<BenefitHolder>() {


        override fun getItemCount(): Int {
            // A null list counts as zero rows, so onBindViewHolder is never called in that case.
            return if (benefitList!=null) benefitList!!.size else 0
        }

        override fun onBindViewHolder(holder: BenefitHolder, position: Int) {
            // Odd positions (1, 3, 5…) get the striped background. Even positions reset it to 0,
            // which is needed because holders are recycled: a holder last bound at position 1
            // would otherwise keep the stripe when rebound at position 2.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundResource(R.mipmap.item_benefit_bg)
            } else {
                holder.itemView.setBackgroundResource(0)
            }
            val benefit = benefitList!![position]
            holder.tv_date.text = benefit.date
            holder.tv_total.text = benefit.totalYield
            holder.tv_tudi.text = benefit.discipleYield
            holder.tv_tusun.text = benefit.discipleDiscipleYield
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitHolder {
            // attachToRoot is false because the RecyclerView adds the row view itself; parent is
            // passed only so the layout params are resolved.
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_benefit, parent, false)
            return BenefitHolder(view)
        }

    }

    /**
     * Looks up the four TextViews once, when the holder is created, so binding a row only sets
     * text.
     */
    class BenefitHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_date: TextView = view.findViewById<TextView>(R.id.tv_date)
        val tv_tudi: TextView = view.findViewById<TextView>(R.id.tv_tudi)
        val tv_tusun: TextView = view.findViewById<TextView>(R.id.tv_tusun)
        val tv_total: TextView = view.findViewById<TextView>(R.id.tv_total)
    }


}

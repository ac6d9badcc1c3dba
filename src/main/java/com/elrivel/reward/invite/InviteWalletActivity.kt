/*
 * Lets the user pick a withdrawal option from a grid and withdraw it from the invite wallet
 * balance. loadData fetches the page info, shows the balance and fills WithDrawAdapter. Selecting
 * an option stores it in currentConfig and sets canWithDraw by comparing the option's amount with
 * the balance, then swaps the button image to match. The withdraw button posts the selected
 * option's id, reloads the page and opens ForwardResultActivity with the credited amount. onCreate
 * sets the content view before initListener looks up views, and runs loadData last.
 */
package com.elrivel.reward.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrivel.reward.McnApplication
import com.elrivel.reward.R
import com.elrivel.reward.activity.BaseActivity
import com.elrivel.reward.activity.BaseBusinessActivity
import com.elrivel.reward.activity.ForwardResultActivity
import com.elrivel.reward.invite.api.InviteApiModel
import com.elrivel.reward.invite.vo.InviteWalletPageInfo
import com.elrivel.util.StatusBarUtils
import com.elrivel.util.Subscriber
import com.elrivel.util.ToastUtils
import com.elrivel.util.exception.McnException
import com.elrivel.view.CustomTitleView

class InviteWalletActivity : BaseBusinessActivity() {
    /**
     * Starts with a no-op click handler; loadData supplies the real one through update.
     */
    private val withDrawAdapter by lazy {
        WithDrawAdapter(this, null) {}
    }
    var currentConfig: InviteWalletPageInfo.ConfigListBean? = null
    /**
     * Set only by the selection callback in loadData and read by the withdraw button.
     */
    var canWithDraw = false
    override fun initListener() {

        findViewById<CustomTitleView>(R.id.title_view).fitStateBarHeight()
        findViewById<TextView>(R.id.tv_symx).setOnClickListener {
            startActivity(Intent(this, InviteWithDrawListActivity::class.java))
        }

        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = withDrawAdapter
        }

        findViewById<ImageView>(R.id.iv_with_draw).setOnClickListener {
            if (canWithDraw && currentConfig != null) {
                // rmbResult is passed on as the amount shown on the result screen.
                withDraw(currentConfig!!.id, currentConfig!!.rmbResult)
            }
        }
    }

    private fun withDraw(id: Int, rmb: String) {
        InviteApiModel.inviteWithDraw(object : Subscriber<Any>() {
            override fun onNext(o: Any) {
                if (isFinishing) return
                // Reloads so the balance and the button state reflect the withdrawal.
                loadData()
                val intent = Intent(context, ForwardResultActivity::class.java)
                intent.putExtra("money", rmb)
                startActivity(intent)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (e is McnException) {
                    ToastUtils.show(McnApplication.getApplication(), e.msg)
                }
            }
        }, id)
    }

    override fun loadData() {
        InviteApiModel.getInviteWalletPage(object : Subscriber<InviteWalletPageInfo>() {
            override fun onNext(inviteWalletPageInfo: InviteWalletPageInfo) {
                findViewById<TextView>(R.id.tv_rmb)?.text = inviteWalletPageInfo.currenRmb

                withDrawAdapter.update(inviteWalletPageInfo.configList) {
                    currentConfig = it
                    // Commas are stripped before parsing, so an option of "1,000" against a
                    // balance of "1,200.50" compares 1000.0 <= 1200.5 and enables the button.
                    if (it.rmb.replace(",", "").toDouble() <= inviteWalletPageInfo.currenRmb.replace(",", "").toDouble()) {
                        findViewById<ImageView>(R.id.iv_with_draw)?.setImageResource(R.mipmap.invite_wallet_btn)
                        canWithDraw = true
                    } else {
                        findViewById<ImageView>(R.id.iv_with_draw)?.setImageResource(R.mipmap.invite_wallet_un_btn)
                        canWithDraw = false
                    }
                }
            }
        })
    }


    override fun initViewState() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_wallet, BaseActivity.ContentLayoutType.LAYOUT_TYPE_PROGRESS)
        StatusBarUtils.transparencyBar(this)
        initListener()
        loadData()
    }

    class WithDrawAdapter(private val mContext: Context, var lists: List<InviteWalletPageInfo.ConfigListBean>?, var click: (InviteWalletPageInfo.ConfigListBean) -> Unit) : RecyclerView.Adapter<WithDrawHolder>() {

        /**
         * The row listener reads the click field when it fires, so a handler set here applies to
         * every bound row.
         */
        fun update(lists: List<InviteWalletPageInfo.ConfigListBean>?, click: (InviteWalletPageInfo.ConfigListBean) -> Unit) {
            this.lists = lists
            notifyDataSetChanged()
            this.click = click
        }

        /**
         * The row last tapped; its background is reset to gray when another row is selected, so
         * only one row appears selected.
         */
        private var currentView: View? = null
        override fun onBindViewHolder(holder: WithDrawHolder, position: Int) {
            // getItemCount returns 0 while lists is null, so binding only happens when a list is
            // present.
            val config = lists!![position]
            holder.tv_wallet_rmb.text = String.format("%s元", config.rmb)
            // The actual amount is only shown when rmbResult is non-empty and not "0". Otherwise
            // it is hidden, so a recycled view does not keep an earlier amount.
            if (!config.rmbResult.isNullOrEmpty() && "0" != config.rmbResult) {
                holder.tv_wallet_true_rmb.visibility = View.VISIBLE
                holder.tv_wallet_true_rmb.text = String.format("实际到账%s元", config.rmbResult)
            } else {
                holder.tv_wallet_true_rmb.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                currentView?.setBackgroundResource(R.drawable.invite_shape_gray_corner)
                currentView = it
                it.setBackgroundResource(R.drawable.invite_shape_c7_corner)
                click.invoke(config)
            }
            // Selecting the first row on bind sets currentConfig and the button state without a
            // user tap.
            if (position == 0) {
                holder.itemView.performClick()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithDrawHolder {
            return WithDrawHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invite_wallet, parent, false))
        }

        override fun getItemCount(): Int {
            return lists?.size ?: 0
        }
    }

    /**
     * Looks up the row's two amount views once per holder.
     */
    class WithDrawHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_wallet_rmb: TextView = itemView.findViewById(R.id.tv_wallet_rmb)
        val tv_wallet_true_rmb: TextView = itemView.findViewById(R.id.tv_wallet_true_rmb)
    }
}

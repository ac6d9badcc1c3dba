/*
 * Pages through the invite-wallet withdrawal records in a RecyclerView inside a SmartRefreshLayout
 * that has only a load-more listener. pageNum is the shared cursor: load-more raises it before
 * calling loadData, a failure lowers it back, and onNext uses it to choose between replacing the
 * list and appending. Each request asks InviteApiModel.getWithDrawList for PAGE_SIZE records of
 * page pageNum.
 */
package com.elrivel.reward.invite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.elrivel.reward.McnApplication
import com.elrivel.reward.R
import com.elrivel.reward.activity.BaseBusinessActivity
import com.elrivel.reward.invite.api.InviteApiModel
import com.elrivel.reward.invite.vo.WithDrawRewordVo
import com.elrivel.util.Subscriber
import com.elrivel.util.ToastUtils
import com.elrivel.util.exception.McnException

/**
 * 邀请收益提现明细: the user's invite-wallet withdrawals, newest pages loaded as the list scrolls
 * to its end.
 */
class InviteWithDrawListActivity : BaseBusinessActivity() {
    /**
     * 1-based page index sent with every request.
     */
    private var pageNum = 1
    private val withDrawListAdapter by lazy {
        WithDrawListAdapter(this)
    }

    companion object {
        private const val PAGE_SIZE = 10
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_with_draw_list)
        setPageTitle(getString(R.string.invite_with_draw_list_title))
        initViewState()
        initListener()
        // Loads page 1 directly; later pages come only from the load-more listener.
        loadData()
    }

    override fun initViewState() {
        findViewById<RecyclerView>(R.id.recycler_with_draw).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = withDrawListAdapter
        }
    }

    override fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.smart_layout_with_draw).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request, so loadData sends the next page. For example, after
                // page 1 the first load-more asks for page 2.
                pageNum++
                loadData()
            }
        })
    }

    override fun loadData() {
        InviteApiModel.getWithDrawList(object : Subscriber<List<WithDrawRewordVo>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                if (isFinishing) return
                // The failed page is asked for again on the next load-more.
                if (pageNum > 1) {
                    pageNum--
                }
                // The spinner is stopped here as well as in onCompleted, so both ways a request
                // can end release it.
                findViewById<SmartRefreshLayout>(R.id.smart_layout_with_draw)?.finishLoadMore()
                // Only McnException carries a message to show; other failures end quietly once the
                // spinner stops.
                if (e is McnException) {
                    ToastUtils.show(McnApplication.getApplication(), e.msg)
                }
            }

            override fun onCompleted() {
                if (isFinishing) return
                findViewById<SmartRefreshLayout>(R.id.smart_layout_with_draw)?.finishLoadMore()
            }

            override fun onNext(withDrawList: List<WithDrawRewordVo>?) {
                if (isFinishing) return
                // A null body counts as an empty page. On page 1 that shows the empty hint, and on
                // any page it ends paging.
                val records = withDrawList ?: emptyList()
                // Page 1 replaces the list and decides the empty hint; later pages append and
                // leave the hint as it was.
                if (pageNum == 1) {
                    withDrawListAdapter.update(records)
                    findViewById<TextView>(R.id.tv_with_draw_empty)?.visibility =
                        if (records.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    withDrawListAdapter.loadMore(records)
                }
                // A page shorter than PAGE_SIZE is the last one.
                if (records.size < PAGE_SIZE) {
                    // Nothing in this class turns load-more back on. For example, 23 records give
                    // pages of 10, 10 and 3, and the third switches it off. A total that is an
                    // exact multiple of 10 needs one more empty page to stop.
                    findViewById<SmartRefreshLayout>(R.id.smart_layout_with_draw)?.setEnableLoadMore(false)
                }
            }
        }, PAGE_SIZE, pageNum)
    }

    /**
     * Keeps its own copy of the records: update replaces them all, and loadMore appends with a
     * range insert so existing rows are not rebound.
     */
    class WithDrawListAdapter(private val mContext: Context) : RecyclerView.Adapter<WithDrawListHolder>() {
        private val records = mutableListOf<WithDrawRewordVo>()

        fun update(list: List<WithDrawRewordVo>) {
            records.clear()
            records.addAll(list)
            notifyDataSetChanged()
        }

        fun loadMore(list: List<WithDrawRewordVo>) {
            val start = records.size
            records.addAll(list)
            // start is read before addAll, so the notified range covers only the new rows. For
            // example, 10 existing plus 10 new notifies positions 10 to 19.
            notifyItemRangeInserted(start, list.size)
        }

        override fun getItemCount(): Int {
            return records.size
        }

        override fun onBindViewHolder(holder: WithDrawListHolder, position: Int) {
            val record = records[position]
            holder.tv_with_draw_rmb.text = mContext.getString(R.string.invite_with_draw_list_rmb, record.rmb)
            // A record without createTime still shows a date through day.
            holder.tv_with_draw_time.text = if (record.createTime.isNullOrEmpty()) record.day else record.createTime
            // 1 paid out, 2 failed; anything else is still being processed.
            holder.tv_with_draw_status.setText(
                when (record.status) {
                    1 -> R.string.invite_with_draw_list_status_done
                    2 -> R.string.invite_with_draw_list_status_fail
                    else -> R.string.invite_with_draw_list_status_doing
                }
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithDrawListHolder {
            return WithDrawListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_invite_with_draw_list, parent, false))
        }
    }

    class WithDrawListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_with_draw_rmb: TextView = itemView.findViewById(R.id.tv_with_draw_rmb)
        val tv_with_draw_time: TextView = itemView.findViewById(R.id.tv_with_draw_time)
        val tv_with_draw_status: TextView = itemView.findViewById(R.id.tv_with_draw_status)
    }
}

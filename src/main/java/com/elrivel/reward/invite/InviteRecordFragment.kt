/*
 * Shows a paged list of invited friends for one type, loaded through InviteApiModel into an
 * InviteRecordAdapter inside a SmartRefreshLayout. onViewCreated reads the type, wires the list
 * and the load-more listener, then requests page 1. Each load-more raises pageNum and requests the
 * next page. The callbacks replace the list on page 1, append on later pages, and turn load-more
 * off when no more data is expected.
 */
package com.elrivel.reward.invite

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.elrivel.reward.McnApplication
import com.elrivel.reward.R
import com.elrivel.reward.fragment.LazyLoadBaseFragment
import com.elrivel.reward.invite.api.InviteApiModel
import com.elrivel.reward.invite.vo.FriendInfo
import com.elrivel.util.Subscriber
import com.elrivel.util.ToastUtils
import com.elrivel.util.exception.McnException

class InviteRecordFragment : LazyLoadBaseFragment() {
    /**
     * Replaced by the argument value in onViewCreated before the adapter is first built.
     */
    private var type = 1
    private var pageNum = 1
    /**
     * Built on first access in onViewCreated, after type has been read, so the adapter gets the
     * argument value rather than the default.
     */
    private val recordAdapter by lazy {
        InviteRecordAdapter(requireContext(), null, type)
    }

    companion object {
        /**
         * Stores the type under the "type" key that onViewCreated reads back.
         */
        fun newInstance(type: Int): InviteRecordFragment {
            return InviteRecordFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    override fun initView(view: View) {

    }

    private fun getFriendList() {
        InviteApiModel.getFriendList(object : Subscriber<List<FriendInfo>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // Undoes the load-more increment so the next pull asks for the same page again;
                // page 1 is never decremented.
                if (pageNum > 1) pageNum--
                view?.findViewById<SmartRefreshLayout>(R.id.smart_layout)?.finishLoadMore()
                if (e is McnException) {
                    ToastUtils.show(McnApplication.getApplication(), e.msg)
                }
            }

            override fun onNext(friendInfos: List<FriendInfo>) {
                // Also returns when the fragment is detached and activity is null, since null !=
                // false.
                if (activity?.isFinishing != false) return
                val root = view ?: return
                root.findViewById<SmartRefreshLayout>(R.id.smart_layout)?.let {
                    it.finishLoadMore()
                    if (friendInfos.isEmpty()) {
                        it.setEnableLoadMore(false)
                        if (pageNum == 1) {
                            //提示没有记录
                            root.findViewById<ImageView>(R.id.iv_empty)?.visibility = View.VISIBLE
                        }
                    } else {
                        if (pageNum == 1) {
                            recordAdapter.update(friendInfos.toMutableList())
                            // A first page shorter than 10 items is taken as the whole list, so
                            // load-more is disabled.
                            if (friendInfos.size < 10) {
                                it.setEnableLoadMore(false)
                            }
                        } else {
                            // Later pages are appended; load-more stays on until a request returns
                            // an empty list.
                            recordAdapter.loadMore(friendInfos.toMutableList())
                        }

                    }
                }
            }
        }, pageNum, type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0 when the fragment has no arguments.
        type = arguments?.getInt("type") ?: 0
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.recycler_invite).layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_invite).adapter = recordAdapter
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Incremented before the request; onError decrements it again on failure.
                    pageNum++
                    getFriendList()
                }
            })
            getFriendList()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_invite_record
    }
}

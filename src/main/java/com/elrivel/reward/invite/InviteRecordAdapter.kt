/*
 * Binds FriendInfo items into InviteHolder rows inflated from item_invite_record. loadMore appends
 * a page to the current list and signals a range insert, while update replaces the list and
 * refreshes everything.
 */
package com.elrivel.reward.invite

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elrivel.reward.R
import com.elrivel.reward.invite.vo.FriendInfo

class InviteRecordAdapter(private val mContext: Context, var friends: MutableList<FriendInfo>?, var type: Int) :
        RecyclerView.Adapter<InviteHolder>() {


    /**
     * 加载更多
     *
     * @param friends
     */
    fun loadMore(friends: MutableList<FriendInfo>) {
        // start is the old size, so with 20 rows and 10 new friends the insert covers positions 20
        // to 29.
        val start = if (this.friends!=null) this.friends!!.size else 0
        // When no list has been set yet, loadMore ignores the page, so update has to supply the
        // first list.
        if    (this.friends!=null) {
            this.friends!!.addAll(friends)
            notifyItemRangeInserted(start, friends.size)
        }
    }

    /**
     * 刷新列表
     *
     * @param friends
     */
    fun update(friends: MutableList<FriendInfo>) {
        this.friends = friends
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (friends!=null) friends!!.size else 0
    }

    override fun onBindViewHolder(holder: InviteHolder, position: Int) {
        val friend = friends!![position]
        holder.tv_name.text=friend.nickname
        holder.tv_time.text= friend.createTime
        // The level text is written only when type is 3; for other types tv_level is left
        // untouched.
        if (type==3){
            holder.tv_level.text= friend.msg
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_record, parent, false)
        return InviteHolder(view)
    }
}

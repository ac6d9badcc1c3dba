/*
 * Caches the name, time and level TextViews of one invite-record row when the holder is created,
 * for InviteRecordAdapter to fill during binding.
 */
package com.elrivel.reward.invite

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrivel.reward.R

class InviteHolder(view: View) : RecyclerView.ViewHolder(view){
    val tv_name: TextView = view.findViewById<TextView>(R.id.tv_name)
    val tv_time: TextView = view.findViewById<TextView>(R.id.tv_time)
    val tv_level: TextView = view.findViewById<TextView>(R.id.tv_level)

}

/*
 * Shows a list of EasyTaskBean rows, each with an icon, title, description, reward amount and an
 * action button. The button's label, background and clickability come from the bean's status, and
 * for status 0 also from its redirectUrl. Tapping the button sets the bean's status to 2 in the
 * list the adapter was given, rebinds every row, and opens a VideoAdDialogUseManager1 reward
 * dialog. The list is held by reference, so that status change is kept across later rebinds for as
 * long as the list lives.
 */
package com.elrivel.reward.fragment.simple

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrivel.reward.R
import com.elrivel.reward.template.VideoAdDialogUseManager1
import com.elrivel.util.glide.GlideLoadUtils

/**
 * The item count is the size of easyTaskList, and clicks change beans inside this list in place.
 */
class EasyTaskAdapter(val context: Activity, val easyTaskList: List<EasyTaskBean>) :
    RecyclerView.Adapter<EasyTaskAdapter.TaskHolder>() {
    /**
     * These values are matched against redirectUrl with exact string equality in onBindViewHolder.
     */
    companion object {
        //观看视频
        const val LOOK_VIDEO_AD = "netFlow://lookVideoAd"
        //分享到圈子
        const val SHARE_CYCLE = "netFlow://shareToCycle"
        //去开启
        const val TURN_ON_CLOCK = "netFlow://turnOnClock"
        //签到
        const val SIGN_IN = "netFlow://signIn"
        //刮卡
        const val CARD_GAME_PAGE_SCHEMA = "netFlow://cardGame"

    }

    override fun getItemCount(): Int {
        return easyTaskList.size
    }

    override fun onBindViewHolder(holder: TaskHolder, position: Int) {
        val easyTaskBean = easyTaskList[position]
        GlideLoadUtils.getInstance()
            .glideLoadImg(context, easyTaskBean.icon, holder.iv_item_flowIc)
        holder.tv_item_flowTitle.text = easyTaskBean.title
        holder.tv_item_flowSubTitle.text = easyTaskBean.desc
        // Set before the status below, because setting a listener makes the button clickable again:
        // a click on an open task marks it done and opens the reward dialog; done tasks stay unclickable.
        holder.tv_item_flowRewardBtn.setOnClickListener {
            easyTaskBean.status = 2
            // This rebinds every row, so the tapped row runs the status 2 branch and shows the
            // finished label and background.
            notifyDataSetChanged()
            //领取奖励
            val videoAdDialogUse =
                VideoAdDialogUseManager1(context, 0, 30034, "simple");
            videoAdDialogUse.showDoubleCoinAfterDialog(
                easyTaskBean.rewardNum.toString() + "金币",
                3,
                ""
            );
        }
        when (easyTaskBean.status) {
            0 -> {
                holder.tv_item_flowRewardBtn.setClickable(true)
                when (easyTaskBean.redirectUrl) {
                    TURN_ON_CLOCK -> {
                        holder.tv_item_flowRewardBtn.setBackgroundResource(R.drawable.sh_flow_reward_btn_ok)
                        holder.tv_item_flowRewardBtn.text = "去开启"
                    }
                    // Of the status 0 tasks, only the video task gets the "go" background, the
                    // same one used for status 1.
                    LOOK_VIDEO_AD -> {
                        holder.tv_item_flowRewardBtn.text = "立即领取"
                        holder.tv_item_flowRewardBtn.setBackgroundResource(R.drawable.sh_flow_reward_btn_go)
                    }
                    SHARE_CYCLE -> {
                        holder.tv_item_flowRewardBtn.setBackgroundResource(R.drawable.sh_flow_reward_btn_ok)
                        holder.tv_item_flowRewardBtn.text = "去分享"
                    }
                    CARD_GAME_PAGE_SCHEMA -> {
                        holder.tv_item_flowRewardBtn.setBackgroundResource(R.drawable.sh_flow_reward_btn_ok)
                        holder.tv_item_flowRewardBtn.text = "去刮卡"
                    }
                    SIGN_IN -> {
                        holder.tv_item_flowRewardBtn.setBackgroundResource(R.drawable.sh_flow_reward_btn_ok)
                        holder.tv_item_flowRewardBtn.text = "去签到"
                    }
                }
            }
            1 -> {
                holder.tv_item_flowRewardBtn.setClickable(true)
                holder.tv_item_flowRewardBtn.setBackgroundResource(R.drawable.sh_flow_reward_btn_go)
                holder.tv_item_flowRewardBtn.text = "立即领取"
            }
            // Statuses 2 and 3 both turn off clicks after the listener was set above, so these
            // rows cannot be tapped.
            2 -> {
                holder.tv_item_flowRewardBtn.setClickable(false)
                holder.tv_item_flowRewardBtn.setBackgroundResource(R.drawable.sh_flow_reward_btn_no)
                holder.tv_item_flowRewardBtn.text = "已完成"
            }
            3 -> {
                holder.tv_item_flowRewardBtn.setClickable(false)
                holder.tv_item_flowRewardBtn.setBackgroundResource(R.drawable.sh_flow_reward_btn_no)
                holder.tv_item_flowRewardBtn.text = "明日再来"
            }
        }
        // The reward amount is shown with a leading plus sign; for example, rewardNum 50 shows
        // "+50".
        holder.tv_item_flowReward.text = String.format("+%s", easyTaskBean.rewardNum)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only for layout parameters.
        return TaskHolder(
            LayoutInflater.from(context).inflate(R.layout.item_flow_easy_task, parent, false)
        )
    }

    /**
     * Each view is looked up once per holder and then reused on every bind.
     */
    class TaskHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_item_flowIc: ImageView = view.findViewById(R.id.iv_item_flowIc)
        val tv_item_flowTitle: TextView = view.findViewById(R.id.tv_item_flowTitle)
        val tv_item_flowSubTitle: TextView = view.findViewById(R.id.tv_item_flowSubTitle)
        val tv_item_flowRewardBtn: TextView = view.findViewById(R.id.tv_item_flowRewardBtn)
        val tv_item_flowReward: TextView = view.findViewById(R.id.tv_item_flowReward)
    }
}

/*
 * Shows an invite and earnings screen, fills it from a server call, and lets the user share a
 * poster of their invite details through WeChat. onCreate attaches every click and scroll handler
 * once. onResume calls loadData, which fetches InvitePageInfo through InviteApiModel and fills the
 * balance and income figures, the master card, the hidden poster views and the friend-avatar
 * strip. The share handler works only after loadData has stored showInvitePage; it then turns the
 * filled poster layout into a bitmap and passes it to WeChatShare. getResources is overridden so
 * the screen's text ignores the system font scale.
 */
package com.elrivel.reward.invite

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.elrivel.reward.McnApplication
import com.elrivel.reward.R
import com.elrivel.reward.activity.BaseActivity
import com.elrivel.reward.activity.BaseBusinessActivity
import com.elrivel.reward.invite.api.InviteApiModel
import com.elrivel.reward.invite.dialog.InviteCodeDialog
import com.elrivel.reward.invite.dialog.InviteExplainDialog
import com.elrivel.reward.invite.vo.InvitePageInfo
import com.elrivel.reward.invite.vo.ShowInvitePage
import com.elrivel.reward.invite.web.FullWebViewActivity
import com.elrivel.reward.util.ViewUtils
import com.elrivel.util.BaseConstants
import com.elrivel.util.ScreenUtils
import com.elrivel.util.ShareContentVo
import com.elrivel.util.StatusBarUtils
import com.elrivel.util.Subscriber
import com.elrivel.util.ToastUtils
import com.elrivel.util.Utils
import com.elrivel.util.glide.GlideApp
import com.elrivel.util.glide.GlideLoadUtils
import com.elrivel.view.CustomTitleView
import com.elrivel.view.SimpleScrollView
import com.elrivel.view.StrokeTextView
import standin.wechat.WeChatShare

//邀请pager
class InviteActivity : BaseBusinessActivity() {

    /**
     * Adapter for the friend-avatar strip. It is built on the first non-empty headImgList and kept
     * afterwards, so later loads only swap its list.
     */
    var smallAdapter: SmallHeaderAdapter? = null
    /**
     * Poster data from the most recent load that carried one. The share button returns early while
     * this is null, so sharing works only after loadData has delivered a showInvitePage.
     */
    var showInvitePage: ShowInvitePage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set with the progress content type. Views are only wired here, because
        // data arrives in onResume.
        setContentView(R.layout.activity_invite, BaseActivity.ContentLayoutType.LAYOUT_TYPE_PROGRESS)
        StatusBarUtils.transparencyBar(this)
        initListener()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources runs the getResources override below, which resets the configuration
        // to defaults before the superclass handles the change.
        if (newConfig.fontScale != 1.0f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * If fontScale is not 1.0 (for example 1.3), a default Configuration is pushed into the
     * Resources before they are returned, so later reads see 1.0 and skip this block. This keeps
     * the sp sizes set in loadData from being enlarged by the system font setting.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res.configuration.fontScale != 1.0f) {//非默认值
            val newConfig = Configuration()
            newConfig.setToDefaults()//设置默认
            res.updateConfiguration(newConfig, res.displayMetrics)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                createConfigurationContext(newConfig)
            } else {
                res.updateConfiguration(newConfig, res.displayMetrics)
            }
        }
        return res
    }

    /**
     * Left empty: view setup happens in initListener and loadData.
     */
    override fun initViewState() {
    }

    /**
     * Each handler reads fields such as showInvitePage when it is clicked, not when it is
     * attached, so it sees whatever the latest loadData stored.
     */
    @SuppressLint("SetTextI18n")
    override fun initListener() {
        findViewById<TextView>(R.id.tv_wfgz).setOnClickListener {
            FullWebViewActivity.open(this@InviteActivity, BaseConstants.PLAY_RULER)
        }
        findViewById<CustomTitleView>(R.id.customTitleView).getRightText()
            .setOnClickListener {
                FullWebViewActivity.open(this@InviteActivity, BaseConstants.INVITE_RULER)
            }
        findViewById<RelativeLayout>(R.id.rl_friend_card).setOnClickListener {
            (startActivity(
                        Intent(
                            this@InviteActivity,
                            InviteRecordActivity::class.java
                        )
                    ))
        }
        // 三种收益解释弹框
        findViewById<RelativeLayout>(R.id.rl_tips_zsy).setOnClickListener {
            // The integer picks which of the three income explanations the dialog shows: 0, 1 and
            // 2 match the three tip rows.
            InviteExplainDialog(
                0,
                this@InviteActivity
            ).show()
        }
        findViewById<RelativeLayout>(R.id.rl_tips_tudi).setOnClickListener {
            InviteExplainDialog(
                1,
                this@InviteActivity
            ).show()
        }
        findViewById<RelativeLayout>(R.id.rl_tips_tusun).setOnClickListener {
            InviteExplainDialog(
                2,
                this@InviteActivity
            ).show()
        }
        //申请提现
        findViewById<ImageView>(R.id.invite_tx_btn).setOnClickListener {
            startActivity(
                Intent(
                    this@InviteActivity,
                    InviteWalletActivity::class.java
                )
            )
        }
        // 提现明细
        findViewById<TextView>(R.id.tv_symx).setOnClickListener {
            (startActivity(
                        Intent(
                            this@InviteActivity,
                            InviteBenefitActivity::class.java
                        )
                    ))
        }
        //分享海报
        findViewById<StrokeTextView>(R.id.tv_invite_btn).setOnClickListener {
            // Nothing can be shared until a load has supplied poster data.
            if (showInvitePage == null) {
                return@setOnClickListener
            }
            // Without WeChat installed, a toast is shown and the handler stops before any snapshot
            // work.
            if (!Utils.isWxInstall(applicationContext)) {
                dismissLoadDialog()
                ToastUtils.show(
                    McnApplication.getApplication(),
                    "请先安装微信"
                )
                return@setOnClickListener
            }
            showLoadDialog("正在分享", false)
            // The background is set synchronously so the poster layout already holds the image
            // when the snapshot below is taken. The Glide load then sets it again whenever its
            // callback fires.
            findViewById<RelativeLayout>(R.id.rl_act_invitePoster_share).setBackgroundResource(R.mipmap.invite_share_bg)

            GlideApp.with(this@InviteActivity).load(R.mipmap.invite_share_bg)
                .into(object : SimpleTarget<Drawable>() {
                    /**
                     * Called when the resource load has finished successfully.
                     *
                     * @param resource   The loaded resource.
                     * @param transition [Glide] supplied transition to run, if any and
                     * [GlideBuilder.setDefaultTransitionOptions] was not used.
                     */
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The callback runs later, so the view is looked up again and changed only
                        // if it is found.
                        if (findViewById<RelativeLayout>(R.id.rl_act_invitePoster_share) != null) {
                            val view =
                                findViewById<RelativeLayout>(R.id.rl_act_invitePoster_share)
                            view.background = resource
                        }
                    }
                })
            // Snapshot of the poster layout, whose name, code, avatar and QR views were filled by
            // loadData. A null bitmap gives a failure toast and closes the loading dialog;
            // otherwise the dialog stays open until WeChatShare calls the lambda.
            val bitmap = ViewUtils.view2Bitmap(findViewById(R.id.rl_act_invitePoster_share))
            if (bitmap != null) {
                val shareVo = ShareContentVo()
                shareVo.title = "步步多赚"
                shareVo.bitmapImage = bitmap
                shareVo.iconSource = R.mipmap.ic_app_icon
                WeChatShare.share(shareVo, false) { dismissLoadDialog() }
            } else {

                ToastUtils.show(McnApplication.getApplication(), "分享失败")
                dismissLoadDialog()
            }
        }

        //标题栏
        val statusBarHeight = findViewById<CustomTitleView>(R.id.customTitleView).fitStateBarHeight()
        // The title bar background fades in over the first statusBarHeight pixels of scroll, a
        // height read once when listeners are set. With a height of 60 and dis 30, alpha is 0.5;
        // dis of 0 or less gives 0, and 60 or more gives 1.
        findViewById<SimpleScrollView>(R.id.scrollView).addOnScrollChangedListener(object : SimpleScrollView.onScrollChangedListener {
            override fun onScrollChanged(dis: Int) {
                if (dis <= 0) {
                    findViewById<CustomTitleView>(R.id.customTitleView).setBackgroundAlpha(0f)
                } else if (dis < statusBarHeight) {
                    // Float division is required here; integer division would give 0 for every dis
                    // below the height.
                    val alpha = dis / statusBarHeight.toFloat()
                    findViewById<CustomTitleView>(R.id.customTitleView).setBackgroundAlpha(alpha)
                } else {
                    findViewById<CustomTitleView>(R.id.customTitleView).setBackgroundAlpha(1f)
                }
            }
        })
    }

    /**
     * Data reloads on every resume, so values changed in the wallet, record or code screens show
     * up on return.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun loadData() {
        // All view updates happen in onNext. Each lookup uses ?., so a view that is not found
        // simply skips its assignment.
        InviteApiModel.getInvitePageInfo(object : Subscriber<InvitePageInfo>() {
            override fun onNext(invitePageInfo: InvitePageInfo) {
                // Long balances get smaller text: 7 or more characters give 17sp, 5 or 6 give
                // 20sp. For example, "1234.5" has 6 characters and gets 20sp. Four characters or
                // fewer leave the size as it was, including a size set by an earlier load.
                if (invitePageInfo.inviteRmb.length > 6) {
                    findViewById<TextView>(R.id.invite_money)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)//初始化
                } else if (invitePageInfo.inviteRmb.length > 4) {
                    findViewById<TextView>(R.id.invite_money)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)//初始化

                }
                findViewById<TextView>(R.id.invite_money)?.text =
                    java.lang.String.format("%s元", invitePageInfo.inviteRmb)//余额
                findViewById<TextView>(R.id.tv_dqzsr)?.text = invitePageInfo.inviteRmbTotal//累计徒弟货币
                findViewById<TextView>(R.id.tv_ljnsy)?.text = invitePageInfo.expectedAnnualIncome//累计年收益

                // If any one of the three income strings has more than 4 characters, all three
                // views get 24sp together.
                if (invitePageInfo.todayIncome.length > 4 || invitePageInfo.apprenticeContribution.length > 4 || invitePageInfo.grandsonContribution.length > 4) {
                    findViewById<TextView>(R.id.tv_zsy)?.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        24f
                    )//初始化
                    findViewById<TextView>(R.id.tv_tdgx)?.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        24f
                    )//初始化
                    findViewById<TextView>(R.id.tv_tsgx)?.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        24f
                    )//初始化
                }
                findViewById<TextView>(R.id.tv_zsy)?.text = invitePageInfo.todayIncome
                findViewById<TextView>(R.id.tv_tdgx)?.text = invitePageInfo.apprenticeContribution
                findViewById<TextView>(R.id.tv_tsgx)?.text = invitePageInfo.grandsonContribution
                findViewById<TextView>(R.id.tv_zyhy)?.text =
                    java.lang.String.format("直邀好友:%s", invitePageInfo.friendsCount)

                // The listener is attached again on each load and captures that load's
                // invitePageInfo. The code dialog opens only when there is no master (id of 0 or
                // less) and ifShowInviteCode is 1. Its callback reloads the page so a newly bound
                // master appears.
                findViewById<RelativeLayout>(R.id.rl_shifu_card)?.setOnClickListener {
                    if (invitePageInfo.masterWorkerUserId <= 0 && invitePageInfo.ifShowInviteCode == 1
                    ) {
                        InviteCodeDialog(
                            this@InviteActivity
                        ) { loadData() }.show()
                    }
                }
                //0否 1是
                if (invitePageInfo.masterWorkerUserId > 0) {
                    findViewById<TextView>(R.id.tv_shifu)?.text = "我的师傅"
                    findViewById<TextView>(R.id.tv_shifu_name)?.text =
                        invitePageInfo.masterWorkerName

                    findViewById<TextView>(R.id.tv_shifu_id)?.text =
                        java.lang.String.format("邀请码:%s", invitePageInfo.masterWorkerInvitationCode)
                    //已赚449.3元
                    findViewById<TextView>(R.id.tv_yizhuan)?.text =
                        Html.fromHtml("<font color=#343434>已赚</font><font color=#8D80FD><b>${invitePageInfo.masterWorkerRmb}</b></font><font color=#343434>元</font>")


                    GlideLoadUtils.getInstance().glideLoadImgCircle(
                        this@InviteActivity,
                        invitePageInfo.masterWorkerHeadImg,
                        findViewById(R.id.iv_shifu_head), RequestOptions().error(
                            R.mipmap.ic_default_user_headphoto
                        )
                    )
                    findViewById<RelativeLayout>(R.id.rl_shifu_card)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_shifu_id)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_yizhuan)?.visibility = View.VISIBLE
                } else {
                    //没有师傅
                    if (invitePageInfo.ifShowInviteCode == 1) {
                        findViewById<RelativeLayout>(R.id.rl_shifu_card)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_shifu_id)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tv_yizhuan)?.visibility = View.GONE
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_shifu_card)?.visibility = View.GONE
                    }
                }
                // Poster fields change only when the response includes them; otherwise the earlier
                // poster views and showInvitePage stay as they were.
                val showInviteVo = invitePageInfo.showInvitePage
                if (showInviteVo != null) {
                    showInvitePage = showInviteVo
                    // 分享二维码相关-名字·邀请码·头像·二维码
                    findViewById<TextView>(R.id.tv_act_invitePoster_name)?.text =
                        showInviteVo.nickName
                    findViewById<TextView>(R.id.tv_act_invitePoster_code)?.text =
                        showInviteVo.invitationCode
                    GlideLoadUtils.getInstance().glideLoadImgCircle(
                        this@InviteActivity,
                        showInviteVo.headImg,
                        findViewById(R.id.iv_act_invitePoster_icon),
                        RequestOptions().error(R.mipmap.ic_default_user_headphoto)
                    )
                    // The QR view is drawn from arCode, which is the content the shared poster
                    // carries.
                    ViewUtils.createQRcodeImage(
                        findViewById(R.id.iv_act_invitePoster_qr),
                        showInviteVo.arCode
                    )

                }

                val headImgList = invitePageInfo.headImgList
                // A null or empty list skips the update and leaves any avatars from an earlier
                // load in the adapter.
                if (headImgList != null && headImgList.isNotEmpty()) {
                    initRecyclerHeaders(headImgList)
                }
            }
        })
    }

    /**
     * On the first call, this builds the adapter, the horizontal layout manager and the overlap
     * decoration. Later calls only pass the new list to the existing adapter, so the decoration is
     * added just once.
     */
    fun initRecyclerHeaders(headImgList: List<String>) {
        if (smallAdapter != null) {
            smallAdapter!!.update(headImgList)
            return
        }
        smallAdapter = SmallHeaderAdapter(this, headImgList)
        // The negated result of ScreenUtils.dip2px(this, 7f) is used as the left offset for every
        // item except position 0, which makes the avatars overlap.
        val left = (0 - ScreenUtils.dip2px(this, 7f))
        findViewById<RecyclerView>(R.id.friend_recycler_view).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.friend_recycler_view).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = left
                }
            }
        })
        findViewById<RecyclerView>(R.id.friend_recycler_view).adapter = smallAdapter
    }

    /**
     * Binds avatar URLs to round image views, which are created in code instead of inflated.
     */
    class SmallHeaderAdapter(
        private val context: Context,
        private var headList: List<String>
    ) : RecyclerView.Adapter<SmallHolder>() {

        override fun getItemCount(): Int {
            return headList.size
        }

        /**
         * Replaces the list reference and rebinds every item, because notifyDataSetChanged carries
         * no position information.
         */
        fun update(headList: List<String>) {
            this.headList = headList
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: SmallHolder, position: Int) {

            // Views are created without layout params, so each bind gives them a fixed 30dp
            // square.
            val size = ScreenUtils.dip2px(context, 30f)
            holder.itemView.layoutParams = ViewGroup.LayoutParams(size, size)

            GlideLoadUtils.getInstance().glideLoadImgCircle(
                context,
                headList[position],
                holder.itemView as ImageView, RequestOptions().error(
                    R.mipmap.ic_default_user_headphoto
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallHolder {
            val view = ImageView(context)
            return SmallHolder(view)
        }
    }

    /**
     * The holder adds nothing; the item view itself is the ImageView.
     */
    class SmallHolder(view: ImageView) : RecyclerView.ViewHolder(view)
}

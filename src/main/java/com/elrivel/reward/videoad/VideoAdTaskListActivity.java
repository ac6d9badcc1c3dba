/*
 * Shows a list of ad-task entries, handles taps on them and provides a reward request. The list
 * arrives as a parcelable extra built by createIntent. When that extra is absent or empty, it
 * comes from HighRewardApiModel.getVideoAdTaskList, whose result replaces the list and rebuilds
 * the adapter. onCreate must run initViewState before initListener, because initListener uses the
 * RecyclerView that initViewState finds. Taps go through startPlayVideoAd, which records the
 * entry's id in taskId; getTaskReward sends that id, shows a coin dialog with the returned amount
 * and reloads the list.
 */
package com.elrivel.reward.videoad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.R;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.StatusBarUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.view.CustomTitleView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位列表页
 */
public class VideoAdTaskListActivity extends BaseBusinessActivity {

    /**
     * Used both as the intent extra key and as the last argument passed to the coin dialog.
     */
    private static final String VIDEO_AD_TASK_LIST = "VideoAdTaskList";
    private RecyclerView recycle_view;
    private ArrayList<VideoAdTaskVo> videoAdTaskVoArrayList;
    private VideoAdTaskListAdapter videoAdTaskListAdapter;
    private int topHeight;
    private int topBgHeight;
    private AtomicBoolean adClicked = new AtomicBoolean(false);
    /**
     * Click gate that starts at true. startPlayVideoAd only proceeds when it can flip the gate to
     * false, and the gate is set back to true inside that block and in getTaskReward's
     * onCompleted.
     */
    private AtomicBoolean reverseClick = new AtomicBoolean(true);
    /**
     * Set from the tapped entry in startPlayVideoAd and sent as a string by getTaskReward.
     */
    private int taskId;


    public static Intent createIntent(Context c, ArrayList<VideoAdTaskVo> videoAdTaskVoArrayList) {
        Intent intent = new Intent(c, VideoAdTaskListActivity.class);
        // VideoAdTaskVo is Parcelable, so the list travels in the Intent and onCreate reads it
        // back under the same key.
        intent.putParcelableArrayListExtra(VIDEO_AD_TASK_LIST, videoAdTaskVoArrayList);
        return intent;
    }

    /**
     * 领取广告位完成的奖励
     */
    private void getTaskReward() {
        HighRewardApiModel.getVideoAdTaskReward(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Reopens the click gate once the request stream completes.
                reverseClick.set(true);
            }

            @Override
            public void onNext(Integer goldValue) {
                // Once the activity is finishing, neither the dialog nor the reload happens.
                if (isFinishing()) {
                    return;
                }
                if (goldValue == null) {
                    return;
                }

                //弹出领取激励
                final DoubleCoinAfterDialog1 coinAfterDialog
                        = new DoubleCoinAfterDialog1(VideoAdTaskListActivity.this, goldValue + "金币", 3, VIDEO_AD_TASK_LIST);
                coinAfterDialog.show();
                //刷新列表
                loadData();
            }
        }, String.valueOf(taskId));
    }

    private void setAdapter() {
        // Each call creates a new adapter, which lets loadData swap in a new list by calling this
        // again.
        videoAdTaskListAdapter = new VideoAdTaskListAdapter(VideoAdTaskListActivity.this, videoAdTaskVoArrayList);
        videoAdTaskListAdapter.setOnRecyclerViewOptionListener(new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position, MotionEvent motionEvent) {
                // The listener reads the field at tap time, so after a reload it indexes the
                // newest list; the bounds check drops positions outside it.
                if (position >= 0 && videoAdTaskVoArrayList.size() > position) {
                    VideoAdTaskVo videoAdTaskVo = videoAdTaskVoArrayList.get(position);
                    startPlayVideoAd(videoAdTaskVo);
                }
            }

            @Override
            public void onRecyclerViewItemLongClick(View view, int position) {

            }
        });
        recycle_view.setAdapter(videoAdTaskListAdapter);
    }


    /**
     * 开始展示 广告
     */
    private void startPlayVideoAd(VideoAdTaskVo videoAdTaskVo) {
        if (videoAdTaskVo == null) {
            return;
        }
        String adId = videoAdTaskVo.getAdId();
        // Entries without an ad id stop here, and the message goes through debugShow2.
        if (TextUtils.isEmpty(adId)) {
            ToastUtils.debugShow2("广告位为空");
            return;
        }
        // Only a caller that finds the gate at true passes. Inside this block the gate is reset to
        // true, and the user sees a "try again later" toast unless the activity is finishing.
        if (reverseClick.compareAndSet(true, false)) {
            taskId = videoAdTaskVo.getId();
            adClicked.set(false);
            reverseClick.set(true);
            if (!isFinishing()) {
                ToastUtils.showToast(getApplicationContext(), "稍后再试!");
            }
        }
    }

    @Override
    protected void initListener() {
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        setAdapter();
        // The network load happens only when the intent brought no list or an empty one.
        // setAdapter runs first either way, so the RecyclerView has an adapter before any data
        // arrives.
        if (videoAdTaskVoArrayList == null || videoAdTaskVoArrayList.size() == 0) {
            //通过网络加载数据
            loadData();
        }
    }

    @Override
    protected void initViewState() {
        ImageView iv_video_ad_task_list_top_bg = findViewById(R.id.iv_video_ad_task_list_top_bg);
        ViewGroup.LayoutParams layoutParams = iv_video_ad_task_list_top_bg.getLayoutParams();
        // The heights come from onCreate, which computes them before calling this method.
        layoutParams.height = topBgHeight;
        GlideLoadUtils.getInstance().glideLoadImg(this, R.mipmap.video_ad_task_list_top_bg, iv_video_ad_task_list_top_bg);

        ImageView iv_top = findViewById(R.id.iv_top);
        ViewGroup.LayoutParams layoutParams1 = iv_top.getLayoutParams();
        layoutParams1.height = topHeight;
        GlideLoadUtils.getInstance().glideLoadImg(this, R.mipmap.video_ad_task_list_top, iv_top);
        // Must be assigned here, before initListener sets its layout manager.
        recycle_view = findViewById(R.id.recycle_view);
    }

    @Override
    protected void loadData() {

        HighRewardApiModel.getVideoAdTaskList(new Subscriber<ArrayList<VideoAdTaskVo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ArrayList<VideoAdTaskVo> videoAdTaskVoList) {
                // The server list replaces the field wholesale, and a new adapter is built on it.
                videoAdTaskVoArrayList = videoAdTaskVoList;
                setAdapter();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ad_task_list, BaseActivity.ContentLayoutType.LAYOUT_TYPE_PROGRESS);
        StatusBarUtils.transparencyBar(this);
        CustomTitleView custom_title = findViewById(R.id.custom_title);
        custom_title.fitStateBarHeight();

        if (getIntent() != null) {
            videoAdTaskVoArrayList = getIntent().getParcelableArrayListExtra(VIDEO_AD_TASK_LIST);
        }

        int screenRealWidth = ScreenUtils.getScreenRealWidth(getApplicationContext());
        // 27/75 of the screen width; a 1080 px screen gives 1080*27/75 = 388.8, truncated to 388.
        topBgHeight = (int) ((0.0f + 75.0f - 48.0f) * screenRealWidth / 75.0f);
        // Screen width minus 20 dp, scaled by 235/710. If the screen is 1080 px and 20 dp is 60
        // px, (1080-60)*235/710 ≈ 337.6, truncated to 337.
        topHeight = (int) ((screenRealWidth - UnitConvertUtils.dip2px(getApplicationContext(), 20)) * 235.0f / 710.0f);
        initViewState();
        initListener();
    }
}

/*
 * Modal dialog that tells the user a daily limit has been reached and offers other tasks as image
 * cards. The constructor reads the shared JumpListVo from MainActivity to fill the title and the
 * card list. Tapping a card opens its URL through FunJumpUtils and closes the dialog, while the
 * close button only dismisses it. Both paths end in destroy through the overridden dismiss.
 */
package com.elrivel.reward.videoad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.R;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.business.config.JumpItemVo;
import com.elrivel.reward.business.config.JumpListVo;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.util.ScreenUtils;

import java.util.List;

public class VideoAdTopLimitDialog extends Dialog implements View.OnClickListener {

    public VideoAdTopLimitDialog(Activity context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_video_ad_top_limit);

        // Neither the back key nor a touch outside closes it, so rl_close and a card tap are the
        // ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        int screenRealWidth = ScreenUtils.getScreenRealWidth(context);
        View rl_white_root = findViewById(R.id.rl_white_root);
        RelativeLayout.LayoutParams lLayout2 = (RelativeLayout.LayoutParams) rl_white_root.getLayoutParams();
        // The white panel takes 80% of the screen width; a 1080 px screen gives 864.
        lLayout2.width = (int) (screenRealWidth * 0.8F);

        View rl_close = findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        final TextView tv_title = findViewById(R.id.tv_title);

        View ll_mark = findViewById(R.id.ll_mark);
        View ll_card_list = findViewById(R.id.ll_card_list);
        RecyclerView recycle_view = findViewById(R.id.recycle_view);

        JumpListVo data = MainActivity.getJumpListVo();
        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
            tv_title.setText(data.getTitle());
        } else {
            // Fallback title used when there is no list or no title; it says today's video count
            // has reached its limit and suggests other tasks.
            tv_title.setText("今日视频次数已达上限去做其他任务吧");
        }

        // Cards appear only for a non-empty task list. Otherwise ll_mark becomes INVISIBLE and
        // keeps its space, while the list becomes GONE.
        if (data != null && data.getTaskList() != null && data.getTaskList().size() > 0) {
            ll_mark.setVisibility(View.VISIBLE);
            ll_card_list.setVisibility(View.VISIBLE);

            recycle_view.setLayoutManager(new LinearLayoutManager(context));
            DialogCardAdapter adapter = new DialogCardAdapter(context, data.getTaskList());
            recycle_view.setAdapter(adapter);
            adapter.setOnRecyclerViewOptionListener(new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
                @Override
                public void onRecyclerViewItemClick(View view, int position, MotionEvent motionEvent) {
                    // The list is fetched again at tap time rather than captured, so the position
                    // is checked against the current task list.
                    JumpListVo data = MainActivity.getJumpListVo();
                    List<JumpItemVo> taskList = data.getTaskList();
                    if (position >= 0 && taskList.size() > position) {
                        JumpItemVo jumpItemVo = taskList.get(position);
                        // A tap on an entry without a URL does nothing.
                        if (jumpItemVo != null && !TextUtils.isEmpty(jumpItemVo.getUrl())) {
                            jump(context, jumpItemVo.getUrl());
                        }
                    }
                }

                @Override
                public void onRecyclerViewItemLongClick(View view, int position) {

                }
            });
        } else {
            ll_mark.setVisibility(View.INVISIBLE);
            ll_card_list.setVisibility(View.GONE);
        }
    }

    public void destroy() {

    }

    private void jump(Context context, String jumpId) {
        FunJumpUtils.jumpActivity(context, jumpId, null);
        // Closes the dialog right after the jump is started.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // destroy runs after the base dismissal on each close path, including jump.
        destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // rl_close is the only view registered with this listener.
            case R.id.rl_close:
                dismiss();
                break;

        }
    }
}

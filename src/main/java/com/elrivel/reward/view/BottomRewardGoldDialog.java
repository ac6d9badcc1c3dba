/*
 * Shows a full-width bottom sheet dialog with a grid of four fixed gold amounts and reports which
 * one was tapped. The constructor first checks the host activity, then sets up and positions the
 * window, and finally attaches an adapter that draws each amount as a number plus a "金币" label. A
 * caller registers a RewardGoldListener through setRewardGoldListener. A tap closes the dialog and
 * passes the amount string, such as "100", to that listener.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrivel.reward.R;
import com.elrivel.util.ScreenUtils;

/**
 * 打赏金币底部弹框
 */
public class BottomRewardGoldDialog extends Dialog {
    private static final String TAG = "BottomRewardGoldDialog";

    private Context context;
    private GridView gv_view_rewardGoldDialog;

    public BottomRewardGoldDialog(FragmentActivity activity) {
        super(activity, R.style.bottom_style);

        // If the activity is null, finishing or destroyed, the constructor returns here before any
        // layout is set, so context and the grid field stay null.
        boolean isFinish = checkIsFinish(activity);
        if (isFinish) {
            return;
        }

        context = activity;

        setContentView(R.layout.view_reward_gold_dialog);

        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            // The width is set to the full screen width in pixels so the sheet spans edge to edge;
            // the height keeps the window's existing value.
            attr.width = ScreenUtils.getScreenWidth(activity);
            window.setAttributes(attr);

            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_anim_style);
        }

        gv_view_rewardGoldDialog = findViewById(R.id.gv_view_rewardGoldDialog);

        initData();

    }

    //取出传入的ctx，判断其是否有效
    private boolean checkIsFinish(Activity activity) {
        if (activity == null) {
            dismiss();
            return true;
        }

        if (activity.isFinishing()) {
            dismiss();
            return true;
        }

        // Activity.isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so on older devices
        // only the finishing state is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                dismiss();
                return true;
            }
        }

        return false;
    }

    private void initData() {
        GoldAdapter adapter = new GoldAdapter();
        gv_view_rewardGoldDialog.setAdapter(adapter);
    }

    public void setRewardGoldListener(final RewardGoldListener rewardGoldListener) {
        // Each call replaces any item click listener set before, because the grid holds only one.
        gv_view_rewardGoldDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback runs, and it still closes when the
                // listener is null. The item comes from GoldAdapter.getItem, so position 3 yields
                // "1000".
                dismiss();
                if (rewardGoldListener != null) {
                    rewardGoldListener.onRewardGold((String) parent.getItemAtPosition(position));
                }
            }
        });
    }

    private class GoldAdapter extends BaseAdapter {
        /**
         * Amounts are stored as strings. getCount, getItem and getItemId all index this array, and
         * the item id equals the position.
         */
        String[] goldArray = new String[]{"1", "10", "100", "1000"};

        @Override
        public int getCount() {
            return goldArray.length;
        }

        @Override
        public String getItem(int position) {
            return goldArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            GoldPopGridHolder holder;
            String num = getItem(position);
            // A recycled convertView already carries its holder in its tag, so inflation and view
            // lookups happen only for new rows.
            if (view == null) {
                holder = new GoldPopGridHolder();

                // 导入布局并赋值给convertview
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_community_dynamic_detail_gold, null);

                holder.tv_item_communityDynamicDetail_goldImgNum = (TextView) view.findViewById(R.id.tv_item_communityDynamicDetail_goldImgNum);
                holder.tv_item_communityDynamicDetail_goldTextNum = (TextView) view.findViewById(R.id.tv_item_communityDynamicDetail_goldTextNum);

                view.setTag(holder);

            } else {
                holder = (GoldPopGridHolder) view.getTag();
            }

            // For position 2, the text view shows "100金币" and the image number view shows "100".
            holder.tv_item_communityDynamicDetail_goldTextNum.setText(num + "金币");
            holder.tv_item_communityDynamicDetail_goldImgNum.setText(num);

            return view;
        }

        private class GoldPopGridHolder {
            public TextView tv_item_communityDynamicDetail_goldImgNum;
            public TextView tv_item_communityDynamicDetail_goldTextNum;
        }

    }

    public interface RewardGoldListener {
        void onRewardGold(String num);
    }
}

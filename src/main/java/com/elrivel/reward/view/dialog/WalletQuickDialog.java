/*
 * Lists quick wallet tasks in a full-screen dialog and hands the tapped task back through
 * ClickCallBck. The dialog and its TaskAdapter share one list. The dialog sizes the RecyclerView
 * from the list length and fills the header from the first entry, while the adapter binds one row
 * per entry. All setup happens in onCreate, so the views exist only once the dialog is first
 * shown. Tapping a row button calls the callback and then dismisses, while the close button
 * records a click event and dismisses.
 */
package com.elrivel.reward.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.WalletQuickTaskVo;
import com.elrivel.util.ScreenUtils;

import java.util.List;

public class WalletQuickDialog extends AlertDialog implements View.OnClickListener {

    /**
     * The same list instance is handed to the adapter, so the dialog and the rows read the same
     * entries.
     */
    List<WalletQuickTaskVo> quickTaskVos;
    ClickCallBck clickCallBck;

    public WalletQuickDialog(@NonNull Context context, List<WalletQuickTaskVo> quickTaskVos, ClickCallBck clickCallBck) {
        super(context, R.style.MyDialog);
        this.quickTaskVos = quickTaskVos;
        this.clickCallBck = clickCallBck;
    }

    /**
     * These view fields stay null until onCreate runs init.
     */
    RecyclerView tasks_recycler;
    TextView wallet_rule_title, wallet_tips;
    TaskAdapter taskAdapter;
    ViewGroup.LayoutParams layoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_wallet_quick, null));
        tasks_recycler = findViewById(R.id.tasks_recycler);
        wallet_rule_title = findViewById(R.id.wallet_rule_title);
        wallet_tips = findViewById(R.id.wallet_tips);
        // Each row gets 69 dp, capped at three rows: 1 entry gives 69 dp, 2 give 138 dp, and 3 or
        // more give 207 dp, so a 5-entry list shows three rows and the RecyclerView scrolls to the
        // rest.
        int height;
        if (quickTaskVos.size() == 1) height = ScreenUtils.dip2px(getContext(), 69);
        else if (quickTaskVos.size() == 2) height = ScreenUtils.dip2px(getContext(), 138);
        else height = ScreenUtils.dip2px(getContext(), 207);
        findViewById(R.id.wallet_rule_close).setOnClickListener(this);
        taskAdapter = new TaskAdapter(getContext(), quickTaskVos, this, clickCallBck);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        tasks_recycler.setLayoutManager(layoutManager);
        tasks_recycler.setAdapter(taskAdapter);
        layoutParams = tasks_recycler.getLayoutParams();
        // The height is applied only when the inflated RecyclerView already carries layout params.
        if (layoutParams != null)
            layoutParams.height = height;
        tasks_recycler.setLayoutParams(layoutParams);
        // The header shows only the first entry's title and subtitle.
        WalletQuickTaskVo quickTaskVo = quickTaskVos.get(0);
        wallet_rule_title.setText(quickTaskVo.getTitle());
        wallet_tips.setText(quickTaskVo.getSubTitle());
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is stretched to fill the screen in both directions so the layout can place
        // its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().gravity = Gravity.CENTER;
        window.setAttributes(lp);

        //  埋点
        BusyPointForViewShow showVo = BusyPointForViewShow.createBusyPointForClickVo();
        showVo.setReferer("withdraw_cash");
        showVo.setViewName("page_withdraw_quick_dialog_show");
        showVo.setPageName("page_withdraw_quick_dialog_show");
        showVo.setSource("withdraw_cash");
        // The parent page is recorded as the class of the Context the dialog holds.
        showVo.setParentPageClazz(getContext().getClass());
        BuryingPointConstantUtils.viewShow(getContext(), showVo);
    }

    @Override
    public void onClick(View v) {
        // Only the close view uses this listener; row buttons get their own listeners in the
        // adapter.
        if (v.getId() == R.id.wallet_rule_close) {
            //  埋点
            BusyPointForClickVo ClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            ClickVo.setReferer("withdraw_cash");
            ClickVo.setButtonType("button_wallet_quick_dialog_close");
            ClickVo.setSource("withdraw_cash");
            ClickVo.setPageClazz(getContext().getClass());
            BuryingPointConstantUtils.buttonClick(getContext(), ClickVo);
            // The close click is tracked before dismiss.
            dismiss();
        }

    }

    /**
     * Holds the three text views of one task row so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView wallet_quick_name, wallet_quick_content, wallet_quick_btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            wallet_quick_name = itemView.findViewById(R.id.wallet_quick_name);
            wallet_quick_content = itemView.findViewById(R.id.wallet_quick_content);
            wallet_quick_btn = itemView.findViewById(R.id.wallet_quick_btn);
        }
    }

    /**
     * Binds each task to a row and keeps the dialog so a row tap can close it.
     */
    static class TaskAdapter extends RecyclerView.Adapter<ViewHolder> {
        Context context;
        List<WalletQuickTaskVo> quickTaskVos;
        WalletQuickDialog dialog;
        ClickCallBck clickCallBck;

        public TaskAdapter(Context context, List<WalletQuickTaskVo> quickTaskVos, WalletQuickDialog dialog, ClickCallBck clickCallBck) {
            this.context = context;
            this.quickTaskVos = quickTaskVos;
            this.dialog = dialog;
            this.clickCallBck = clickCallBck;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, giving no rows.
            return quickTaskVos == null ? 0 : quickTaskVos.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            WalletQuickTaskVo quickTaskVo = quickTaskVos.get(position);
            holder.wallet_quick_name.setText(quickTaskVo.getThirdAdTitle());
            holder.wallet_quick_content.setText(quickTaskVo.getThirdAdSubtitle());
            // A reStatus of 0 shows a gray "under review" label. Any other value shows the task's
            // button text, or a default "go complete" label when that text is null. The button
            // stays clickable in both cases.
            if (quickTaskVo.getReStatus() == 0) {
                holder.wallet_quick_btn.setText("审核中");
                holder.wallet_quick_btn.setBackgroundResource(R.mipmap.wallet_quick_item_btn_gray_bg);
            } else {
                holder.wallet_quick_btn.setText(quickTaskVo.getThirdAdButton_text() == null ? "去完成" : quickTaskVo.getThirdAdButton_text());
                holder.wallet_quick_btn.setBackgroundResource(R.mipmap.wallet_quick_item_btn_bg);
            }
            // A new listener is set on every bind and captures that row's task, so a recycled
            // holder calls back with the task it now shows.
            holder.wallet_quick_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before the dismiss, and each one is skipped when null.
                    if (clickCallBck != null) clickCallBck.click(quickTaskVo);
                    if (dialog != null) dialog.dismiss();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so RecyclerView adds the view itself
            // and the layout's params are kept.
            View view = LayoutInflater.from(context).inflate(R.layout.item_wallet_quick, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }
    }

    public interface ClickCallBck {
        void click(WalletQuickTaskVo quickTaskVo);
    }

}

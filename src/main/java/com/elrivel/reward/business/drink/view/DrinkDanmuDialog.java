/*
 * Shows a full-screen input dialog for a short message, with a live character count, a send button
 * that turns from gray to blue when text is present, and a close area. The title constructor and
 * the hint constructor each set only one of title or textHint, leaving the other null. Views are
 * built in init during onCreate, which super.show triggers the first time, so et_content exists
 * before show focuses it and opens the keyboard after a delay. Sending passes the text to the
 * listener and dismisses, and every dismiss hides the keyboard first.
 */
package com.elrivel.reward.business.drink.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.elrivel.reward.R;

import java.util.Timer;
import java.util.TimerTask;

public class DrinkDanmuDialog extends AlertDialog {
    /**
     * Assigned only in init, so it is null until the dialog has been created.
     */
    AppCompatEditText et_content;
    String textHint;
    String title;
    TextView barrage_title;
    OnSendClickListener onSendClickListener;
    /**
     * Sets only the title. textHint stays null, so init passes null to setHint and the field shows
     * no hint.
     */
    public DrinkDanmuDialog(String title, Context context, OnSendClickListener onSendClickListener) {
        super(context, R.style.MyDialog);
        this.onSendClickListener = onSendClickListener;
        this.title = title;
    }

    /**
     * Sets only the hint. With title null, init skips the title and its background.
     */
    public DrinkDanmuDialog(Context context, String textHint, OnSendClickListener onSendClickListener) {
        super(context, R.style.MyDialog);
        this.onSendClickListener = onSendClickListener;
        this.textHint = textHint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    public void show() {
        super.show();
        // super.show has run onCreate by this point, so et_content is already bound here.
        showSoftInput(et_content);
    }

    /**
     * 展开键盘
     */
    private void showSoftInput(final EditText etIpAddress) {
        etIpAddress.setFocusable(true);
        etIpAddress.setFocusableInTouchMode(true);
        etIpAddress.requestFocus();
        // Opens the keyboard 200 ms later on the Timer's own thread, after focus has been
        // requested. Each call creates a new Timer.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) etIpAddress.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etIpAddress, 0);
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away, while its decor view still has a
        // window token.
        hideInput();
        super.dismiss();
    }


    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window's view has not been created yet, and then the
        // keyboard is left as it is.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void init(){
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View rlView = layoutInflater.inflate(R.layout.dialog_drink_danmu, null);
        setContentView(rlView);
        et_content = findViewById(R.id.et_content);
        barrage_title = findViewById(R.id.barrage_title);
        et_content.setHint(textHint);
        TextView tv_count = findViewById(R.id.tv_count);
        TextView tv_send = findViewById(R.id.tv_send);
        RelativeLayout relativeLayout = (RelativeLayout) rlView.findViewById(R.id.rl_close);


        // The title and its background drawable are applied only for a non-empty title. Otherwise
        // the layout's own text stays.
        if(!TextUtils.isEmpty(title)){
            barrage_title.setText(title);
            barrage_title.setBackgroundResource(R.drawable.shape_barrage_dialog_title);
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.getAttributes().gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp); // 设置生效
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 清除该标志以便弹出软键盘

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrinkDanmuDialog.this.dismiss();
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 30, so 12 typed characters display 12/30.
                tv_count.setText(String.format("%s/30",s.length()));
                // Gray marks the send button for empty text and blue for any text, matching the
                // empty check in the send handler.
                if(s.length() == 0){
                    tv_send.setBackgroundResource(R.drawable.bg_drink_danmu_send_gray);
                }else{
                    tv_send.setBackgroundResource(R.drawable.bg_drink_danmu_send_blue);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With empty text the click does nothing and the dialog stays open.
                if(TextUtils.isEmpty(et_content.getText())){
                    return;
                }

                if(onSendClickListener != null){
                    onSendClickListener.onSendClick(et_content.getText().toString());
                }

                // Closes the dialog whether or not a listener is set, and the overridden dismiss
                // hides the keyboard as well.
                DrinkDanmuDialog.this.dismiss();
            }
        });
    }

    /**
     * 点击发送弹幕回调
     */
    public interface OnSendClickListener {
        /**
         * Receives the entered text converted to a String, never empty because the send handler
         * returns early on empty input.
         */
        void onSendClick(String desc);
    }

}

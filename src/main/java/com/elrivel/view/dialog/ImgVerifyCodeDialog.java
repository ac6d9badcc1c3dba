/*
 * Asks for the code shown by a VerifyCode view and checks the trimmed entry when the OK button is
 * pressed. A match passes the constructor's type back through OnCallBack. An empty entry shows a
 * toast, and a mismatch shows a toast and calls refresh on the VerifyCode. onClick never dismisses
 * the dialog, so the caller decides when to close it.
 */
package com.elrivel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elrivel.view.R;
import com.elrivel.view.verify.VerifyCode;

public class ImgVerifyCodeDialog extends Dialog implements View.OnClickListener{
    private final EditText edit_verify;
    private final VerifyCode verify_code;
    private Context context;
    private OnCallBack onCallBack;
    /**
     * Opaque to this dialog: it is only handed back unchanged through OnCallBack.
     */
    private int type;
    public ImgVerifyCodeDialog(Context context,int type) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_img_verify_code);
        this.context = context;
        this.type = type;
        edit_verify = findViewById(R.id.edit_verify);
        verify_code = findViewById(R.id.verify_Code);
        findViewById(R.id.tv_ok_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ok_btn){
            // Trimming means an entry of only spaces counts as empty and is rejected before
            // comparison.
            String code = edit_verify.getText().toString().trim();
            if (TextUtils.isEmpty(code)){
                Toast.makeText(context,"请输入验证码",Toast.LENGTH_SHORT).show();
                return;
            }
            if (verify_code.isEquals(code,true)){
                // Without a registered OnCallBack, a correct code produces no visible effect.
                if (onCallBack != null){
                    onCallBack.callback(type);
                }
            }else {
                Toast.makeText(context,"验证码输入错误",Toast.LENGTH_SHORT).show();
                // Only a wrong code triggers refresh; an empty entry leaves the current code in
                // place.
                verify_code.refresh();
            }
        }
    }

    public void setOnCallBack(OnCallBack onCallBack){this.onCallBack = onCallBack;}

    public interface OnCallBack{
        void callback(int type);
    }
}

/*
 * Wraps a Toast that shows a custom permission hint view, one screen wide, at the top of the
 * screen. The constructor inflates the view, finds its two text views and installs the view in a
 * long-duration toast. setToastInfo fills in the texts, and showMe displays the toast unless the
 * host activity is finishing.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivel.reward.R;
import com.elrivel.util.ScreenUtils;

/**
 * 自定义通知获取权限提示toast
 */
public class CustomPermissionToast {
    private Context context;
    private TextView tv_view_permissionToast_tip;
    private TextView tv_view_permissionToast_des;

    private Toast toast;

    public CustomPermissionToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_permission_toast, null);
        initView(view);

        // The toast is created on the application context with empty text. The custom view set
        // below replaces the default one, so that text is never seen.
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        this.context = context;

        // The inflated root has no parent, so its width is set explicitly to the screen width,
        // with the height wrapping the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        toast.setView(view);
    }

    private void initView(View view) {
        tv_view_permissionToast_tip = (TextView) view.findViewById(R.id.tv_view_permissionToast_tip);
        tv_view_permissionToast_des = (TextView) view.findViewById(R.id.tv_view_permissionToast_des);
    }

    /**
     * Note the argument order: the first parameter fills the description view and the second fills
     * the tip view.
     */
    public void setToastInfo(String desc, String tip) {
        tv_view_permissionToast_tip.setText(tip);
        tv_view_permissionToast_des.setText(desc);
    }

    public void showMe() {
        if (toast != null && context != null) {

            // A context that is not an activity skips this check and always shows the toast.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }

            toast.show();
        }
    }

}

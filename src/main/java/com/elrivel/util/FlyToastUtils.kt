/*
 * Shows a centered, long-duration custom toast with up to two hint lines for video ads. An empty
 * hint is hidden, and the second line gets a scale animation. Whether the toast is shown directly
 * or through ToastUtils depends on whether the app's notifications are enabled.
 */
package com.elrivel.util

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

object FlyToastUtils {
    
    fun showFlyVideoToast(context: Context?, v1Msg: String?, v2Msg: String?) {
        if (context == null) return
        try {
            val layout = LayoutInflater.from(context)
                .inflate(com.elrivel.reward.R.layout.toast_custom_html_video_ad, null)
            val tvHint1= layout.findViewById<TextView>(com.elrivel.reward.R.id.tv_hint1)
            val tvHint2= layout.findViewById<TextView>(com.elrivel.reward.R.id.tv_hint2)
            // When the first hint is empty it is hidden, and the second line grows to 22sp so it
            // stands alone.
            if (!TextUtils.isEmpty(v1Msg)) {
                tvHint1.text = v1Msg
            } else {
                tvHint1.visibility = View.GONE
                tvHint2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
            if (!TextUtils.isEmpty(v2Msg)) {
                tvHint2.text = v2Msg
            } else {
                tvHint2.visibility = View.GONE
            }
            // The animation is started even when tvHint2 has just been hidden.
            AnimUtils.scaleAnim(tvHint2, 400, 1f, 1.2f, 1f)
            val toast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.setView(layout)
            // If notifications are disabled for the app, the toast is passed to
            // ToastUtils.showSystemToast instead of calling show().
            if (NotificationUtils.isNotificationEnabled(context)) {
                toast.show()
            } else {
                ToastUtils.showSystemToast(toast)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

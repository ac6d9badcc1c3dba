/*
 * Shows one title-and-explanation pair picked by type from string resources; the button and an
 * outside tap both close it. The text is fixed when the dialog is built, so a different type needs
 * a new dialog.
 */
package com.elrivel.reward.invite.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.elrivel.reward.R

/**
 * Explains one income figure of the invite page: type 0 today's total income, 1 the apprentices'
 * contribution, 2 the grand-apprentices' contribution.
 */
class InviteExplainDialog(type: Int, context: Context) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_invite_explain)
        setCanceledOnTouchOutside(true)
        val title: Int
        val content: Int
        // Any type other than 1 or 2, including 0 and unexpected values such as 5, falls to the
        // total-income text.
        when (type) {
            1 -> {
                title = R.string.invite_explain_title_tudi
                content = R.string.invite_explain_content_tudi
            }
            2 -> {
                title = R.string.invite_explain_title_tusun
                content = R.string.invite_explain_content_tusun
            }
            else -> {
                title = R.string.invite_explain_title_total
                content = R.string.invite_explain_content_total
            }
        }
        findViewById<TextView>(R.id.tv_invite_explain_title).setText(title)
        findViewById<TextView>(R.id.tv_invite_explain_content).setText(content)
        findViewById<TextView>(R.id.tv_invite_explain_btn).setOnClickListener {
            dismiss()
        }
    }
}

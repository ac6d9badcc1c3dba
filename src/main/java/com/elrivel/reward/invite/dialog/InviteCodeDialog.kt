/*
 * Two-step invite-code dialog driven by checkedCode and isRequesting. The confirm button checks
 * the typed code, or binds it when the text equals the last checked code. A successful check
 * stores the code, shows the inviter's name and head, and relabels the button to bind. Any edit
 * away from that code resets the dialog to the check step.
 */
package com.elrivel.reward.invite.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.elrivel.reward.R
import com.elrivel.reward.invite.api.InviteApiModel
import com.elrivel.reward.invite.vo.InviteCodeVo
import com.elrivel.util.Subscriber
import com.elrivel.util.ToastUtils
import com.elrivel.util.exception.McnException
import com.elrivel.util.glide.GlideLoadUtils

/**
 * Binds the user's inviter by invite code in two taps: the first checks the code and shows whose
 * it is (/loveStep/invite/vilidate/inviteCode), the second binds it
 * (/loveStep/invite/inputInvitationCode), then closes and calls onSuccess.
 */
class InviteCodeDialog(context: Context, private val onSuccess: () -> Unit) : Dialog(context, R.style.CustomDialog) {
    private val et_invite_code: EditText
    private val ll_invite_code_inviter: View
    private val iv_invite_code_head: ImageView
    private val tv_invite_code_name: TextView
    private val tv_invite_code_confirm: TextView

    /**
     * The code whose owner is shown; the next tap binds it. Editing the code clears it.
     */
    private var checkedCode: String? = null
    /**
     * Set when a request starts and cleared in every callback, so a tap during a request does
     * nothing.
     */
    private var isRequesting = false

    init {
        setContentView(R.layout.dialog_invite_code)
        // Only the cancel button or the back key close it, so a stray touch outside does not lose
        // the typed code.
        setCanceledOnTouchOutside(false)
        et_invite_code = findViewById(R.id.et_invite_code)
        ll_invite_code_inviter = findViewById(R.id.ll_invite_code_inviter)
        iv_invite_code_head = findViewById(R.id.iv_invite_code_head)
        tv_invite_code_name = findViewById(R.id.tv_invite_code_name)
        tv_invite_code_confirm = findViewById(R.id.tv_invite_code_confirm)

        ll_invite_code_inviter.visibility = View.GONE
        et_invite_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The comparison uses the trimmed text, as the click handler does, so adding or
                // removing surrounding spaces does not undo a check.
                if (checkedCode != null && checkedCode != s.toString().trim()) {
                    checkedCode = null
                    ll_invite_code_inviter.visibility = View.GONE
                    tv_invite_code_confirm.setText(R.string.invite_code_check)
                }
            }
        })
        findViewById<View>(R.id.tv_invite_code_cancel).setOnClickListener {
            dismiss()
        }
        tv_invite_code_confirm.setOnClickListener {
            val code = et_invite_code.text.toString().trim()
            when {
                isRequesting -> return@setOnClickListener
                code.isEmpty() -> ToastUtils.show(context, context.getString(R.string.invite_code_empty))
                // For example, a check of "ABC" succeeds and the next tap with "ABC" binds;
                // editing to "ABD" clears checkedCode, so the tap after that checks again.
                code == checkedCode -> bindCode(code)
                else -> checkCode(code)
            }
        }
    }

    private fun checkCode(code: String) {
        isRequesting = true
        InviteApiModel.checkInviteCode(object : Subscriber<InviteCodeVo>() {
            override fun onNext(inviteCodeVo: InviteCodeVo?) {
                isRequesting = false
                // A check that answers after the dialog has closed still clears isRequesting but
                // touches no views.
                if (!isShowing) return
                // Stored only after the server answered with a result, so binding is never offered
                // for a code that was not checked.
                checkedCode = code
                ll_invite_code_inviter.visibility = View.VISIBLE
                // A null body leaves the name blank.
                tv_invite_code_name.text = inviteCodeVo?.nickName
                GlideLoadUtils.getInstance().glideLoadImgCircle(
                    context, inviteCodeVo?.headUrl, iv_invite_code_head,
                    RequestOptions().error(R.mipmap.ic_default_user_headphoto)
                )
                tv_invite_code_confirm.setText(R.string.invite_code_bind)
            }

            override fun onError(e: Throwable) {
                isRequesting = false
                showError(e, R.string.invite_code_invalid)
            }

            override fun onCompleted() {
                isRequesting = false
            }
        }, code)
    }

    private fun bindCode(code: String) {
        isRequesting = true
        InviteApiModel.inputInviteCode(object : Subscriber<Any>() {
            override fun onNext(o: Any?) {
                isRequesting = false
                ToastUtils.show(context, context.getString(R.string.invite_code_bind_ok))
                // dismiss runs before onSuccess, so the caller reacts with the dialog already
                // closed.
                dismiss()
                onSuccess()
            }

            override fun onError(e: Throwable) {
                isRequesting = false
                showError(e, R.string.invite_code_bind_fail)
            }

            override fun onCompleted() {
                isRequesting = false
            }
        }, code)
    }

    private fun showError(e: Throwable, defaultText: Int) {
        // A server message wins; a missing or empty one falls back to the step's own default text,
        // either invalid code or bind failure.
        if (e is McnException && !e.msg.isNullOrEmpty()) {
            ToastUtils.show(context, e.msg)
        } else {
            ToastUtils.show(context, context.getString(defaultText))
        }
    }
}

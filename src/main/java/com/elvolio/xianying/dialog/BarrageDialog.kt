/*
 * Shows a bottom-anchored, full-width input dialog with an emoji picker for writing a danmaku,
 * posts the text to the server and hands it back through onSend. The constructor inflates the
 * binding, sets the content view and listeners, then sizes the window. Sending from the keyboard
 * trims the text and calls addBarrage, and the dialog dismisses itself once the request answers.
 */
package com.elvolio.xianying.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import app.user.request.UserRequest
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.KeyboardUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.SendBarrageBean
import com.elvolio.xianying.databinding.DialogBarrageInputBinding
import http.HttpCallback

class BarrageDialog(
    context: Context,
    private val dramaId: Long,
    private val episode: Int,
    private val messageType: Int,
    val onSend: (String) -> Unit) : Dialog(context, R.style.DimAlphaDialog) {

    /**
     * Declared before the init block, so the binding exists when initViews runs.
     */
    private var binding: DialogBarrageInputBinding = DialogBarrageInputBinding.inflate(LayoutInflater.from(context));

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        this.initViews()
        // The width is set to the screen width only after the content view is in place, with the
        // dialog pinned to the bottom.
        if (window != null) {
            val lp = window!!.attributes
            lp.width = DensityUtils.getScreenWidth(context)
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes = lp
        }
    }

    private fun initViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        // Back closes the dialog directly and consumes the key.
        setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

        this.bindListeners()
    }

    private fun sendBarrage(view: View?, text: String?) {
        // 发送逻辑
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入弹幕")
            return
        }

        UserRequest.addBarrage(dramaId, 0L, 0, episode, messageType, text!!, object : HttpCallback<SendBarrageBean?>() {
            override fun onResult(code: Int, msg: String?, jsonString: String?, data: SendBarrageBean?) {
                super.onResult(code, msg, jsonString, data)
                // Status 15 or 30 counts as accepted and passes the sent text to onSend; a
                // non-zero code or status 10 shows the server message; any other answer closes
                // silently.
                if (data?.status == 15 || data?.status == 30) {
                    // 回调弹幕内容
                    this@BarrageDialog.onSend.invoke(text!!)
                } else if (code != 0 || data?.status == 10) {
                    ToastUtils.show(msg)
                }
                // The dialog closes after every answer, errors included.
                dismiss()
            }
        })
    }


    private fun bindListeners() {
        // 表情选择逻辑
        binding.emojiPicker.setOnEmojiPickedListener { emojiViewItem ->
            binding.editContent.append(emojiViewItem.emoji)
        }

        // The input takes focus as soon as the listeners are bound.
        binding.editContent.requestFocus()
        binding.editContent.setOnClickListener {
            binding.emojiPicker.visibility = View.GONE
        }

        // 软键盘发送监听
        binding.editContent.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 4) {
                sendBarrage(binding.editContent, binding.editContent.getText()?.toString()?.trim() ?: "")
                return@setOnEditorActionListener true
            }
            false
        }

        // emoji图标点击监听
        binding.imageInputEmoji.setOnClickListener {
            // Tapping the emoji icon shows both the keyboard and the picker; tapping the input
            // hides the picker again.
            KeyboardUtils.showKeyboard(binding.editContent)
            binding.emojiPicker.visibility = View.VISIBLE
        }
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object
}

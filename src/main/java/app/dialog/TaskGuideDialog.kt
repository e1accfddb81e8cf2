/*
 * Shows a centred guide dialog with the given title. Its action button closes the dialog and
 * refreshes the user's challenge data. The refresh calls HomeFloatView.fetchUserChallenge with
 * UserManager's challenge parameter, stores the result in UserManager and then posts a
 * ChallengeUpdatedEvent on the EventBus.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import event.ChallengeUpdatedEvent
import app.report2.UserManager
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.xianying.databinding.DialogTaskGuideBinding
import com.elvolio.xianying.view.HomeFloatView
import bus.EventBus

class TaskGuideDialog(mContext: Context, private val title: String) :
    Dialog(mContext) {

    private val binding = DialogTaskGuideBinding.inflate(LayoutInflater.from(context))
    /**
     * Keeps a nullable reference to the constructor context; when it is null the action button
     * only closes the dialog.
     */
    private var mContext: Context? = mContext

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()

        window?.apply {
            val layoutParams = attributes
            layoutParams.width = (DensityUtils.getScreenWidth(context) * 4 / 5)
            attributes = layoutParams
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun setupViews() {
        setContentView(binding.root)
        // Outside taps do not close it, so only the two buttons do.
        setCanceledOnTouchOutside(false)
        binding.imgClose.setOnClickListener { dismiss() }
        binding.layoutButton.setOnClickListener {
            // The dialog closes before the fetch starts. The fetch callback uses no views of this
            // dialog, so it can finish after the dialog is gone.
            dismiss()
            mContext?.let {
                HomeFloatView.handleChallengeClick(it, UserManager.getChallengeParam(), 0) { challenge ->
                    UserManager.setUserChallenge(challenge)
                    // 通知其他页面挑战数据已更新
                    EventBus.getInstance().post(ChallengeUpdatedEvent())
                }
            }
        }
        bindTitle()
    }

    fun bindTitle() {
        binding.textTitle.text = title
    }
}

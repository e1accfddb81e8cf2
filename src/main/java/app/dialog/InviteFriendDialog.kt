/*
 * An invite-friends panel that shows friends in a four-column grid, the user's red-packet and
 * friend-contribution amounts, and the total friend count. It also offers a friend list route, an
 * invite wallet web page, link sharing and poster sharing. The companion's show3 shows a loading
 * dialog, fetches friends through TaskHelper, and builds the dialog from the result's total and
 * list. Construction wires every listener and binds the grid and amounts. It then hands the banner
 * container and close button to the FeedAdDialog base's showDialogFeedAd.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.web.WebActivity
import com.elvolio.xianying.bean.FriendItemBean
import com.elvolio.xianying.databinding.DialogInviteFriendBinding
import com.elvolio.xianying.dialog.adapter.FriendGridListAdapter
import com.elvolio.xianying.helper.TaskHelper
import dialog.FeedAdDialog
import app.reward.InviteWithdrawApi
import app.report2.UserManager
import app.text.SpanTextBuilder as SpanBuilder
import session.UserSession
import share.ShareHelper
import share.ShareListener
import storage.SpUtils
import router.Router

class InviteFriendDialog(
    private val context: Context,
    private val friendCount: Int,
    private val friends: MutableList<FriendItemBean>,
) : FeedAdDialog(context) {
    private val binding = DialogInviteFriendBinding.inflate(LayoutInflater.from(getContext()))

    private var friendAdapter: FriendGridListAdapter? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupView()
        window?.apply {
            attributes.apply {
                width = DensityUtils.getScreenWidth(this@InviteFriendDialog.getContext()) * 4 / 5
            }

            setAttributes(attributes)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Returns the constructor's context rather than getContext(). The share flow casts this value
     * to Activity.
     */
    fun getHostContext(): Context {
        return context
    }

    private fun setupView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.imgClose.setOnClickListener {
            dismiss()
        }

        binding.layoutMore.setOnClickListener {
            Router.navigate("/elvolio/friend/list")
        }

        binding.layoutWithdraw.setOnClickListener {
            // The wallet URL carries the session token, OAID and Android ID as query parameters,
            // appended in that order after app_id.
            val url = Uri.parse("https://www.videoapp.example/invite_wallet")
                .buildUpon()
                .appendQueryParameter("app_id", "YOUR_APP_ID")
                .appendQueryParameter("token", UserSession.getInstance().getToken())
                .appendQueryParameter("oaid", SpUtils.getOaid())
                .appendQueryParameter("android_id", SpUtils.getAndroidId())
                .build()
            WebActivity.open(context, url.toString(), "邀请收益")
        }

        binding.layoutButtonInvite.setOnClickListener {
            val loadingDialog = LoadingDialog2(getHostContext())
            loadingDialog.show()
            // If the share data is null or the host context is not an Activity, the loading dialog
            // is closed and nothing is shared.
            InviteWithdrawApi.fetchShareUrl { data ->
                val activity = getHostContext() as? Activity
                if (data == null || activity == null) {
                    loadingDialog.dismiss()
                    return@fetchShareUrl
                }

                // The loading dialog stays up until the share listener reports success or failure.
                ShareHelper.getInstance().share(
                    activity,
                    0,
                    data.title,
                    data.desc,
                    data.image,
                    data.url,
                    object : ShareListener {
                        override fun onShareSuccess() {
                            loadingDialog.dismiss()
                        }

                        override fun onShareFailure() {
                            loadingDialog.dismiss()
                        }
                    }
                )
            }
        }

        binding.layoutShareImage.setOnClickListener {
            // Poster sharing runs through its own loading dialog and request in
            // FriendPosterDialog.
            FriendPosterDialog.showPoster(context)
        }

        bindFriendList()
        // This runs after the grid is bound. The close button is passed to the ad call along with
        // the banner container.
        showDialogFeedAd(context, binding.bannerContainer, binding.imgClose)
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object InviteFriendCompanion {
        fun show3(context: Context) {
            val loadingDialog = LoadingDialog2(context)
            loadingDialog.show()
            // The loading dialog closes whatever the result. A null result shows nothing, and a
            // null list becomes an empty mutable list, which leads to the empty-page view.
            TaskHelper.getFriendList(1, 12) {
                loadingDialog.dismiss()
                if (it != null) {
                    InviteFriendDialog(
                        context,
                        it.total,
                        (it.list ?: emptyList()).toMutableList()
                    ).show()
                }
            }
        }
    }

    private fun bindFriendList() {
        binding.recyclerview.layoutManager = GridLayoutManager(getContext(), 4)

        var totalIncome = 0f
        for (item in friends) {
            totalIncome += item.contribute_income
        }
        // An empty list hides the grid and shows the empty-page text instead.
        if (friends.isNotEmpty()) {
            friendAdapter = FriendGridListAdapter(friends)
            binding.recyclerview.adapter = friendAdapter

            binding.recyclerview.visibility = View.VISIBLE
            binding.textEmptyPage.visibility = View.GONE

        } else {
            binding.recyclerview.visibility = View.GONE
            binding.textEmptyPage.visibility = View.VISIBLE
        }

        // With no user in UserManager, the amount falls back to 0.
        binding.textRedPacketCount.setText(
            SpanBuilder.create().append("红包：")
                .append((UserManager.getUser()?.amount ?: 0).toString())
                .setForegroundColor(Color.parseColor("#FFEB3A"))
                .append("元").build()
        )

        binding.textFriendMoney.setText(
            SpanBuilder.create().append("好友贡献：")
                .append((UserManager.getUser()?.friend_rmb_income ?: 0).toString())
                .setForegroundColor(Color.parseColor("#FFEB3A"))
                .append("元").build()
        )

        // The count shown is the total passed to the constructor, not friends.size. It can
        // therefore be larger than the number of friends in the grid.
        binding.textFriendCount.setText(
            SpanBuilder.create().append("好友：")
                .append(friendCount.toString())
                .setForegroundColor(Color.parseColor("#FFEB3A"))
                .append("位").build()
        )
    }
}

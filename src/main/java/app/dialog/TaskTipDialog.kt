/*
 * Shows a full-screen, transparent task-tip dialog whose visible buttons, title text and click
 * actions all depend on the integer type code passed in. Construction inflates the binding, then
 * setupViews attaches every listener and starts the feed ad, and finally bindContent fills the
 * texts and toggles visibility per type. Clicks lead to the login or challenge flow, the lottery
 * dialog, sharing through ShareHelper, opening linkUrl, or picking a photo that is downsampled,
 * JPEG-encoded and uploaded. Dismissing can chain a second, type 10 instance built from the
 * comment fields of lotteryBean.
 */
package app.dialog

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.geduo.lingying.R
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.TimeUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.bean.LotteryBean
import com.elvolio.xianying.bean.ShareBean
import com.elvolio.xianying.databinding.DialogTaskTipBinding
import com.elvolio.xianying.view.HomeFloatView
import app.startup.TaskConfig
import app.startup.TextSanitizer
import app.reward.InviteWithdrawApi
import app.report2.UserManager
import dialog.FeedAdDialog
import picker.PhotoPicker
import picker.PickerOptions
import picker.callback.PhotoPickCallback
import common.ActivityTracker
import log.Logger
import session.UserSession
import share.ShareHelper
import share.ShareListener
import span.ColoredClickSpan
import android.text.method.LinkMovementMethod as LinkMovement
import app.text.SpanTextBuilder as SpanBuilder
import core.AppContextHolder
import network.ApiClient
import http.HttpCallback
import network.MultipartPart
import bus.EventBus as EventDispatcher
import router.Router
import event.ChallengeUpdatedEvent
import java.io.ByteArrayOutputStream

/**
 * type selects the layout and behaviour (2, 3, 4, 5, 7, 8, 9 and 10 are handled below). lockMode 1
 * blocks the back key and hides the close icon. guideMode 1 swaps the type 4 button for the slide
 * view. onResult is only handed on to LotteryDialog.launch.
 */
class TaskTipDialog(
    mContext: Context,
    private val title: String,
    private val subTitle: String = "",
    private val buttonText: String = "",
    private val inviteButtonText: String = "邀 请",//邀请按钮
    private val lotteryButtonText: String = "抽 奖",//抽奖按钮
    private val guideMode: Int = 0,
    private val type: Int,
    private val lockMode: Int = 0,
    private val lotteryBean: LotteryBean? = null,
    private val linkUrl: String? = "",
    private val onResult: ((LotteryBean) -> Unit)? = null
) : FeedAdDialog(mContext) {
    private var permissionDialog: ConfirmDialog2? = null  // 权限提示弹窗
    private var state = 1

    /**
     * Declared before init, so it is already inflated when setupViews runs; property initializers
     * and init blocks execute in source order.
     */
    private val binding: DialogTaskTipBinding = DialogTaskTipBinding.inflate(LayoutInflater.from(getContext()))

    /**
     * Nullable copy of the constructor context, also declared before init. Listeners use it for
     * launching dialogs and activities and for permission checks, and cast it to Activity where
     * sharing needs one.
     */
    private val mContext: Context? = mContext

    /**
     * The content view is set inside setupViews before the window is resized. The window is then
     * stretched to the full screen width and height and pinned to the top, so the layout itself
     * must draw the visible card.
     */
    init {
        getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()

        //设置宽高
        getWindow()?.let {
            it.attributes.apply {
                width = DensityUtils.screenWidth(getContext())
                height = DensityUtils.screenHeight(getContext())
            }.let {
                getWindow()?.attributes = it
            }
            getWindow()?.setGravity(Gravity.TOP)
            getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)

        }
    }

    /**
     * Lets callers read the type code this dialog was built with.
     */
    fun getType(): Int {
        return type
    }


    override fun show() {
        super.show()
    }

    /**
     * Runs on every dismissal path, including the button listeners that call dismiss before doing
     * their own work. When lotteryBean carries both a comment title and a comment description, a
     * type 10 dialog opens with comment_url as its link. That new dialog has no lotteryBean, so
     * the chain stops after one step.
     */
    override fun dismiss() {
        super.dismiss()
        //如果为评价，弹出评价弹窗
        if (!TextUtils.isEmpty(lotteryBean?.comment_title.orEmpty()) && !TextUtils.isEmpty(lotteryBean?.comment_desc.orEmpty())) {
            TaskTipDialog(
                mContext!!,
                lotteryBean?.comment_title.orEmpty(),
                lotteryBean?.comment_desc.orEmpty(),
                type = 10,
                linkUrl = lotteryBean?.comment_url
            ).show()
        }

    }

    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Returning true for KEYCODE_BACK consumes the key, so the back button cannot close a
        // locked dialog. Other keys pass through.
        if (lockMode == 1) {
            setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? -> keyCode == KeyEvent.KEYCODE_BACK }
        }

        // Shared action for the slide view and the type 4 button. It dismisses first, so any
        // chained comment dialog appears before the login dialog or challenge handling. The
        // challenge callback saves the updated challenge and then posts ChallengeUpdatedEvent, in
        // that order.
        val onClickListener = View.OnClickListener {
            dismiss()
            val activity = mContext
            if (activity != null) {
                if (!UserSession.getInstance().isLoggedIn) {
                    LoginDialog(mContext!!, 2).show()
                } else {
                    HomeFloatView.handleChallengeClick(
                        activity,
                        UserManager.getChallenge(),
                        0,
                        { challenge -> UserManager.saveChallenge(challenge); EventDispatcher.getInstance().post(ChallengeUpdatedEvent()) }
                    )
                }
            }
        }

        binding.imgClose.setOnClickListener {
            dismiss()
        }
        binding.slideView.setOnSlideCompleteListener {
            onClickListener.onClick(it)
        }
        // Type 4 runs the shared action. Type 9 with is_share == 1 shares the lottery content and
        // leaves this dialog open, showing a loading dialog until the share reports success or
        // failure. If the context is not an Activity, the click does nothing. Every other type
        // just dismisses.
        binding.layoutKnow.setOnClickListener {
            if (type == 4) {
                onClickListener.onClick(it)
            } else if (type == 9 && lotteryBean != null && lotteryBean.is_share == 1) {
                val activity = mContext as? Activity ?: return@setOnClickListener
                val loading = LoadingDialog2(activity)
                loading.show()
                val shareCallback: ShareListener = object : ShareListener {
                    override fun onSuccess() {
                        loading.dismiss()
                    }

                    override fun onFailure() {
                        loading.dismiss()
                    }
                }
                ShareHelper.getInstance().share(
                    activity,
                    0,
                    lotteryBean.share_title.orEmpty(),
                    lotteryBean.share_desc.orEmpty(),
                    lotteryBean.share_img,
                    lotteryBean.share_url,
                    shareCallback
                )
            } else {
                dismiss()
            }
        }
        //奖励
        binding.layoutCancel.setOnClickListener {
            dismiss()
            if (type == 8) {
                mContext?.let { LotteryDialog.launch(it, onResult) }
            }
        }

        // Only type 7 shows this button, so the type check matches the visibility set in
        // bindContent.
        binding.textLottery.setOnClickListener {
            dismiss()
            if (type == 7) {
                mContext?.let { LotteryDialog.launch(it, onResult) }
            }
        }

        // Type 8 opens the lottery without dismissing this dialog. Any other type fetches share
        // data first. The loading dialog closes on the share result, or right away when the data
        // is null or the context is not an Activity.
        binding.layoutShare.setOnClickListener {

            val activity = mContext ?: return@setOnClickListener

            if (type == 8) {
                LotteryDialog.launch(activity, onResult)
            } else {
                val loading = LoadingDialog2(activity)
                loading.show()
                InviteWithdrawApi.fetchShareUrl { shareBean: ShareBean? ->
                    val act = mContext as? Activity
                    if (shareBean != null && act != null) {
                        val callback: ShareListener = object : ShareListener {
                            override fun onSuccess() {
                                loading.dismiss()
                            }

                            override fun onFailure() {
                                loading.dismiss()
                            }
                        }
                        ShareHelper.getInstance().share(
                            act,
                            0,
                            shareBean.title,
                            shareBean.desc,
                            shareBean.image,
                            shareBean.url,
                            callback
                        )
                    } else {
                        loading.dismiss()
                    }
                }
            }
        }

        //评价弹窗
        binding.textAppStore.setOnClickListener {
            // Links on the app.example host go through Router. Anything else opens as ACTION_VIEW
            // in a new task. Any exception from parsing or launching, not only a missing handler,
            // ends in the not-found toast.
            try {
                val uri = Uri.parse(linkUrl)
                if (uri.host == "app.example") {
                    Router.open(uri)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext?.startActivity(intent)
                }
            } catch (e: Exception) {
                ToastUtils.show("未找到目标应用")
            }
        }

        binding.textUpload.setOnClickListener {
            // On API 33 and above, photo access is READ_MEDIA_IMAGES. Below that, the external
            // storage read and write pair is checked instead. The camera is checked in both cases.
            val perms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
            else {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            // 判断是否所有权限已授予
            var granted = true
            // All permissions are checked; one missing grant is enough to route through the
            // explanation dialog.
            for (perm in perms) {
                if (PermissionChecker.checkSelfPermission(
                        mContext!!, perm
                    ) != PermissionChecker.PERMISSION_GRANTED
                ) {
                    granted = false
                }
            }

            // The explanation dialog only continues to photo picking when its result is true. A
            // false result leaves this dialog as it is.
            if (!granted) {
                permissionDialog = ConfirmDialog2(
                    mContext!!,
                    "权限使用说明",
                    "需要申请相机及相册读写权限，用于评价截图上传",
                    onResult = object : (Boolean) -> Unit {
                        override fun invoke(p1: Boolean) {
                            if (p1) {
                                pickAndUploadPhoto()
                            }
                        }

                    }
                )
                permissionDialog?.show()
            } else {
                pickAndUploadPhoto()
            }
        }

        //显示广告
        if (mContext != null) {
            // Types 7, 8, 9 and 10 pass false as the last argument to showDialogFeedAd; every
            // other type passes true.
            var isShow = type == 8 || type == 7 || type == 9 || type == 10
            showDialogFeedAd(mContext!!, binding.bannerContainer, binding.imgClose, !isShow)
        }

        //数据 绑定
        bindContent()
        //隐藏分割线
        hideDivider()
    }

    /**
     * The picker is bound to the tracked current activity, not to this dialog's context. The
     * FileProvider authority is the package name plus ".fileprovider".
     */
    private fun pickAndUploadPhoto() {
        PhotoPicker.with(
            ActivityTracker.getInstance().currentActivity, true, false,
            PickerOptions.create()
        )
            .setAuthority(AppContextHolder.getInstance().context.packageName + ".fileprovider")
            .setCallback(object : PhotoPickCallback {
                // Only the first picked photo is used. An empty list or an undecodable file (the
                // !! on the decode result) throws inside the try, so the catch closes the loading
                // dialog instead of crashing.
                override fun onPhotosPicked(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    val activityContext = mContext!!
                    val loadingDialog = LoadingDialog2(activityContext)
                    try {
                        // Bounds of 480 by 800 dp become pixels; at density 3 that is 1440 by 2400
                        // px.
                        val maxWidth = DensityUtils.dpToPx(
                            AppContextHolder.getInstance().context, 480f
                        )
                        val maxHeight = DensityUtils.dpToPx(
                            AppContextHolder.getInstance().context, 800f
                        )
                        val bmp = decodeSampledBitmap(photos[0].path, maxWidth, maxHeight)!!
                        val bytes = compressToBytes(
                            bmp,
                            100
                        )
                        // The loading dialog appears only after decoding and compression succeed,
                        // so slow decoding happens without it.
                        loadingDialog.show()

                        // 上传到文件上传接口 field=file
                        val uploadParts = mutableListOf(MultipartPart("file", bytes))
                        ApiClient.getInstance().upload(
                            String::class.java,
                            "/v1/user/comment/upload",
                            null,
                            uploadParts,
                            object : HttpCallback<String>() {
                                // Success and error both close the loading dialog. onFailure
                                // instead shows errMsg and dismisses this tip dialog, which can
                                // also trigger the chained comment dialog.
                                override fun onSuccess(obj: String) {
                                    super.onSuccess(obj)
                                    loadingDialog.dismiss()
                                }

                                override fun onError(errCode: Int, errMsg: String) {
                                    super.onError(errCode, errMsg)
                                    loadingDialog.dismiss()
                                }

                                override fun onFailure(
                                    errCode: Int,
                                    errMsg: String,
                                    code: String?,
                                    msg: String?
                                ) {
                                    super.onFailure(errCode, errMsg, code, msg)
                                    ToastUtils.show(errMsg)
                                    dismiss()
                                }
                            }
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        loadingDialog.dismiss()
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Two passes. The first decodes only the dimensions into options, the sample size is then
     * computed from them, and the second pass decodes pixels at that size. Returns null when the
     * file cannot be decoded.
     */
    private fun decodeSampledBitmap(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }

    /**
     * Uses the smaller of the two rounded ratios, so the result may still exceed one bound.
     * Example: 3000x4000 against 1440x2400 gives ratios 2.08 and 1.67, both round to 2, and the
     * result is 2.
     */
    private fun calculateSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        // Images already inside both bounds keep a sample size of 1.
        if (width > reqWidth || height > reqHeight) {
            val w = width / reqWidth.toDouble()
            val h = height / reqHeight.toDouble()
            inSampleSize = Math.round(w).toInt()
            if (inSampleSize > Math.round(h).toInt()) inSampleSize = Math.round(h).toInt()
        }
        // Rounding can reach 0. Example: 1500x100 against 1440x2400 gives ratios 1.04 and 0.04,
        // which round to 1 and 0; the minimum is 0, so this falls back to 1.
        return if (inSampleSize > 0) inSampleSize else 1
    }

    /**
     * Encodes as JPEG into memory; the upload passes quality 100, so size is reduced only by the
     * sampling above.
     */
    fun compressToBytes(bitmap: Bitmap, quality: Int): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        return baos.toByteArray()
    }

    private fun bindContent() {
        //不可点击关闭
        if (lockMode == 1) {
            // Pairs with the back-key block in setupViews: a locked dialog has no way to close
            // except its action buttons.
            binding.imgClose.visibility = View.GONE
        } else {
            binding.imgClose.visibility = View.VISIBLE
        }

        //任务倒计时
        val taskNeedTime = if (type == 5) {
            TaskConfig.getNeedTime()
        } else {
            0
        }
        //带蓝色字链接的文案，链接地址
        var isShowLink = UserManager.getChallenge()?.hasLinks() ?: false
        var linkTxt = (UserManager.getChallenge()?.link_text ?: "")
        var linkUrl = (UserManager.getChallenge()?.link_url ?: "")
        Logger.log("TaskTipDialog", "taskNeedTime=$taskNeedTime")
        //文案
        var title: Spanned? = null
        //显示任务倒计时
        if (taskNeedTime > 0 && !TextUtils.isEmpty(UserManager.getChallenge()?.countdown_tips)) {
            val times = TimeUtils.formatSeconds(taskNeedTime)
            val htmlStr = UserManager.getChallenge()
                ?.countdown_tips?.replace("{countdown}", times) ?: ""
            title = Html.fromHtml(TextSanitizer.sanitizeAdText(htmlStr))
        } else {
            Logger.log("dev", "lotteryBean=" + GsonUtils.createGson().toJson(lotteryBean))
            title = Html.fromHtml(TextSanitizer.sanitizeAdText(this.title))
            if (type == 9) {
                isShowLink =
                    lotteryBean != null && lotteryBean.is_link == 1 && !TextUtils.isEmpty(
                        lotteryBean.link_text
                    ) && !TextUtils.isEmpty(lotteryBean.link_url)
                linkTxt = lotteryBean?.link_text.orEmpty()
                linkUrl = lotteryBean?.link_url.orEmpty()
            }
        }
        binding.textSubTitle.text = Html.fromHtml(TextSanitizer.sanitizeAdText(subTitle))


        // Without a subtitle, the title is set to 16 dp (converted to pixels) so the single line
        // stands alone.
        if (TextUtils.isEmpty(subTitle)) {
            //显示一行
            binding.textTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dpToPx(AppContextHolder.getInstance().context, 16f).toFloat()
            )
            binding.textSubTitle.visibility = View.GONE
        } else {
            binding.textSubTitle.visibility = View.VISIBLE
        }


        //邀请按钮和打开按钮
        if (type == 2 || type == 8) {
            binding.layoutShare.visibility = View.VISIBLE
            binding.layoutKnow.visibility = View.GONE
            if (type == 8) {
                binding.textShare.text = lotteryButtonText
            } else {
                binding.textShare.text = inviteButtonText
            }
        } else {
            binding.layoutShare.visibility = View.GONE
            binding.layoutKnow.visibility = View.VISIBLE
        }

        // Type 7 shows both the invite and the lottery buttons and hides the cancel button. For
        // other types outside 2 and 8, the earlier visibility is simply set again.
        if (type == 7) {
            binding.layoutShare.visibility = View.VISIBLE
            binding.layoutKnow.visibility = View.GONE
            binding.textLottery.visibility = View.VISIBLE
            binding.layoutCancel.visibility = View.GONE
            binding.textLottery.text = lotteryButtonText
            binding.textShare.text = inviteButtonText
        } else if (type != 2 && type != 8) {
            binding.layoutShare.visibility = View.GONE
            binding.layoutKnow.visibility = View.VISIBLE
        }

        // Type 10 swaps the know button for the app store row, which opens linkUrl through the
        // textAppStore listener.
        if (type == 10) {
            binding.layoutAppStore.visibility = View.VISIBLE
            binding.layoutKnow.visibility = View.GONE
        }

        if (type == 3 || type == 10) {
            if (mContext != null) {
                binding.textTitle.setTextColor(ContextCompat.getColor(mContext, R.color.button_color_FF6F00))
                binding.textSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_deep_black))
            }
        }

        if (type == 10) {
            binding.textSubTitle.gravity = Gravity.START
        }

        //滑动解锁
        binding.slideView.visibility = View.GONE

        // The button label falls back to the built-in text when buttonText is empty. guideMode 1
        // replaces the button with the slide view, whose completion runs the same shared action.
        if (type == 4) {
            title = Html.fromHtml(TextSanitizer.sanitizeAdText(this.title))
            if (TextUtils.isEmpty(buttonText)) {
                binding.layoutKnow.text = "知道了"
            } else {
                binding.layoutKnow.text = buttonText
            }
            //1滑动解锁  0显示按钮
            if (guideMode == 1) {
                binding.slideView.visibility = View.VISIBLE
                binding.layoutKnow.visibility = View.GONE
            } else {
                binding.slideView.visibility = View.GONE
                binding.layoutKnow.visibility = View.VISIBLE
            }
        }
        //去完成按钮或者分享按钮
        if (type == 9) {
            //按钮文案
            if (!TextUtils.isEmpty(buttonText)) {
                binding.layoutKnow.text = buttonText
            }
        }
        //是否添加链接文本
        if (isShowLink) {
            val clickSpan = ColoredClickSpan(
                Color.parseColor("#0099FF")
            ) { v: View ->
                try {
                    val uri = Uri.parse(linkUrl)
                    if (uri.host == "app.example") {
                        Router.open(uri)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        mContext?.startActivity(intent)
                    }
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.show("未找到目标应用")
                }
            }

            val spanTitle = TextSanitizer.sanitizeAdText(linkTxt)
            val spannable = SpanBuilder.create().append(title)
                .append(spanTitle).setSpan(
                    binding.textTitle,
                    clickSpan
                ).build()
            binding.textTitle.setMovementMethod(LinkMovement.getInstance())
            binding.textTitle.setText(spannable)
        } else {
            binding.textTitle.setText(title)
        }

    }

    /**
     * Hides the layoutDrama view for every type.
     */
    private fun hideDivider() {
        binding.layoutDrama.visibility = View.GONE
    }

    companion object

}

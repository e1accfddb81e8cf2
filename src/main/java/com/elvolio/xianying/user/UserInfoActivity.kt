/*
 * Shows and edits the signed-in user's profile. A detail fetch stores the user and user info in
 * UserManager, then fills the id, nickname, avatar and the phone, real-name and Alipay status
 * labels. Each row opens a dialog whose success callback only rewrites its own label. The avatar
 * row checks camera and media permissions and opens the album picker with request code 101.
 * onActivityResult then downsamples the first chosen photo to a thumbnail of about 60 dp, encodes
 * it as JPEG and posts it as a multipart upload, with a loading dialog that AvatarUploadCallback
 * closes on success or error. The parental-guard label is read from SpUtils on every onResume.
 */
package com.elvolio.xianying.user

import app.report2.UserManager
import app.user.request.UserRequest
import album.AlbumPicker
import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.PermissionChecker
import core.AppContextHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.elvolio.mylibrary.utils.ImageLoader
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.mylibrary.views.titltbar.TitleBar
import com.elvolio.xianying.bean.UserDetailBean
import com.elvolio.xianying.databinding.ActivityUserInfoBinding
import config.ServerConfigManager
import app.dialog.AdolescentPasswordDialog
import app.dialog.BindPhoneDialog
import app.dialog.ConfirmDialog2
import app.dialog.InputContentDialog
import app.dialog.ModifyAlipayDialog
import app.dialog.NetLoadingDialog
import app.dialog.RealNameDialog
import app.report2.AdolescentManager
import java.io.ByteArrayOutputStream
import log.Logger
import http.HttpCallback
import network.ApiClient as HttpClient
import network.MultipartPart
import picker.PickerOptions
import router.Router
import storage.SpUtils
import titlebar.TitleBarListener

/**
 * 用户信息页
 */

@Route(path = "/elvolio/user/info")
class UserInfoActivity : AppCompatActivity() {

    companion object

    /**
     * Set once in onCreate before any listener exists; every later access goes through safe calls.
     */
    private var binding: ActivityUserInfoBinding? = null
    /**
     * Holds the latest detail response, assigned in the fetch callback.
     */
    private var userDetail: UserDetailBean? = null
    /**
     * Reassigned with a new dialog on each avatar tap that finds a permission missing.
     */
    private var permissionDialog: ConfirmDialog2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // When this extra is "auth", the real-name dialog opens only after the detail fetch
        // completes, so it checks the freshly stored real_name rather than a stale one.
        val dialogType = intent.getStringExtra("dialogType")

        // 标题栏左侧返回按钮
        binding?.titleBar?.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
            }

            override fun onTitleClick(titleBar: TitleBar?) {
                super.onTitleClick(titleBar)
            }
        })

        // 未成年模式是否显示
        val isShow = ServerConfigManager.isMinorsShow()
        // The server config alone decides whether the parental-guard row is shown; its status text
        // is still refreshed in onResume either way.
        if (isShow){
            binding?.layoutAdolescent?.visibility = View.VISIBLE
        }else{
            binding?.layoutAdolescent?.visibility = View.GONE
        }

        // 邀请码
        binding?.textInviteCode?.text = UserManager.user?.invite_code ?: ""
        // Copies the code from UserManager at click time rather than the label text; an empty or
        // missing code copies nothing because copyToClipboard returns early.
        binding?.textInviteCode?.setOnClickListener {
            copyToClipboard(UserManager.user?.invite_code ?: "")
        }

        // Opens the dialog only when no real name is stored, so tapping an already verified row
        // does nothing. A successful bind also reveals the Alipay row, because Alipay binding is
        // offered only after real-name verification.
        val showAuthRealName = {
            val userInfo = UserManager.userInfo
            if (TextUtils.isEmpty(userInfo?.real_name)) {
                RealNameDialog(this@UserInfoActivity) { isBind ->
                    if (isBind) {
                        binding?.textRealNameStatus?.text = "已绑定"
                        binding?.layoutAlipay?.visibility = View.VISIBLE
                        binding?.textAlipayStatus?.text =
                            if (TextUtils.isEmpty(UserManager.userInfo?.alipay_account)) "未绑定" else "已绑定"
                    }
                }.show()
            }
        }

        // 查询用户详情
        UserRequest.fetchUserDetail { response->
            response ?: return@fetchUserDetail
            // The response is written to UserManager before the views are filled, because the
            // click handlers below read UserManager, not the response.
            UserManager.user = response.user
            UserManager.userInfo = response.user_info
            userDetail = response
            binding?.textUserId?.text = (response.user?.user_id ?: "").toString()
            binding?.textNickName?.text = response.user?.nickname ?: ""
            // WeChat status is set to bound for every user without checking the response.
            binding?.textWxStatus?.text = "已绑定"
            binding?.textPhoneStatus?.text = if (!TextUtils.isEmpty(response.user_info?.mobile)) "已绑定" else "未绑定"
            binding?.textRealNameStatus?.text = if (!TextUtils.isEmpty(response.user_info?.id_card)) "已绑定" else "未绑定"
            // The Alipay row is hidden first and shown again only when an id card is present,
            // matching the rule in showAuthRealName.
            binding?.layoutAlipay?.visibility = View.GONE
            if (!TextUtils.isEmpty(response.user_info.id_card)) {
                binding?.layoutAlipay?.visibility = View.VISIBLE
            }
            binding?.textAlipayStatus?.text = if (TextUtils.isEmpty(response.user_info.alipay_account)) "未绑定" else "已绑定"
            if (!TextUtils.isEmpty(response.user?.avatar)) {
                // The stored avatar is a path appended to the OSS host by plain concatenation,
                // with no separator added.
                ImageLoader.getInstance().loadImage(binding?.imageIcon, ServerConfigManager.getOssHost() + response.user?.avatar)
            }

            // Runs inside the callback so the prompt follows the fetch; if the fetch returns null,
            // the prompt never appears.
            if ("auth" == dialogType) {
                showAuthRealName()
            }
        }


        // 绑定手机号状态
        binding?.textPhoneStatus?.setOnClickListener {
            val userInfo = UserManager.userInfo
            // Only opens when no mobile is stored; once a number exists the label can no longer be
            // tapped into a rebind.
            if (TextUtils.isEmpty(userInfo?.mobile)) {
                BindPhoneDialog(this@UserInfoActivity) { isBind ->
                    if (isBind) {
                        binding?.textPhoneStatus?.text = "已绑定"
                    }
                }.show()
            }
        }

        // 实名认证状态
        binding?.textRealNameStatus?.setOnClickListener {
            showAuthRealName()
        }

        // 支付宝绑定状态
        binding?.layoutAlipay?.setOnClickListener { _->
            val userInfo = UserManager.userInfo

            // Opened whether or not an account exists, prefilled with the current account or an
            // empty string, so it serves both to bind and to change.
            ModifyAlipayDialog(this@UserInfoActivity, userInfo?.alipay_account ?: "", callback = { isOK->
                if (isOK) {
                    binding?.textAlipayStatus?.text = "已绑定"
                }
            }).show()
        }

        // 修改头像
        binding?.layoutUserIcon?.setOnClickListener {
            // 检查相机及相册权限后打开相册
            val PERMISSIONS_STORAGE: Array<String> =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13 on, media access uses READ_MEDIA_IMAGES; older versions need
                    // the external-storage pair. The camera permission is required on both paths.
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES,
                    )
                }else{
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            // Every listed permission must be granted; one missing permission is enough to route
            // through the explanation dialog.
            var isHavePermission = true
            for(s in PERMISSIONS_STORAGE){
                val permission = this@UserInfoActivity
                if (PermissionChecker.checkSelfPermission(permission, s) != PermissionChecker.PERMISSION_GRANTED) {
                    isHavePermission = false
                }
            }

            if (!isHavePermission){
                // Confirming the explanation opens the picker straight away; declining leaves the
                // avatar unchanged.
                permissionDialog = ConfirmDialog2(this@UserInfoActivity, "权限使用说明", "需要申请相机及相册读写权限，用于用户头像上传", onResult = { isPermission ->
                    if (isPermission) {
                        //打开相册
                        openPhotoPicker()
                    }
                })
                permissionDialog?.show()
            }else{
                //打开相册
                openPhotoPicker()
            }
        }

        // 编辑昵称
        binding?.layoutUserNickName?.setOnClickListener {
            // Prefilled with the stored nickname; the callback updates only the label, not
            // UserManager.
            InputContentDialog(
                this@UserInfoActivity,
                UserManager.user?.nickname ?: "") { nickname ->
                binding?.textNickName?.text = nickname
            }.show()
        }


        // 家长守护模式
        binding?.layoutAdolescent?.setOnClickListener {
            // Mode flag and password come from the same SpUtils keys that onResume reads.
            val isAdolescent = SpUtils.getBoolean("key_adolescent_mode", false)
            val password = SpUtils.getString("key_adolescent_password", "")

            // Either the mode is off or no password is set, so the user goes to the setup screen
            // instead of being asked for a password.
            if (!isAdolescent || TextUtils.isEmpty(password)){
                // 跳转设置
                Router.getInstance().build("/elvolio/adolescent").navigation()
            } else{
                // 跳转到验证
                AdolescentPasswordDialog(this@UserInfoActivity, callback = {isOk->
                    // false: the password switched the mode off, so its use timer stops too.
                    if (!isOk) AdolescentManager.stopUseTimer()
                    updateAdolescentStatus(isOk)
                }).show()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Re-reading the stored flag here picks up changes made on the setup screen when the user
        // returns.
        updateAdolescentStatus(SpUtils.getBoolean("key_adolescent_mode", false))
    }

    private fun updateAdolescentStatus(isAdolescent : Boolean){

        // 家长守护模式状态
        binding?.textAdolescentStatus?.text = if (isAdolescent) "已开启" else "未开启"
    }

    /**
     * 计算 inSampleSize 值
     * @param options BitmapFactory.Options - 已经调用过 inJustDecodeBounds=true 并且获取到 outWidth/outHeight
     * @param reqWidth 想要的目标宽度
     * @param reqHeight 想要的目标高度
     * @return 计算后的采样比例（不小于 1）
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 原始宽高
        val origWidth: Int = options.outWidth
        val origHeight: Int = options.outHeight
        var inSampleSize = 1

        // Sampling applies only when either side exceeds the target. For a 1200x800 image and a
        // 150x150 target, the width ratio rounds 8.0 to 8 and the height ratio rounds 5.33 to 5.
        // The smaller value, 5, keeps both sides at or above the target; the decoder may round it
        // down to a power of two, so it acts as 4.
        if (origWidth > reqWidth || origHeight > reqHeight) {
            // 计算宽和高的缩放比
            val widthRatio = Math.round(1.0 * origWidth / reqWidth).toInt()
            // Rounding rather than flooring means a ratio below 1.5 becomes 1, so slightly
            // oversized images decode at full size.
            val heightRatio = Math.round(1.0 * origHeight / reqHeight).toInt()
            // 选择较小的缩放比作为 sampleSize
            inSampleSize = if (widthRatio > heightRatio) heightRatio else widthRatio
        }
        // 防止 sampleSize 小于 1
        return if (inSampleSize > 0) inSampleSize else 1
    }

    /**
     * 读取压缩图片
     * @param path 文件路径
     * @param reqWidth 解码后的目标宽度
     * @param reqHeight 解码后的目标高度
     */
    private fun decodeSampledBitmap(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // This first pass fills only outWidth and outHeight and allocates no pixels, so the sample
        // size can be chosen before memory is spent.
        options.inJustDecodeBounds = true
        // 只读取图片尺寸（此时 opts 只返回 outWidth/outHeight）
        BitmapFactory.decodeFile(path, options)

        // 计算真正的采样率
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        // Must be cleared before the second pass, or decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false

        // 再次解码，这一次返回的是真正的缩放后 Bitmap
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * 将 Bitmap 转成 JPEG 的 byte[] 数组
     * @param bitmap 要转换的 Bitmap 对象
     * @param quality JPEG 质量，范围 0~100，值越大质量越高（但文件越大）
     */
    fun bitmapToJpegBytes(bitmap: Bitmap, quality: Int): ByteArray {
        // 1. 用来装输出结果的流
        val baos = ByteArrayOutputStream()

        // 2. 把 bitmap 压缩成 JPEG 并写入 baos
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)

        // 3. 从 baos 中获取 byte[]
        val jpegData = baos.toByteArray()

        // The caller passes quality 100, so the file size is reduced only by the earlier
        // downsampling, not by JPEG quality.
        return jpegData
    }


    private fun copyToClipboard(text: String) {
        if (TextUtils.isEmpty(text)) return
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // "cpc" is only the clip's description label; the copied content is the text argument.
        val clip = ClipData.newPlainText("cpc", text)
        clipboard.setPrimaryClip(clip)
        ToastUtils.showOnTopActivity("已复制到剪切板")
    }

    private fun openPhotoPicker() {
        val options = PickerOptions.create()
        // Request code 101 must match the check in onActivityResult, or the chosen photo is
        // ignored.
        AlbumPicker.open(this, true, false, options)
            .authority(packageName+".fileprovider")
            .start(101)
    }


    /**
     * 头像上传请求回调
     */
    class AvatarUploadCallback(private val loadingDialog : NetLoadingDialog) : HttpCallback<String?>() {
        override fun onSuccess(data: String?) {
            super.onSuccess(data)
            // 上传成功，关闭加载框
            loadingDialog.dismiss()
        }

        override fun onError(status: Int, message: String?) {
            super.onError(status, message)
            loadingDialog.dismiss()
        }

        /**
         * Shows the server message as a toast; this override does not dismiss the loading dialog
         * itself.
         */
        override fun onFailure(status: Int, message: String?, data: String?, errorBody: String?) {
            super.onFailure(status, message, data, errorBody)
            ToastUtils.showOnTopActivity(message)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions are required, so a cancelled pick or any other request code leaves the
        // avatar untouched.
        if (Activity.RESULT_OK == resultCode && requestCode == 101) {
            //获取此次选择的照片集合
            val loadingDialog = NetLoadingDialog(this)
            // A null or empty result list, or a file that cannot be decoded, throws through the !!
            // and the index. The catch below then dismisses the dialog without uploading.
            try {
                val resultPhotos: ArrayList<Photo>? =
                    data?.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                Logger.log("UserInfoActivity", "resultPhotos=${resultPhotos}")

                // The target is 60 dp converted to pixels, used for both sides, so the square
                // bounds drive the sample size calculation.
                val mCompressThumbnailWidth = ScreenUtils.dp2px(AppContextHolder.get().context, 60f)
                val mCompressThumbnailHeight = mCompressThumbnailWidth

                // Only the first selected photo is used; any others are ignored.
                val photo = resultPhotos!![0]
                val bitmap = decodeSampledBitmap(
                    photo.path,
                    mCompressThumbnailWidth,
                    mCompressThumbnailHeight
                )!!
                // This local shadows the intent parameter named data from here on.
                val data = bitmapToJpegBytes(bitmap, 100)
                // The dialog appears only after decoding succeeds, so a decode failure never shows
                // it.
                loadingDialog.show()

                // 构建上传资源
                val parts = mutableListOf<MultipartPart>()
                // The JPEG bytes go in a single part named "file".
                parts.add(MultipartPart("file", data))
                HttpClient.getInstance().postMultipart(
                    String::class.java,
                    "/v1/user/avatar/upload",
                    null,
                    parts,
                    AvatarUploadCallback(loadingDialog)
                )
            } catch (e : Exception){
                // 上传异常，对话框关闭
                e.printStackTrace()
                loadingDialog.dismiss()
            }

        }
    }
}

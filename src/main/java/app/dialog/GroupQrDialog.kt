/*
 * Shows a full-screen, top-aligned dialog with a QR image loaded by Glide from a URL that
 * ServerConfigManager supplies, and lets the user save that image to the device's Pictures
 * gallery. show3 finds a live Activity, either from the given context or from ActivityTracker, and
 * only then builds the dialog. Building the dialog inflates the binding, wires the clicks and
 * starts the image load. A loaded bitmap is kept in qrBitmap, which saveQrToAlbum reads, so saving
 * before the load finishes only shows a toast. The back key and outside touches don't close the
 * dialog; only the close image does.
 */
package app.dialog

import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import dialog.FeedAdDialog as BaseDialog
import com.elvolio.mylibrary.utils.AppUtils
import com.elvolio.mylibrary.utils.ScreenUtils
import com.elvolio.mylibrary.utils.ToastUtils
import com.elvolio.xianying.databinding.DialogHomeFloatActionBinding
import config.ServerConfigManager
import common.ActivityTracker
import java.io.File
import java.io.FileOutputStream

class GroupQrDialog(context: Context, private val mode: Int) : BaseDialog(context) {

    /**
     * Property initializers and init blocks run in declaration order, so binding already exists
     * when the init block calls initViews.
     */
    private val binding: DialogHomeFloatActionBinding = DialogHomeFloatActionBinding.inflate(LayoutInflater.from(context))
    /**
     * Stays null until Glide delivers the bitmap, and also stays null if the load fails.
     */
    private var qrBitmap: Bitmap? = null

    companion object {
        fun show3(context: Context?, mode: Int) {
            // A null context skips the lookup and goes straight to the tracker's current Activity.
            var activity: android.app.Activity? = if (context != null) {
                AppUtils.getActivity(context)
            } else {
                null
            }
            if (activity == null) {
                activity = ActivityTracker.getInstance().getCurrentActivity()
            }
            // Skips showing the dialog when no Activity is found, or when the Activity is
            // finishing or destroyed, so no window is attached to an Activity that is going away.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                GroupQrDialog(activity, mode).show()
            }
        }
    }

    init {
        // The transparent background is set once before the layout is applied and again after the
        // attributes change.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()
        if (window != null) {
            val window = window!!
            val p = window.attributes
            // Sizing the window to the screen's width and height, with TOP gravity, makes the
            // dialog cover the whole screen.
            p.width = ScreenUtils.getScreenWidth(context)
            p.height = ScreenUtils.getScreenHeight(context)
            // The changed LayoutParams are reassigned, because the window only applies new
            // attributes when they are set back on it.
            this.window?.attributes = p
            this.window?.setGravity(Gravity.TOP)
            this.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun initViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Returning true for KEYCODE_BACK consumes both the down and up events, so the back key
        // never cancels the dialog; other keys return false and are handled as usual.
        setOnKeyListener { dialog, keyCode, event -> isBackKey(dialog, keyCode, event) }

        // 设置标题与文案（活动客服）
        val title = "活动客服"
        binding.textHeader.text = title
        binding.textGroupName.text = title
        binding.textGroupDesc.text = "扫码添加客服咨询活动"
        binding.textSaveHint.text = "保存二维码 微信扫码添加"

        binding.textSaveQr.setOnClickListener { onSaveClick(it) }
        binding.imgClose.setOnClickListener { onCloseClick(it) }
        binding.imgClose.isEnabled = true
        binding.imgClose.alpha = 1f

        // The URL comes straight from config and is passed to Glide without checks; a bad URL ends
        // in onLoadFailed.
        val qrUrl = ServerConfigManager.getWelfareCustomerServiceQr()
        loadQrCode(qrUrl)
    }

    private fun isBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    private fun onSaveClick(view: View) {
        saveQrToAlbum()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun loadQrCode(qrCodeUrl: String) {
        try {
            // The no-argument CustomTarget asks for the image at its original size, so the saved
            // PNG keeps the full resolution of the source.
            Glide.with(context)
                .asBitmap()
                .load(qrCodeUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Keeping the bitmap here is what lets a later tap on save succeed.
                        qrBitmap = resource
                        binding.imageQrCode.setImageBitmap(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // After a failure qrBitmap is still null, so a tap on save shows the
                        // still-loading toast instead of writing a file.
                        ToastUtils.showOnTopActivity("二维码加载失败")
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } catch (e: Exception) {
            // Catches exceptions thrown while the request is set up, such as Glide.with being
            // called on a destroyed Activity.
            ToastUtils.showOnTopActivity("二维码加载失败")
        }
    }

    private fun saveQrToAlbum() {
        val bitmap = qrBitmap
        // This guard covers a tap that comes before the image arrives or after it failed to load.
        if (bitmap == null) {
            ToastUtils.showOnTopActivity("二维码加载中，请稍后重试")
            return
        }

        try {
            // The millisecond timestamp gives each save a different name, such as
            // group_qr_<millis>.png, so saving twice doesn't overwrite the earlier file.
            val fileName = "group_qr_${System.currentTimeMillis()}.png"
            // Android 10+ 使用 MediaStore，Android 9及以下使用传统方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                // From Android 10 on, the app inserts a MediaStore row under Pictures and writes
                // through the returned URI. The insert returns null when it fails, which leads to
                // the failure toast.
                val uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )

                uri?.let {
                    context.contentResolver.openOutputStream(it)?.use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                    ToastUtils.showOnTopActivity("二维码已保存到相册")
                } ?: run {
                    ToastUtils.showOnTopActivity("保存失败，请稍后重试")
                }
            } else {
                // Android 9 及以下使用传统方式
                val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs()
                }

                val file = File(picturesDir, fileName)
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                // The scan makes the gallery index the new file; without it the image may not show
                // up in gallery apps.
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
                ToastUtils.showOnTopActivity("二维码已保存到相册")
            }
        } catch (e: Exception) {
            ToastUtils.showOnTopActivity("保存失败，请检查相册权限")
        }
    }
}

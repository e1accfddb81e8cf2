/*
 * Saves a Bitmap as a JPEG after it gets storage permission. saveBitmapWithPermission asks for the
 * permissions for this API level through requestStoragePermission. On grant it shows a loading
 * dialog, writes the file on a background handler, then posts back to the main handler to close
 * the dialog and show a success or failure toast. saveBitmap writes the file, registers it with
 * MediaStore and sends a media-scan broadcast so galleries can find it.
 */
package app.startup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.dialog.LoadingDialog2
import com.elvolio.mylibrary.utils.MainHandler
import com.elvolio.mylibrary.utils.ThreadUtils
import com.elvolio.mylibrary.utils.ToastUtils
import permission.PermissionRequester as PermissionManager
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 照片保存工具类
 * <p>
 * 使用方式：
 * PhotoSaver.saveBitmapWithPermission(context, bmp)
 */
object PhotoSaver {

    /**
     * 权限请求结果处理
     */
    private fun onPermissionResult(
        callback: (Boolean) -> Unit,
        allGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {
        // The callback gets only the allGranted result.
        if (allGranted) { // 同意权限回调
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }

    /**
     * 请求存储权限
     */
    fun requestStoragePermission(activity: FragmentActivity?, callback: (Boolean) -> Unit) {
        val list = mutableListOf<String>()
        // API 33 and later ask only for READ_MEDIA_IMAGES; older versions ask for both read and
        // write external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // activity must not be null, because the !! operator throws otherwise. When every
        // permission is already granted, the callback runs synchronously and no prompt appears.
        if (list.all { ContextCompat.checkSelfPermission(activity!!, it) == android.content.pm.PackageManager.PERMISSION_GRANTED }) {
            callback.invoke(true)
            return
        }
        PermissionManager.with(activity!!)
            .permissions(list)
            .request { allGranted, grantedList, deniedList ->
                onPermissionResult(callback, allGranted, grantedList, deniedList)
            }
    }

    /**
     * 请求权限后在后台保存图片
     *
     * @param bmp 要保存的图片
     */
    fun saveBitmapWithPermission(context: Context, bmp: Bitmap) {
        // context must be a FragmentActivity, or the cast throws ClassCastException.
        requestStoragePermission(context as FragmentActivity) {
            // When permission is denied, no dialog or toast is shown.
            if (!it) return@requestStoragePermission
            val netLoadingDialog = LoadingDialog2(context)
            netLoadingDialog.show()
            // Compression and file I/O run off the main thread; dismissing the dialog and showing
            // the toast must happen on the main thread, so they are posted back.
            ThreadUtils.getBackgroundHandler().post {
                val saved = saveBitmap(context, bmp)
                MainHandler.getHandler().post(
                    Runnable {
                        netLoadingDialog.dismiss()
                        ToastUtils.show(if (saved) "保存成功" else "保存失败")
                    }
                )
            }
        }
    }

    /**
     * 保存图片并通知相册
     *
     * @param bmp 要保存的图片
     */
    fun saveBitmap(context: Context, bmp: Bitmap): Boolean {
        // API 30+ uses the app-specific external directory. If that is null, nothing is saved, and
        // false tells the caller.
        val appDir = if (Build.VERSION.SDK_INT >= 30) {
            context.getExternalFilesDir(null)
        } else {
            // Below API 30 the file goes into a "picsaver" folder under the public external
            // storage root.
            File(Environment.getExternalStorageDirectory(), "picsaver")
        } ?: return false
        // mkdir creates only the last directory level. If it fails, the FileOutputStream below
        // throws FileNotFoundException and the method returns false.
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // The name is the current time in milliseconds, for example 1700000000000.jpg.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            // use closes the stream even when writing throws; JPEG quality 100 keeps maximum
            // quality.
            FileOutputStream(file).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        try {
            // A failed MediaStore insert is only logged; the file stays on disk and the method
            // still returns true.
            MediaStore.Images.Media.insertImage(
                context.contentResolver, file.absolutePath, fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        val path = file.absolutePath
        // The scan broadcast asks the media scanner to index the new file by its file URI.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.fromFile(File(path))
        intent.data = uri
        context.sendBroadcast(intent)
        return true
    }
}

/*
 * Saves a bitmap as a JPEG file and registers it with the device gallery, after making sure
 * storage permissions are held. saveBitmapWithPermission asks for permission through
 * requestStoragePermission, then shows a loading dialog, runs saveBitmap on a pool thread and
 * posts the dialog dismissal and result toast back to the main thread. saveBitmap writes the file,
 * inserts it into MediaStore and broadcasts a media scan for it. The context passed to
 * saveBitmapWithPermission must be a FragmentActivity, because it is cast to one.
 */
package app.cheat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.dialog.NetLoadingDialog
import com.elvolio.mylibrary.utils.ThreadPoolUtils
import com.elvolio.mylibrary.utils.ThreadUtils
import com.elvolio.mylibrary.utils.ToastUtils
import permission.PermissionRequester
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

internal object ImageSaver {
    /**
     * Passes only the overall granted flag on to the callback; the lists of granted and denied
     * permissions are not used.
     */
    private fun onPermissionResult(
        callback: (Boolean) -> Unit,
        granted: Boolean,
        grantedPermissions: List<String>,
        deniedPermissions: List<String>,
    ) {
        if (granted) {
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }

    /**
     * On Android 13 (TIRAMISU) and above only READ_MEDIA_IMAGES is checked, below that both read
     * and write external storage. When all are already held the callback runs synchronously with
     * true; otherwise the answer arrives later from PermissionRequester. activity must not be
     * null, since it is force-unwrapped.
     */
    fun requestStoragePermission(activity: FragmentActivity?, callback: (Boolean) -> Unit) {
        val permissions = arrayListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // One missing permission is enough to request the whole list, including entries already
        // granted.
        var isAllGranted = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity!!, permission) != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false
            }
        }
        if (isAllGranted) {
            callback.invoke(true)
            return
        }

        PermissionRequester.from(activity!!)
            .permissions(permissions)
            .request { granted, grantedPermissions, deniedPermissions ->
                onPermissionResult(callback, granted, grantedPermissions, deniedPermissions)
            }
    }

    /**
     * 刷新 到相册显示
     */
    fun saveBitmapWithPermission(context: Context, bmp: Bitmap) {
        requestStoragePermission(context as FragmentActivity) {
            // On denial the method returns without any dialog or message.
            if (!it) return@requestStoragePermission
            val loadingDialog = NetLoadingDialog(context)
            loadingDialog.show()

            // Compression and file writing run off the main thread; the dialog was shown on the
            // calling thread beforehand.
            ThreadPoolUtils.execute {
                val saved = saveBitmap(context, bmp)

                // 保存完成后 dismiss 需放到主线程
                ThreadUtils.getMainHandler().post {
                    loadingDialog.dismiss()
                    ToastUtils.showOnTopActivity(if (saved) "保存成功" else "保存失败")
                }
            }
        }
    }

    /**
     * 刷新 到相册显示
     */
    fun saveBitmap(context: Context, bmp: Bitmap): Boolean {
        // From Android 11 (R) the app-specific external files directory is used, which can be null
        // when storage is unavailable; older versions use a "gallerysave" folder under the
        // external storage root.
        val storageDir: File? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.getExternalFilesDir(null)
            } else {
                File(Environment.getExternalStorageDirectory(), "gallerysave")
            }

        if (storageDir == null) {
            return false
        }
        // mkdir creates only the last directory and its result is not checked, so a failure shows
        // up as FileNotFoundException when the stream is opened.
        if (!storageDir.exists()) {
            storageDir.mkdir()
        }

        // The name is the current time in milliseconds, e.g. 1234567890123 gives
        // 1234567890123.jpg.
        val fileName = "${System.currentTimeMillis()}.jpg"
        val imgFile = File(storageDir, fileName)

        try {
            // JPEG at quality 100; use closes the stream even if compress or flush throws, and
            // either exception type makes the method return false.
            FileOutputStream(imgFile).use { fos ->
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
            // Copies the file into the shared image collection; a FileNotFoundException here is
            // only logged and does not turn the result into false.
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                imgFile.absolutePath,
                fileName,
                null,
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        val filePath = imgFile.absolutePath
        // Also asks the media scanner to index the written file by its path.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri: Uri = Uri.fromFile(File(filePath))
        intent.setData(uri)
        context.sendBroadcast(intent)
        // true means the JPEG file was written, whatever happened with MediaStore.
        return true
    }

}

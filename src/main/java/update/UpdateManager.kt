/*
 * A single shared instance decides whether to show the update dialog and starts APK downloads
 * through one ApkDownloader, created lazily. checkUpdate calls function instead of opening a
 * dialog when bean is null, when its download_url is empty, or when a dialog is already showing.
 */
package update

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.elvolio.mylibrary.update.UpdateBean
import com.elvolio.mylibrary.utils.ToastUtils
import update.ApkDownloader

/**
 * 版本更新管理类
 */
class UpdateManager {


    companion object {
        @Volatile
        private var instance: UpdateManager? = null

        fun getInstance(): UpdateManager = instance ?: synchronized(UpdateManager::class.java) {
            instance ?: UpdateManager().also { instance = it }
        }
    }

    private var downloader: ApkDownloader? = null

    private var currentDialog: UpdateDialog? = null

    /**
     * 显示更新对话框
     */
    public fun checkUpdate(
        activity: Activity?,
        bean: UpdateBean?,
        showToastForNoUpdate: Boolean,
        function: (() -> Unit)?
    ) {
        if (bean != null) {
            if (TextUtils.isEmpty(bean.download_url)) {
                function?.invoke()
                return
            }
            if (currentDialog?.isShowing == true) {
                function?.invoke()
            } else {
                // The activity must be non-null here. Passing null throws before any dialog is
                // created.
                currentDialog = UpdateDialog(activity!!, bean)
                currentDialog?.show()
            }
        } else {
            function?.invoke()
            if (showToastForNoUpdate) {
                ToastUtils.show(activity, "您已经是最新版本～")
            }
        }
    }

    fun downloadApk(context: Context?, bean: UpdateBean, function: ((Int, Int) -> Unit)?) {
        if (context == null) return
        // The first call's context and callback are kept. Later calls reuse that downloader, and
        // their function argument is ignored.
        if (downloader == null)
            downloader = ApkDownloader(context, function)
        // The toast appears only when startDownload returns true.
        if (downloader!!.startDownload(context, bean.download_url, bean.version, bean.tips)) {
            ToastUtils.show(context, "开始为您下载～")
        }
    }
}

/*
 * Checks the update path from server config to the install prompt. The server is set to report
 * 9.9.9 as the newest version, the config is synced, and an UpdateBean is built the way the
 * startup chain builds it. UpdateManager then shows an UpdateDialog. Pressing download starts a
 * real-thread download, so the test loops on both the main looper's clock and wall time. It waits
 * until the progress view shows the install label and an Activity start is queued. The APK file
 * and the install Intent are then checked.
 */
package com.geduo.lingying.mainscreen

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.elvolio.mylibrary.update.UpdateBean
import com.elvolio.mylibrary.utils.AppUtils
import com.elvolio.xianying.bean.initAppConstantsConfig
import config.ServerConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.SpUtils
import stubserver.StubServer
import update.UpdateDialog
import update.UpdateManager
import app.startup.VersionUtils
import java.io.File
import java.time.Duration

/** A newer version in the config opens the update dialog; its download reports progress to 100 and prompts the install. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun newerVersionShowsTheDialogAndDownloadsTheApk() {
        val app = RuntimeEnvironment.getApplication()
        // The host is stored before initAppConstantsConfig so that the app's config points at this
        // server.
        SpUtils.putString("env_api_host", "http://127.0.0.1:${server.port()}")
        initAppConstantsConfig()
        // The true flag marks the update as forced, which the later check that the dialog stays
        // open relies on.
        server.state().setNewestVersion("9.9.9", true)
        ServerConfigManager.syncConfig(false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // As the main screen's startup chain builds it (StartupFlow.checkUpdate).
        val bean = UpdateBean().apply {
            version = ServerConfigManager.getNewestAppVersion()
            force_update = ServerConfigManager.getForceUpdate()
            // download_url is set only when the server's version parses higher than the installed
            // versionName; 9.9.9 against a lower installed version sets it.
            if (VersionUtils.parse(version) > VersionUtils.parse(AppUtils.getVersionName(activity))) {
                download_url = ServerConfigManager.getAppDownloadUrl()
            }
        }
        UpdateManager.getInstance().checkUpdate(activity, bean, false) {}

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is UpdateDialog && dialog.isShowing)
        // Lets the dialog lay out and run its posted work before the button's width is read.
        shadowOf(Looper.getMainLooper()).idle()
        val download = dialog.findViewById<TextView>(id("layout_download"))
        assertEquals("立即更新", download.text.toString())
        // A width above 0 shows that the button was laid out, not only present in the tree.
        assertTrue("立即更新 shows with a width", download.isShown && download.width > 0)
        val progress = dialog.findViewById<TextView>(id("text_progress"))
        val texts = mutableListOf<String>()
        // Records every text the progress view takes, so that the 100% report can still be checked
        // after the view moves on to the install label.
        progress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) { texts.add(s.toString()) }
        })
        download.performClick()

        // A 20-second wall-clock limit, since the download runs on a real thread.
        val deadline = System.currentTimeMillis() + 20_000
        // The install prompt is posted from the download thread after the last progress report.
        while ((progress.text.toString() != "立即安装" || shadowOf(app).peekNextStartedActivity() == null) &&
            System.currentTimeMillis() < deadline
        ) {
            // idleFor moves the looper's clock on 50 ms and runs what falls due, while the sleep
            // gives the download thread real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals("立即安装", progress.text.toString())
        assertTrue("progress went to 100: $texts", texts.contains("下载中100%"))
        assertTrue("a forced update keeps its dialog", dialog.isShowing)
        // The file name is built from the version, giving app-9.9.9.apk in the app's external
        // Downloads directory.
        val apk = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-9.9.9.apk")
        assertTrue(apk.length() > 0)
        // The loop only peeked, so this call takes the queued install start.
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    /**
     * Resolves view ids by name at runtime through the app's resources.
     */
    private fun id(name: String) =
        RuntimeEnvironment.getApplication().resources.getIdentifier(name, "id", RuntimeEnvironment.getApplication().packageName)
}

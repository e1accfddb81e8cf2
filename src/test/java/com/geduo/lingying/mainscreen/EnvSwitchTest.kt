package com.geduo.lingying.mainscreen

import android.app.AlertDialog
import android.os.Looper
import com.elvolio.xianying.bean.initAppConstantsConfig
import com.elvolio.xianying.helper.EggsActivity
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import storage.SpUtils

/** The hidden environment switch stores the chosen environment's host, which the next start's config reads. */
@RunWith(RobolectricTestRunner::class)
class EnvSwitchTest {

    @Test
    fun choiceStoresTheHostThatTheNextStartUses() {
        val eggs = Robolectric.buildActivity(EggsActivity::class.java).setup().get()
        eggs.binding.textEnv.performClick()
        val chooser = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(chooser).clickOnItem(1)
        // The restart is posted for a second later; the looper is not run that far.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("预发布", eggs.binding.textEnv.text.toString())
        assertEquals(1, SpUtils.getInt("env_type", 0))
        val host = eggs.resolveApiHost(1)
        assertEquals(host, SpUtils.getString("env_api_host"))

        initAppConstantsConfig()
        assertEquals(host, ApiClient.getInstance().baseUrl)
    }
}

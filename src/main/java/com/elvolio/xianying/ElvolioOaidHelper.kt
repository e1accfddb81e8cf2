package com.elvolio.xianying

import android.content.Context
import storage.SpUtils

/**
 * The app's device-id helper. No device-id SDK is part of the app, so the library named by
 * [libName] is not loaded and the id handed to [callback] is the device's ANDROID_ID.
 */
class ElvolioOaidHelper(private val callback: (String) -> Unit, private val libName: String) {

    fun getDeviceIds(context: Context) {
        callback.invoke(SpUtils.getAndroidId())
    }

    companion object {
        /** The text of an asset file, "" when it cannot be read. */
        @JvmStatic
        fun loadPemFromAssetFile(context: Context, assetName: String): String {
            return try {
                context.assets.open(assetName).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }
}

/*
 * Parses the search-title reply itself from the raw body string and calls function once for each
 * onResponse with the resulting list or null.
 */
package com.elvolio.xianying.helper

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.xianying.bean.SearchTitleBean
import org.json.JSONObject
import http.HttpCallback

internal class SearchTitleCallback(
    private val function: ((List<SearchTitleBean?>?) -> Unit)?
) :
    HttpCallback<String?>() {
    override fun onResponse(code: Int, msg: String?, body: String?, extra: String?) {
        super.onResponse(code, msg, body, extra)
        var datas: List<SearchTitleBean?>? = null
        // Only code 0 with a non-empty body is parsed; example: code 0 with a data array of one
        // item yields a one-element list, while code 1 yields null.
        if (code == 0) {
            if (!TextUtils.isEmpty(body)) {
                try {
                    val obj = JSONObject(body!!)
                    // optString returns the data value in string form, or an empty string when the
                    // key is missing; exceptions from bad JSON are swallowed, leaving datas null.
                    val dataJson = obj.optString("data")

                    datas = GsonUtils.createGson()?.fromJson(
                        dataJson,
                        object : TypeToken<List<SearchTitleBean?>?>() {}.type
                    )
                } catch (_: Exception) {
                }
            }
        }
        function?.invoke(datas)
    }

    override fun onFinish(msg: String?, body: String?, extra: String?) {
        super.onFinish(msg, body, extra)
    }
}

/*
 * Landing page for push messages opened through the vendor channel. Both the launch intent and any
 * new intent go to a Umeng click handler, whose onMessage logs the raw message, routes to the main
 * page and closes this activity.
 */
package com.elvolio.xianying.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import log.Logger
import com.geduo.lingying.R
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage
import router.Router as AppRouter

/**
 * 厂商通道推送消息点击后的跳转页面 这里处理同umeng通知栏消息跳转一致，点击后打开主页
 */
class MfrMessageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mfr_message_layout)
        // The listener is a property initializer, so it already exists by the time onCreate hands
        // it the intent.
        messageClickListener.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        messageClickListener.onNewIntent(intent)
    }

    // 处理推送消息的点击事件 这里是umeng推送的
    val messageClickListener: UmengNotifyClick = object : UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            val body = msg.raw.toString()
            Logger.debug("MfrMessageActivity","body: $body")//这里输出的是msg所有内容
            AppRouter.navigate("/elvolio/main")
            finish()
        }
    }

    companion object
}

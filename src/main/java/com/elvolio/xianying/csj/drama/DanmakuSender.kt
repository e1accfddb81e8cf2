/*
 * Turns a typed string into a danmaku entity signed with the configured default sender and adds it
 * to the activity's barrage container.
 */
package com.elvolio.xianying.csj.drama

import com.elvolio.xianying.csj.utils.BarrageVideoUtils
import com.elvolio.xianying.view.barrage.model.DanmakuEntity
import barrage.drawing.BarrageDrawer as BarrageConfig

internal class DanmakuSender(private val activity: DramaDetailActivity) : (String) -> Unit {
    override fun invoke(content: String) {
        val danmaku = DanmakuEntity()
        danmaku.content = content
        danmaku.sender = BarrageConfig.defaultSender
        BarrageVideoUtils.addDanmaku(activity.barrageContainer, danmaku)
    }
}

/*
 * Shows text the user sends as a danmaku. It wraps the content in a DanmakuEntity marked with
 * BarrageDrawer.SELF_TYPE and hands it to the activity's danmaku controller through
 * BarrageVideoUtils.
 */
package com.elvolio.xianying.csj.drama

import barrage.drawing.BarrageDrawer

import com.elvolio.xianying.csj.utils.BarrageVideoUtils
import com.elvolio.xianying.view.barrage.model.DanmakuEntity

class SendDanmakuLambda(
    private val activity: DramaDetailActivity
):(String) -> Unit {
    override fun invoke(content: String) {
        val entity = DanmakuEntity()
        entity.content = content
        entity.type = BarrageDrawer.SELF_TYPE
        BarrageVideoUtils.showDanmaku(activity.danmuController, entity)
    }
}

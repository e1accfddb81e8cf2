package com.elvolio.xianying.view.barrage.model

/**
 * One danmaku line to show: its text (content is the same text under the name the senders use)
 * and its type (BarrageDrawer.SELF_TYPE for the user's own line, 0 for others).
 */
class DanmakuEntity {
    var text: String = ""
    var content: String
        get() = text
        set(value) {
            text = value
        }
    var type: Int = 0
}

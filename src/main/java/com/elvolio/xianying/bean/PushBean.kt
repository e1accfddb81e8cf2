/*
 * Mutable serializable push payload: a nullable jump target plus two integer IDs, both defaulting
 * to zero.
 */
package com.elvolio.xianying.bean

import java.io.Serializable

class PushBean  : Serializable {
    //跳转位置
    var jumpUri:String?=null
    var short_play_id:Int=0
    var platform_id:Int=0
    /**
     * An unset jumpUri prints as null.
     */
    override fun toString(): String {
        return "PushBean(jumpUri=$jumpUri, short_play_id=$short_play_id, platform_id=$platform_id)"
    }


}

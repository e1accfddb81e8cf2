/*
 * Turns a single Boolean result into a recovery step, passing the value in both positions that
 * ExpiredCheckCallback fills with its removed and handled results. True therefore advances as
 * removed and handled, and false as neither.
 */
package com.elvolio.xianying.main

import com.elvolio.xianying.main.RedPacketGroupAdSession.RecoveryResult
import kotlin.jvm.internal.Ref

class RecoveryResultCallback(private val stateFlag: Ref.BooleanRef,
                                                   private val stepFlag: Ref.BooleanRef,
                                                   private val attempts: Ref.IntRef,
                                                   private val onComplete: (RecoveryResult) -> Unit)
        : (Boolean) -> Unit {

        override fun invoke(advance: Boolean) {
            RedPacketGroupAdSession.advanceRecovery(stateFlag, stepFlag, attempts, onComplete, advance, advance)
        }
    }

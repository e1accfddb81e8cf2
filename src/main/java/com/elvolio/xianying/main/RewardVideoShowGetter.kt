/*
 * A function object that returns, at each call, whatever bean the shared reference holds, possibly
 * null.
 */
package com.elvolio.xianying.main

import com.elvolio.xianying.bean.RewardVideoShowBean
import kotlin.jvm.internal.Ref

class RewardVideoShowGetter(private val rewardVideoShowRef: Ref.ObjectRef<RewardVideoShowBean?>) : () -> RewardVideoShowBean? {
        override fun invoke(): RewardVideoShowBean? = rewardVideoShowRef.element
    }

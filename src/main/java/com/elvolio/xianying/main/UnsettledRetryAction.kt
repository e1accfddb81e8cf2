/*
 * Calls the listener's onAdClosed only when neither the settled flag nor the retry flag is set at
 * the moment of the call.
 */
package com.elvolio.xianying.main

import kotlin.jvm.internal.Ref

class UnsettledRetryAction(private val settledFlag: Ref.BooleanRef,
                                   private val retryFlag: Ref.BooleanRef,
                                   private val listener: AdSessionListener) : () -> Unit {
        override fun invoke() {
            when {
                settledFlag.element -> return
                retryFlag.element -> return
                else -> listener.onAdClosed()
            }
        }
    }

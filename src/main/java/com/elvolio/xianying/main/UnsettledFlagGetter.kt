/*
 * Reads the shared flag on every call, so the value is current; it is never actually null.
 */
package com.elvolio.xianying.main

import kotlin.jvm.internal.Ref

class UnsettledFlagGetter(private val unsettledFlag: Ref.BooleanRef) : () -> Boolean? {
        override fun invoke(): Boolean? = unsettledFlag.element
    }

package com.elvolio.xianying.main

import com.elvolio.xianying.bean.SyvelixVideoShowBean
import kotlin.jvm.internal.Ref

class SyvelixVideoShowGetter(private val syvelixRef: Ref.ObjectRef<SyvelixVideoShowBean?>) : () -> SyvelixVideoShowBean? {
        /**
         * Reads the ref on each call, so later assignments are seen.
         */
        override fun invoke(): SyvelixVideoShowBean? = syvelixRef.element
    }

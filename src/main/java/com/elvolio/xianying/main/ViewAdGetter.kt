/*
 * Returns whatever the shared ref holds at call time, null included, rather than a value captured
 * earlier.
 */
package com.elvolio.xianying.main

import com.elvolio.xianying.bean.ViewAdBean
import kotlin.jvm.internal.Ref

class ViewAdGetter(private val viewAdRef: Ref.ObjectRef<ViewAdBean?>) : () -> ViewAdBean? {
        override fun invoke(): ViewAdBean? = viewAdRef.element
    }

/*
 * A bound reference to DramaDetailActivity.myNoReportValidTimeCallback, which takes no arguments
 * and returns an Int.
 */
package com.elvolio.xianying.csj.drama

import kotlin.jvm.internal.FunctionReferenceImpl

class NoReportValidTimeRef(receiver: Any?) : FunctionReferenceImpl(
    /* arity = */ 0,
    /* receiver = */ receiver,
    /* owner = */ DramaDetailActivity::class.java,
    /* name = */ "myNoReportValidTimeCallback",
    /* signature = */ "myNoReportValidTimeCallback()I",
    /* isTopLevel = */ 0
), Function0<Int> {

    override fun invoke(): Int {
        // The receiver must be a DramaDetailActivity; any other object makes this cast throw
        // ClassCastException.
        return (receiver as DramaDetailActivity).myNoReportValidTimeCallback()
    }
}

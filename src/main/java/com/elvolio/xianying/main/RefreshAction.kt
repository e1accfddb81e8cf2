/*
 * A no-argument action that only hides the fragment's loading view.
 */
package com.elvolio.xianying.main

class RefreshAction(
    private val fragment: RedPacketGroupFragment
) : () -> Unit {

    override fun invoke() {
        fragment.hideLoading()
    }
}

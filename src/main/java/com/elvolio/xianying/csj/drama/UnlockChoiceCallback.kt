/*
 * Turns the user's unlock choice into an ad-method unlock request for the drama's id and the
 * activity's current lockSet. It then passes that request to the SDK unlock callback.
 */
package com.elvolio.xianying.csj.drama

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import kotlin.jvm.functions.Function1

class UnlockChoiceCallback(
    private val drama: DJXDrama,
    private val activity: DramaDetailActivity,
    private val callback: IDJXDramaUnlockListener.UnlockCallback,
) : Function1<Int, Unit> {
    override fun invoke(choice: Int) {
        // Choice 1 uses the four-argument form; any other value, such as 0, uses the
        // seven-argument form.
        if (choice == 1) {
            val info = DJXDramaUnlockInfo(
                drama.id,
                activity.lockSet,
                DJXDramaUnlockMethod.METHOD_AD,
                false,
            )
            callback.onConfirm(info)
            return
        }
        // The sixth argument is true here, and the two extra object arguments are null.
        val info = DJXDramaUnlockInfo(
            drama.id,
            activity.lockSet,
            DJXDramaUnlockMethod.METHOD_AD,
            false,
            null,
            true,
            null,
        )
        callback.onConfirm(info)
    }
}

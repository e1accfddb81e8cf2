/*
 * Turns the choice made in the unlock dialog into the activity's reward mode and an ad-method
 * confirmation built with activity.lockSet. Choice 1 sets "realtime" and choice 3 sets "pool";
 * RewardAdListener later reads this value to pick its result display and passes it to
 * handleRedPacket.
 */
package com.elvolio.xianying.csj.drama

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod

class UnlockChoiceHandler(
    private val activity: DramaDetailActivity,
    private val drama: DJXDrama,
    private val callback: IDJXDramaUnlockListener.UnlockCallback
) : Function1<Int, Unit> {

    override fun invoke(choice: Int) {
        when (choice) {
            1 -> {
                activity.rewardMode = "realtime"
                callback.onConfirm(
                    DJXDramaUnlockInfo(
                        drama.id,
                        activity.lockSet,
                        DJXDramaUnlockMethod.METHOD_AD,
                        false
                    )
                )
            }
            3 -> {
                activity.rewardMode = "pool"
                callback.onConfirm(
                    DJXDramaUnlockInfo(
                        drama.id,
                        activity.lockSet,
                        DJXDramaUnlockMethod.METHOD_AD,
                        false
                    )
                )
            } else -> {
            callback.onConfirm(
                DJXDramaUnlockInfo(
                    drama.id,
                    activity.lockSet,
                    DJXDramaUnlockMethod.METHOD_AD,
                    false,
                    null as HashMap<String?, String?>?,
                    true
                )
            )
        }
        }
    }
}

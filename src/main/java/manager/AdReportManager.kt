package manager

import app.user.request.UserRequest

/**
 * Reports one step of a reward ad (shown, reward arrived, handle request, close) to the reward trace log,
 * under the names the float view passes: the slot and SDK of the shown ad, its ecpm and the step's result.
 */
object AdReportManager {

    fun report(
        event: String,
        scene: String,
        adId: Number = 0,
        adSlotId: String = "",
        adSdkName: String = "",
        adToken: String = "",
        adTime: Number = 0,
        ecpm: String = "",
        clickTimes: Number = 0,
        result: String = "",
        extra: String = "",
        rewardVerify: Boolean? = null,
        errorMsg: String = ""
    ) {
        UserRequest.reportRewardTrace(
            event = event,
            scene = scene,
            adId = adId.toLong(),
            mediaAdId = adSlotId,
            adPlatform = adSdkName,
            adToken = adToken,
            adTime = adTime.toLong(),
            adPrice = ecpm,
            clickTimes = clickTimes.toLong(),
            status = result,
            errorMsg = errorMsg,
            isRewardValid = rewardVerify,
            extra = extra
        )
    }
}

package app.djx

import log.Logger
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod

/**
 * 短剧解锁监听装饰器
 *
 * 职责：
 * 1. 拦截解锁流程，自动注入指定的解锁集数。
 * 2. 将回调转发给业务层的原始监听器。
 *
 * @param unlockCount 期望注入的解锁集数
 * @param delegate 业务层原始的回调监听器（可为空）
 */
class DramaUnlockListener(
    private val unlockCount: Int,
    private val delegate: IDJXDramaUnlockListener?
) : IDJXDramaUnlockListener {
    /**
     * 解锁流程结束回调
     *
     * @param drama 短剧实体对象
     * @param status 解锁错误状态
     * @param extraInfo 额外的错误信息
     */
    override fun unlockFlowEnd(
        drama: DJXDrama, status: IDJXDramaUnlockListener.UnlockErrorStatus?,
        extraInfo: Map<String, Any>?
    ) {
        Logger.log("unlockFlowEnd: $drama")
        delegate?.unlockFlowEnd(drama, status, extraInfo)
    }

    /**
     * 解锁流程开始回调
     *
     * @param drama 短剧实体对象
     * @param unlockCallback 解锁结果回调回执
     * @param extraInfo 额外的解锁参数
     */
    override fun unlockFlowStart(
        drama: DJXDrama, unlockCallback: IDJXDramaUnlockListener.UnlockCallback,
        extraInfo: Map<String, Any>?
    ) {
        // The unlock is confirmed at once with unlockCount episodes via the ad method, so it never
        // waits on the delegate.
        unlockCallback.onConfirm(
            DJXDramaUnlockInfo(
                drama.id, unlockCount, DJXDramaUnlockMethod.METHOD_AD, false
            )
        )
        Logger.log("unlockFlowStart: $drama")
        // The delegate receives the callback after it has already been confirmed above.
        delegate?.unlockFlowStart(drama, unlockCallback, extraInfo)
    }
}

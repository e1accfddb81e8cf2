package ad.banner

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 全屏视频广告回调
 */
abstract class FullScreenAdCallback {

    /** 加载失败 */
    abstract fun onError(code: Int, message: String?)

    /** 加载成功 */
    open fun onAdLoaded(ad: TTFullScreenVideoAd?) {}

    /** 广告展示 */
    open fun onAdShown() {}

    /** 视频缓存完成 */
    open fun onCachedAd(ad: TTFullScreenVideoAd?) {}

    /** 点击广告 */
    open fun onAdClicked() {}

    /** 跳过视频 */
    open fun onSkipped() {}

    /** 视频播放完成 */
    open fun onVideoComplete() {}

    /** 广告关闭 */
    open fun onAdClosed() {}

    /** 广告消失 */
    open fun onAdDismissed() {}
}

// Stand-in for the ad SDK: loads ads; each answer comes on the main looper with an ad built from the request.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {

    private static final String NO_CODE_ID = "code id is empty";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        @Deprecated
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        MainThread.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot == null || !slot.hasCodeId()) {
                listener.onError(MainThread.ERROR_BAD_REQUEST, NO_CODE_ID);
            } else {
                // Only the load callback runs here, and neither onFullScreenVideoCached method is
                // ever called in this stub, unlike the ad SDK, which reports once the video has
                // been cached.
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        MainThread.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot == null || !slot.hasCodeId()) {
                listener.onError(MainThread.ERROR_BAD_REQUEST, NO_CODE_ID);
            } else {
                // Neither onRewardVideoCached method is ever called in this stub, while the ad SDK
                // calls them once the reward video is cached, so a caller that waits for the cache
                // callback before showing gets no signal here.
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            }
        });
    }

    /** The stand-in answers at once, so the timeout is never reached. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        MainThread.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot == null || !slot.hasCodeId()) {
                listener.onSplashLoadFail(new CSJAdError(MainThread.ERROR_BAD_REQUEST, NO_CODE_ID));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot);
            listener.onSplashLoadSuccess(ad);
            if (context == null) {
                listener.onSplashRenderFail(ad, new CSJAdError(MainThread.ERROR_BAD_REQUEST, "no context to render in"));
            } else {
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        MainThread.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot == null || !slot.hasCodeId()) {
                listener.onError(MainThread.ERROR_BAD_REQUEST, NO_CODE_ID);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }
}

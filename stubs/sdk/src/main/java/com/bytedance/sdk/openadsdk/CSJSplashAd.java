// Stand-in for the ad SDK: a splash ad; its plain "Ad" view reports show when on screen, then closes when its countdown ends.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public final class CSJSplashAd {

    /** Splash countdown, from show to close. */
    private static final long COUNTDOWN_MILLIS = 3_000L;
    /** Close type reported when the countdown ends. */
    private static final int CLOSE_COUNTDOWN_END = 2;

    private final Context context;
    private final AdSlot slot;
    private final MediationManager mediationManager;
    private SplashAdListener listener;
    private AdView view;

    CSJSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.mediationManager = new MediationManager(slot);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Null when the loader had no context. */
    public View getSplashView() {
        if (view == null && context != null) {
            view = new AdView(context, slot, this::onShown, this::onClicked);
        }
        return view;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    private void onShown() {
        if (mediationManager.isDestroyed()) {
            return;
        }
        mediationManager.markShown();
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        MainThread.postDelayed(() -> {
            if (!mediationManager.isDestroyed() && listener != null) {
                listener.onSplashAdClose(this, CLOSE_COUNTDOWN_END);
            }
        }, COUNTDOWN_MILLIS);
    }

    private void onClicked() {
        if (!mediationManager.isDestroyed() && listener != null) {
            listener.onSplashAdClick(this);
        }
    }
}

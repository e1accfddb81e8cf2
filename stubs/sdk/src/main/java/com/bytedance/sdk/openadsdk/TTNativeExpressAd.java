// Stand-in for the ad SDK: a banner/feed ad; its view is a plain "Ad" view, shown/clicked events come from that view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class TTNativeExpressAd {

    /** Interaction type passed with show/click: the stand-in's view opens nothing. */
    private static final int INTERACTION_NONE = 0;

    private final Context context;
    private final AdSlot slot;
    private final MediationManager mediationManager;
    private ExpressAdInteractionListener listener;
    private AdView view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.mediationManager = new MediationManager(slot);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in's view has no "not interested" menu, so this callback is never asked. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Null when the loader had no context. */
    public View getExpressAdView() {
        if (view == null && context != null) {
            view = new AdView(context, slot, this::onShown, this::onClicked);
        }
        return view;
    }

    /** Reports the render result with the requested express size (dp). */
    public void render() {
        MainThread.post(() -> {
            if (mediationManager.isDestroyed() || listener == null) {
                return;
            }
            View v = getExpressAdView();
            if (v == null) {
                listener.onRenderFail(null, "no context to render in", MainThread.ERROR_BAD_REQUEST);
            } else {
                listener.onRenderSuccess(v, slot.getExpressWidth(), slot.getExpressHeight());
            }
        });
    }

    public void destroy() {
        mediationManager.destroy();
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
            listener.onAdShow(view, INTERACTION_NONE);
        }
    }

    private void onClicked() {
        if (!mediationManager.isDestroyed() && listener != null) {
            listener.onAdClicked(view, INTERACTION_NONE);
        }
    }
}

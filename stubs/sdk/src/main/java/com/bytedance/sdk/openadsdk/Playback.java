// Stand-in for the ad SDK: a full-screen ad "plays" as the plain ad view over the activity's content for a fixed time.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.ViewGroup;

final class Playback {

    /** How long a full-screen or reward video plays before it completes and closes. */
    static final long PLAY_MILLIS = 5_000L;

    private Playback() {
    }

    /** Covers the activity with the ad view; the returned task removes it again. */
    static Runnable cover(Activity activity, AdSlot slot, Runnable onClick) {
        if (activity == null || activity.isFinishing()) {
            return () -> { };
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return () -> { };
        }
        AdView view = new AdView(activity, slot, null, onClick);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return () -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        };
    }
}

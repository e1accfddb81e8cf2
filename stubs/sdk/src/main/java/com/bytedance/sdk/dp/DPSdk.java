// Stand-in for the drama content SDK: entry point of the short-video part; start loads the catalogue's videos.
package com.bytedance.sdk.dp;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.impl.Catalogue;

public final class DPSdk {

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    private static final IDPWidgetFactory FACTORY = VideoDrawFragment::create;

    private static volatile boolean started;

    private DPSdk() {
    }

    /** Reports on the main thread; succeeds when the catalogue holds videos. */
    public static void start(StartListener listener) {
        boolean ok;
        String message;
        try {
            int count = Catalogue.get().videos().size();
            ok = count > 0;
            message = ok ? count + " videos" : "the catalogue holds no videos";
        } catch (RuntimeException e) {
            ok = false;
            message = String.valueOf(e.getMessage());
        }
        started = ok;
        boolean result = ok;
        String text = message;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onStartComplete(result, text));
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}

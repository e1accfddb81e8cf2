// Stand-in for the drama content SDK: entry point; init records the host's settings, start loads the catalogue.
package com.bytedance.sdk.djx;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.impl.Catalogue;
import com.bytedance.sdk.djx.impl.DJXServiceImpl;
import com.bytedance.sdk.djx.impl.DramaDetailFragment;
import com.bytedance.sdk.djx.impl.DramaDrawFragment;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public final class DJXSdk {

    public interface StartListener {
        void onStartComplete(boolean success, String message, DJXError error);
    }

    private static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        @Override
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            return DramaDrawFragment.create(params);
        }

        @Override
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            return DramaDetailFragment.create(params);
        }
    };

    private static DJXSdkConfig config;
    private static String settingFile;
    private static volatile boolean started;

    private DJXSdk() {
    }

    public static void init(Application application, String settingFile, DJXSdkConfig config) {
        DJXSdk.settingFile = application == null ? null : settingFile;
        DJXSdk.config = config;
    }

    /** Reports on the main thread; succeeds once init has run and the catalogue has loaded. */
    public static void start(StartListener listener) {
        boolean ok;
        String message;
        if (settingFile == null || settingFile.isEmpty()) {
            ok = false;
            message = "init was not called with an application and a setting file";
        } else {
            try {
                // Start succeeds here as soon as the local catalogue file parses, with no contact
                // with any server, unlike the real SDK, whose start registers the app with the
                // content service before it reports.
                message = "catalogue loaded: " + Catalogue.get().size() + " dramas, setting " + settingFile;
                ok = true;
            } catch (RuntimeException e) {
                ok = false;
                message = String.valueOf(e.getMessage());
            }
        }
        started = ok;
        DJXError error = ok ? null : new DJXError(DJXError.NOT_STARTED, message);
        boolean result = ok;
        String text = message;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStartComplete(result, text, error));
        }
    }

    public static boolean isStartSuccess() {
        return started;
    }

    /** The host's router given to init, asked to sign the user in; null when none. */
    public static IDJXRouter router() {
        return config == null ? null : config.getRouter();
    }

    public static IDJXService service() {
        return DJXServiceImpl.INSTANCE;
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }
}

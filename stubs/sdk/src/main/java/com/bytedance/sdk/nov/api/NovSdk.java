// Stand-in for the drama content SDK: entry point of the novel part; it runs on the started drama SDK.
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.djx.DJXSdk;

public final class NovSdk {

    private static final NovWidgetFactory FACTORY = new NovWidgetFactory();

    private NovSdk() {
    }

    /** Null until the drama SDK has started. */
    public static NovWidgetFactory factory() {
        return DJXSdk.isStartSuccess() ? FACTORY : null;
    }
}

// Stand-in for the drama content SDK: what the story home is built with.
package com.bytedance.sdk.nov.api.params;

public final class NovWidgetHomeParams {

    private final NovReaderConfig config;

    public NovWidgetHomeParams(NovReaderConfig config) {
        this.config = config;
    }

    public NovReaderConfig getConfig() {
        return config;
    }
}

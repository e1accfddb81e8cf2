// Stand-in for the drama content SDK: start options given to DJXSdk.init.
package com.bytedance.sdk.djx;

public final class DJXSdkConfig {

    private final boolean debug;
    private IDJXRouter router;

    private DJXSdkConfig(boolean debug) {
        // The debug flag is kept but read nowhere in this stub; in the real SDK it turns on the
        // SDK's debug logging.
        this.debug = debug;
    }

    public void setRouter(IDJXRouter router) {
        this.router = router;
    }

    IDJXRouter getRouter() {
        return router;
    }

    public static final class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DJXSdkConfig build() {
            return new DJXSdkConfig(debug);
        }
    }
}

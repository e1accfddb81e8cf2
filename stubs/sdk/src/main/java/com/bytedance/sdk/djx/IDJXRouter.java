// Stand-in for the drama content SDK: the host's login hook, set on DJXSdkConfig.
package com.bytedance.sdk.djx;

public interface IDJXRouter {
    void onLogin(IDJXService.IDJXCallback<Boolean> callback);
}

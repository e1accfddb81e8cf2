// Stand-in for the ad SDK: constants the app passes in requests.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}

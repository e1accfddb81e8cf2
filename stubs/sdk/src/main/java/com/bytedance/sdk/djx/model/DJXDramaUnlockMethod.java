// Stand-in for the drama content SDK: how an unlock is paid for.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
    METHOD_AD,
    METHOD_PAY_MEMBER
}

// Stand-in for the drama content SDK: extra data beside a callback result (the stand-in sends none).
package com.bytedance.sdk.djx.model;

public final class DJXOthers {
}

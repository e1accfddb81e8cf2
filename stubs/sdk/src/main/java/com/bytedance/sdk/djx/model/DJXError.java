// Stand-in for the drama content SDK: the error handed to IDJXCallback.onError.
package com.bytedance.sdk.djx.model;

public final class DJXError {
    public static final int NOT_STARTED = 1;
    public static final int BAD_REQUEST = 2;
    public static final int NOT_FOUND = 3;
    public static final int NOT_PAID = 4;
    public static final int NOT_SIGNED_IN = 5;

    public final int code;
    public final String msg;

    public DJXError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DJXError{code=" + code + ", msg=" + msg + "}";
    }
}

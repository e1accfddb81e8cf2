// Stand-in for the drama content SDK: the signed-in content user, made from the host's sign payload.
package com.bytedance.sdk.djx.model;

public final class DJXUser {

    private final String payload;

    public DJXUser(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "DJXUser{payload length=" + payload.length() + "}";
    }
}

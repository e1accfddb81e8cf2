// Stand-in for the drama content SDK: the host's answer to an unlock request.
package com.bytedance.sdk.djx.model;

import java.util.Map;

public final class DJXDramaUnlockInfo {

    private final long dramaId;
    private final int count;
    private final DJXDramaUnlockMethod method;
    private final boolean member;
    private final Map<String, String> extra;
    private final boolean cancel;

    public DJXDramaUnlockInfo(long dramaId, int count, DJXDramaUnlockMethod method, boolean member) {
        this(dramaId, count, method, member, null, false, null);
    }

    public DJXDramaUnlockInfo(long dramaId, int count, DJXDramaUnlockMethod method, boolean member,
                              Map<String, String> extra, boolean cancel) {
        this(dramaId, count, method, member, extra, cancel, null);
    }

    public DJXDramaUnlockInfo(long dramaId, int count, DJXDramaUnlockMethod method, boolean member,
                              Map<String, String> extra, boolean cancel, Object tag) {
        this.dramaId = dramaId;
        this.count = count;
        this.method = method;
        this.member = member;
        this.extra = extra;
        this.cancel = cancel;
    }

    public long getDramaId() {
        return dramaId;
    }

    /** Episodes to unlock from the requested one on. */
    public int getCount() {
        return count;
    }

    public DJXDramaUnlockMethod getMethod() {
        return method;
    }

    public boolean isCancel() {
        return cancel;
    }

    @Override
    public String toString() {
        return "DJXDramaUnlockInfo{dramaId=" + dramaId + ", count=" + count + ", method=" + method
                + ", member=" + member + ", extra=" + extra + ", cancel=" + cancel + "}";
    }
}

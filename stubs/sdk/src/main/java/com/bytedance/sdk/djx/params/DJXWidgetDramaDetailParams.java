// Stand-in for the drama content SDK: what the detail player opens (drama, episode, start position, options).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public final class DJXWidgetDramaDetailParams {

    public enum DJXDramaEnterFrom {
        DEFAULT,
        SKIT_MIXED
    }

    private final long dramaId;
    private final int index;
    private final DJXDramaDetailConfig config;
    private int startMs;

    private DJXWidgetDramaDetailParams(long dramaId, int index, DJXDramaDetailConfig config) {
        this.dramaId = dramaId;
        this.index = index;
        this.config = config;
    }

    public static DJXWidgetDramaDetailParams obtain(long dramaId, int index, DJXDramaDetailConfig config) {
        return new DJXWidgetDramaDetailParams(dramaId, index, config);
    }

    /** Start position of the first episode, in milliseconds. */
    public DJXWidgetDramaDetailParams currentDuration(int ms) {
        this.startMs = Math.max(0, ms);
        return this;
    }

    public DJXWidgetDramaDetailParams fromGid(String gid) {
        return this;
    }

    public DJXWidgetDramaDetailParams from(DJXDramaEnterFrom from) {
        return this;
    }

    public long getDramaId() {
        return dramaId;
    }

    public int getStartIndex() {
        return index;
    }

    public int getStartMs() {
        return startMs;
    }

    public DJXDramaDetailConfig getConfig() {
        return config;
    }
}

// Stand-in for the drama content SDK: lock state of one episode.
package com.bytedance.sdk.djx.model;

public final class DJXEpisodeStatus {

    private final int index;
    private final boolean locked;

    public DJXEpisodeStatus(int index, boolean locked) {
        this.index = index;
        this.locked = locked;
    }

    public int getIndex() {
        return index;
    }

    public boolean isLocked() {
        return locked;
    }
}

// Stand-in for the drama content SDK: one drama as the catalogue answers it.
package com.bytedance.sdk.djx.model;

import java.util.List;

public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    /** Category name. */
    public String type;
    public int total;
    /** Episode to open at: the last one watched, else 1. */
    public int index;
    /** Highest episode unlocked beyond the free ones, 0 if none. */
    public int unlockIndex;
    /** Per-episode lock state; filled where the free count is known. */
    public List<DJXEpisodeStatus> episodeStatusList;

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title=" + title + ", type=" + type + ", total=" + total
                + ", index=" + index + ", unlockIndex=" + unlockIndex + "}";
    }
}

// Stand-in for the drama content SDK: a story as the reader hands it out (total = chapter count).
package com.bytedance.sdk.nov.api.model;

public final class NovStory {
    private final long id;
    private final String title;
    public final int total;
    public boolean isFavorite;

    public NovStory(long id, String title, int total, boolean isFavorite) {
        this.id = id;
        this.title = title;
        this.total = total;
        this.isFavorite = isFavorite;
    }

    @Override
    public String toString() {
        return "NovStory{id=" + id + ", title=" + title + ", total=" + total + ", isFavorite=" + isFavorite + "}";
    }
}

// Stand-in for the drama content SDK: one reader page (chapter id and page index in the chapter, from 0).
package com.bytedance.sdk.nov.api.model;

public final class NovPage {
    public final String chapterId;
    public final int pageIndex;

    public NovPage(String chapterId, int pageIndex) {
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        return "NovPage{chapterId=" + chapterId + ", pageIndex=" + pageIndex + "}";
    }
}

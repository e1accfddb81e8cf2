// Stand-in for the drama content SDK: reader events. Maps carry storyInfo (NovStory), chapterId (String) and
// pageIndex (Integer).
package com.bytedance.sdk.nov.api.iface;

import android.app.Activity;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.Map;

import kotlin.Pair;

public interface INovReaderListener {

    interface INovBackCallback {
        /** Put the story on the shelf. */
        void onShelf();

        /** Leave the reader. */
        void onFinished();
    }

    void onBackPressed(Activity activity, NovStory story, INovBackCallback callback);

    boolean isDelegateBackPressed();

    void onBookEnd(Map<String, Object> map);

    Pair<Boolean, String> onChapterSelected(Map<String, Object> map);

    void onEnter(Map<String, Object> map);

    void onExit(Map<String, Object> map);

    void onPageSelected(Map<String, Object> map);
}

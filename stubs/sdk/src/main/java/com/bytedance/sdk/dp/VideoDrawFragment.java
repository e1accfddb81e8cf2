// Stand-in for the drama content SDK: the short-video feed; plays the catalogue's videos in turn, round again, and
// reports to the host's IDPDrawListener.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.impl.Catalogue;
import com.bytedance.sdk.djx.impl.TickPlayerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feed moves on only when a video plays to its end, because no swipe is handled and onTap is
 * left empty, and pausing follows the page's visibility alone; in the SDK's feed the user scrolls
 * between videos.
 */
public class VideoDrawFragment extends TickPlayerFragment implements IDPWidget {

    private static final IDPDrawListener NONE = new IDPDrawListener() {
    };

    private DPWidgetDrawParams params;
    private List<Catalogue.Item> videos = new ArrayList<>();
    private int position;

    static VideoDrawFragment create(DPWidgetDrawParams params) {
        VideoDrawFragment f = new VideoDrawFragment();
        f.params = params;
        return f;
    }

    private IDPDrawListener listener() {
        IDPDrawListener l = params == null ? null : params.getListener();
        return l == null ? NONE : l;
    }

    private Map<String, Object> map(int i) {
        Catalogue.Item v = videos.get(i);
        Map<String, Object> m = new HashMap<>();
        m.put("group_id", v.id);
        m.put("index", i);
        m.put("title", v.title);
        m.put("video_duration", v.seconds);
        return m;
    }

    @Override
    protected void begin() {
        // The request events come synchronously from the local catalogue here, in the same call as
        // the first sight of the page, unlike the SDK, which fetches the feed over the network and
        // reports when the answer arrives.
        listener().onDPRequestStart(new HashMap<>());
        videos = Catalogue.get().videos();
        if (videos.isEmpty()) {
            listener().onDPRequestFail(-1, "no videos", new HashMap<>());
            show("暂无视频");
            return;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) items.add(map(i));
        listener().onDPRequestSuccess(items);
        listener().onDPRefreshFinish();
        goTo(0);
    }

    private void goTo(int i) {
        if (hasPlayed()) listener().onDPVideoOver(map(position));
        stopItem();
        position = i;
        listener().onDPPageChange(i);
        show(videos.get(i).title + "\n" + (i + 1) + " / " + videos.size());
        startItem(0);
    }

    @Override
    protected long itemMs() {
        return videos.get(position).seconds * 1000L;
    }

    @Override
    protected void onPlay() {
        listener().onDPVideoPlay(map(position));
    }

    @Override
    protected void onPausePlayback() {
        listener().onDPVideoPause(map(position));
    }

    @Override
    protected void onContinue() {
        listener().onDPVideoContinue(map(position));
    }

    @Override
    protected void onProgress(long positionMs) {
    }

    @Override
    protected void onItemEnd() {
        Map<String, Object> map = map(position);
        listener().onDPVideoCompletion(map);
        listener().onDPVideoOver(map);
        goTo((position + 1) % videos.size());
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}

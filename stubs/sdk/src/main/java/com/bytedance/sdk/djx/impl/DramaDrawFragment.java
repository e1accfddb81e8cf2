// Stand-in for the drama content SDK: the draw feed. Plays the first episode of each catalogue drama in turn (the
// top drama first, then round again), reports to the host's IDJXDrawListener and hands a tap to the enter delegate.
package com.bytedance.sdk.djx.impl;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DramaDrawFragment extends TickPlayerFragment implements IDJXWidget {

    private static final IDJXDrawListener NONE = new IDJXDrawListener() {
    };

    private DJXWidgetDrawParams params;
    private List<Catalogue.Drama> feed = new ArrayList<>();
    private int position;

    public static DramaDrawFragment create(DJXWidgetDrawParams params) {
        DramaDrawFragment f = new DramaDrawFragment();
        f.params = params;
        return f;
    }

    private IDJXDrawListener listener() {
        IDJXDrawListener l = params == null ? null : params.getListener();
        return l == null ? NONE : l;
    }

    private Map<String, Object> map() {
        return DramaDetailFragment.map(feed.get(position), 1);
    }

    @Override
    protected void begin() {
        listener().onDJXRequestStart(new HashMap<>());
        feed = Catalogue.get().feed(params == null ? 0 : params.getTopDramaId());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Catalogue.Drama d : feed) items.add(DramaDetailFragment.map(d, 1));
        listener().onDJXRequestSuccess(items);
        if (feed.isEmpty()) show("暂无短剧");
        else goTo(0);
    }

    private void goTo(int i) {
        if (hasPlayed()) listener().onDJXVideoOver(map());
        stopItem();
        position = i;
        Catalogue.Drama d = feed.get(i);
        Map<String, Object> map = map();
        listener().onDJXPageChange(i, map);
        setCustomView(listener().createCustomView(frame(), map));
        // Each feed item is shown as a text card rather than the video the real draw feed plays.
        show("《" + d.title + "》第1集\n" + d.category + " · 共" + d.total + "集\n" + d.desc);
        startItem(0);
    }

    @Override
    protected void onTap() {
        DJXWidgetDrawParams.EnterDelegate delegate = params == null ? null : params.getEnterDelegate();
        if (delegate == null || feed.isEmpty() || getContext() == null) return;
        DJXDrama drama = Catalogue.get().toDrama(feed.get(position), -1);
        drama.index = 1;
        delegate.onEnter(getContext(), drama, (int) (positionMs / 1000));
    }

    @Override
    protected long itemMs() {
        return feed.get(position).seconds * 1000L;
    }

    @Override
    protected float speed() {
        return DJXServiceImpl.INSTANCE.speed();
    }

    @Override
    protected void onPlay() {
        listener().onDJXVideoPlay(map());
    }

    @Override
    protected void onPausePlayback() {
        listener().onDJXVideoPause(map());
    }

    @Override
    protected void onContinue() {
        listener().onDJXVideoContinue(map());
    }

    @Override
    protected void onProgress(long positionMs) {
        listener().onDurationChange(positionMs);
    }

    @Override
    protected void onItemEnd() {
        Map<String, Object> map = map();
        listener().onDJXVideoCompletion(map);
        listener().onDJXVideoOver(map);
        goTo((position + 1) % feed.size());
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /** Position in the feed. */
    @Override
    public int getCurrentDramaIndex() {
        return position;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (index >= 0 && index < feed.size() && !isDestroyed()) goTo(index);
    }

    /** The feed has no episode list. */
    @Override
    public void openDramaGallery() {
    }
}

// Stand-in for the drama content SDK: the drama detail player. Plays a catalogue drama's episodes in turn, asks the
// host's unlock listener for each locked one and reports to the host's IDJXDramaListener.
package com.bytedance.sdk.djx.impl;

import android.app.AlertDialog;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXRouter;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener.UnlockErrorStatus;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.Fragment;

public class DramaDetailFragment extends TickPlayerFragment implements IDJXWidget {

    private static final IDJXDramaListener NONE = new IDJXDramaListener() {
    };

    private DJXWidgetDramaDetailParams params;
    private Catalogue.Drama drama;
    private int episode = 1;
    private boolean unlocking;

    public static DramaDetailFragment create(DJXWidgetDramaDetailParams params) {
        DramaDetailFragment f = new DramaDetailFragment();
        f.params = params;
        f.episode = Math.max(1, params.getStartIndex());
        return f;
    }

    private DJXDramaDetailConfig config() {
        return params == null ? null : params.getConfig();
    }

    private IDJXDramaListener listener() {
        IDJXDramaListener l = config() == null ? null : config().getDramaListener();
        return l == null ? NONE : l;
    }

    private int freeSet() {
        return config() == null ? 0 : config().getFreeSet();
    }

    static Map<String, Object> map(Catalogue.Drama d, int episode) {
        Map<String, Object> m = new HashMap<>();
        m.put("drama_id", d.id);
        m.put("index", episode);
        m.put("title", d.title);
        m.put("total", d.total);
        m.put("status", d.status);
        m.put("video_duration", d.seconds);
        return m;
    }

    @Override
    protected void begin() {
        long id = params == null ? 0 : params.getDramaId();
        Map<String, Object> request = new HashMap<>();
        request.put("drama_id", id);
        listener().onDJXRequestStart(request);
        drama = Catalogue.get().find(id);
        if (drama == null) {
            show("没有找到短剧 " + id);
            return;
        }
        List<Map<String, Object>> episodes = new ArrayList<>();
        for (int e = 1; e <= drama.total; e++) episodes.add(map(drama, e));
        listener().onDJXRequestSuccess(episodes);
        goTo(Math.min(episode, drama.total), params.getStartMs());
    }

    private void goTo(int ep, long startMs) {
        if (hasPlayed()) listener().onDJXVideoOver(map(drama, episode));
        stopItem();
        episode = ep;
        Map<String, Object> map = map(drama, ep);
        listener().onDJXPageChange(ep, map);
        setCustomView(listener().createCustomView(frame(), map));
        if (Catalogue.get().isLocked(drama, ep, freeSet())) {
            show("《" + drama.title + "》第" + ep + "集未解锁\n点击解锁");
            unlock(ep);
        } else {
            play(startMs);
        }
    }

    private void play(long startMs) {
        Catalogue.get().watched(drama, episode);
        // An episode here is a text card with a length taken from the catalogue's seconds, not a
        // streamed video as in the real player.
        show("《" + drama.title + "》\n第" + episode + "集 / 共" + drama.total + "集\n" + drama.desc);
        if (startMs > 0) listener().onDJXSeekTo(episode, startMs);
        startItem(startMs);
    }

    private void unlock(int ep) {
        IDJXDramaUnlockListener host = config() == null ? null : config().getUnlockListener();
        if (host == null || unlocking || isDestroyed()) return;
        unlocking = true;
        DJXDrama d = Catalogue.get().toDrama(drama, freeSet());
        Map<String, Object> extra = new HashMap<>();
        extra.put("index", ep);
        extra.put("is_continuity_unlock", false);
        extra.put("first_unlock_index", ep);
        boolean[] answered = {false};
        host.unlockFlowStart(d, info -> handler.post(() -> {
            if (answered[0]) return;
            answered[0] = true;
            confirm(host, d, ep, extra, info);
        }), extra);
    }

    private void confirm(IDJXDramaUnlockListener host, DJXDrama d, int ep, Map<String, Object> extra, DJXDramaUnlockInfo info) {
        if (info == null || info.isCancel()) {
            finish(host, d, ep, extra, UnlockErrorStatus.CANCELED, 0);
        } else if (info.getMethod() == DJXDramaUnlockMethod.METHOD_PAY_MEMBER) {
            // Membership belongs to the signed-in content user; the host's router is asked to sign in first.
            IDJXRouter router = DJXSdk.router();
            if (DJXServiceImpl.INSTANCE.isLogin() || router == null) {
                finishMember(host, d, ep, extra, info);
                return;
            }
            router.onLogin(new IDJXService.IDJXCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean ok, DJXOthers others) {
                    handler.post(() -> finishMember(host, d, ep, extra, info));
                }

                @Override
                public void onError(DJXError error) {
                    handler.post(() -> finishMember(host, d, ep, extra, info));
                }
            });
        } else {
            boolean[] answered = {false};
            host.showCustomAd(d, new IDJXDramaUnlockListener.CustomAdCallback() {
                @Override
                public void onShow(String cpm) {
                }

                @Override
                public void onRewardVerify(DJXRewardAdResult result) {
                    boolean ok = result != null && result.isVerified();
                    answer(ok ? null : UnlockErrorStatus.NOT_REWARDED);
                }

                @Override
                public void onError() {
                    answer(UnlockErrorStatus.AD_FAILED);
                }

                private void answer(UnlockErrorStatus status) {
                    handler.post(() -> {
                        if (answered[0]) return;
                        answered[0] = true;
                        finish(host, d, ep, extra, status, info.getCount());
                    });
                }
            });
        }
    }

    private void finishMember(IDJXDramaUnlockListener host, DJXDrama d, int ep, Map<String, Object> extra, DJXDramaUnlockInfo info) {
        boolean member = DJXServiceImpl.INSTANCE.isLogin();
        finish(host, d, ep, extra, member ? null : UnlockErrorStatus.NOT_SIGNED_IN, info.getCount());
    }

    private void finish(IDJXDramaUnlockListener host, DJXDrama d, int ep, Map<String, Object> extra,
                        UnlockErrorStatus status, int count) {
        if (status == null && Catalogue.get().unlock(drama, ep, count) == 0 && Catalogue.get().isLocked(drama, ep, freeSet())) {
            status = UnlockErrorStatus.NOTHING_UNLOCKED;
        }
        unlocking = false;
        host.unlockFlowEnd(d, status, extra);
        if (status == null && episode == ep && !isDestroyed()) play(0);
    }

    @Override
    protected void onTap() {
        if (drama != null && !unlocking && Catalogue.get().isLocked(drama, episode, freeSet())) unlock(episode);
    }

    @Override
    protected long itemMs() {
        return drama.seconds * 1000L;
    }

    @Override
    protected float speed() {
        return DJXServiceImpl.INSTANCE.speed();
    }

    @Override
    protected void onPlay() {
        listener().onDJXVideoPlay(map(drama, episode));
    }

    @Override
    protected void onPausePlayback() {
        listener().onDJXVideoPause(map(drama, episode));
    }

    @Override
    protected void onContinue() {
        listener().onDJXVideoContinue(map(drama, episode));
    }

    @Override
    protected void onProgress(long positionMs) {
        listener().onDurationChange(positionMs);
    }

    @Override
    protected void onItemEnd() {
        Map<String, Object> map = map(drama, episode);
        listener().onDJXVideoCompletion(map);
        listener().onDJXVideoOver(map);
        if (episode < drama.total) {
            goTo(episode + 1, 0);
            return;
        }
        Catalogue.Drama next = config() != null && config().isInfiniteScroll() ? Catalogue.get().next(drama) : null;
        if (next == null) {
            show("《" + drama.title + "》全" + drama.total + "集已看完");
            return;
        }
        drama = next;
        goTo(Math.min(Catalogue.get().toDrama(next, -1).index, next.total), 0);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getCurrentDramaIndex() {
        return episode;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (drama == null) {
            if (!hasBegun()) episode = Math.max(1, index);
        } else if (index >= 1 && index <= drama.total && !isDestroyed()) {
            goTo(index, 0);
        }
    }

    /** A list of the drama's episodes, locked ones marked; picking one moves there. */
    @Override
    public void openDramaGallery() {
        if (drama == null || getContext() == null) return;
        String[] items = new String[drama.total];
        for (int e = 1; e <= drama.total; e++) {
            items[e - 1] = "第" + e + "集" + (Catalogue.get().isLocked(drama, e, freeSet()) ? "（未解锁）" : "");
        }
        new AlertDialog.Builder(getContext())
                .setTitle("《" + drama.title + "》共" + drama.total + "集")
                .setItems(items, (dialog, which) -> setCurrentDramaIndex(which + 1))
                .show();
    }
}

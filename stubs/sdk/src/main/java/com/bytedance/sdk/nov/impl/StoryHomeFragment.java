// Stand-in for the drama content SDK: the novel story home and a plain page reader. The home lists the catalogue's
// stories; tapping the page turns it; a page the host's interceptor locks is unlocked through the host's unlock
// listener; "返回" asks the host's reader listener before leaving.
package com.bytedance.sdk.nov.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.impl.Catalogue;
import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;

import java.util.HashMap;
import java.util.Map;

public class StoryHomeFragment extends Fragment implements IDJXWidget {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NovReaderConfig config = new NovReaderConfig();
    private LinearLayout root;
    private Catalogue.Item story;
    private NovStory info;
    private int chapter, page;
    private boolean unlocking;

    public static StoryHomeFragment create(NovReaderConfig config) {
        StoryHomeFragment f = new StoryHomeFragment();
        if (config != null) f.config = config;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(root);
        render();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        root = null;
        super.onDestroyView();
    }

    private void render() {
        if (root == null) return;
        root.removeAllViews();
        if (story == null) {
            for (Catalogue.Item s : Catalogue.get().stories()) {
                line("《" + s.title + "》 共" + s.chapters + "章" + (Catalogue.get().onShelf(s) ? " · 书架" : ""), v -> open(s));
            }
            return;
        }
        line("‹ 返回", v -> back());
        String state = unlocking ? "\n本章解锁中" : "";
        TextView text = line("《" + story.title + "》\n第" + chapter + "章 第" + (page + 1) + "/" + story.pages + "页" + state + "\n\n点击翻页", v -> next());
        text.setGravity(Gravity.CENTER);
        text.setMinHeight(root.getResources().getDisplayMetrics().heightPixels / 2);
    }

    private TextView line(String s, View.OnClickListener click) {
        TextView t = new TextView(root.getContext());
        t.setText(s);
        t.setTextColor(Color.BLACK);
        int pad = (int) (16 * root.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setOnClickListener(click);
        root.addView(t);
        return t;
    }

    private Map<String, Object> map() {
        Map<String, Object> m = new HashMap<>();
        m.put("storyInfo", info);
        m.put("chapterId", String.valueOf(chapter));
        m.put("pageIndex", page);
        return m;
    }

    private void open(Catalogue.Item s) {
        story = s;
        info = new NovStory(s.id, s.title, s.chapters, Catalogue.get().onShelf(s));
        chapter = 1;
        page = 0;
        if (config.getReaderListener() != null) config.getReaderListener().onEnter(map());
        turn(1, 0);
    }

    private void next() {
        if (unlocking) return;
        if (page + 1 < story.pages) turn(chapter, page + 1);
        else if (chapter < story.chapters) turn(chapter + 1, 0);
        else if (config.getReaderListener() != null) config.getReaderListener().onBookEnd(map());
    }

    /** Shows the page unless the host locks it; a locked page is shown once its chapter is unlocked. */
    private void turn(int c, int p) {
        NovPage target = new NovPage(String.valueOf(c), p);
        INovLockerInterceptor lock = config.getLockerInterceptor();
        if (lock != null && !Catalogue.get().isChapterUnlocked(story, c) && lock.onInterceptPage(target)) {
            unlock(c, p, target);
            return;
        }
        chapter = c;
        page = p;
        render();
        if (config.getReaderListener() != null) config.getReaderListener().onPageSelected(map());
    }

    private void unlock(int c, int p, NovPage target) {
        INovUnlockListener host = config.getUnlockListener();
        if (host == null) return;
        unlocking = true;
        render();
        Catalogue.Item s = story;
        host.onUnlockStart(info, target);
        if (config.getRewardAdMode() != NovReaderConfig.NovRewardAdMode.MODE_CUSTOM) {
            end(host, s, c, p, target, INovUnlockListener.UnlockErrorStatus.NO_AD);
            return;
        }
        boolean[] answered = {false};
        host.onShowCustomAd(new INovUnlockListener.CustomAdCallback() {
            @Override
            public void onShow(String cpm) {
            }

            @Override
            public void onRewardVerify(NovRewardAdResult result) {
                boolean ok = result != null && result.isVerified();
                handler.post(() -> {
                    if (answered[0]) return;
                    answered[0] = true;
                    if (ok) Catalogue.get().unlockChapter(s, c);
                    end(host, s, c, p, target, ok ? null : INovUnlockListener.UnlockErrorStatus.NOT_REWARDED);
                });
            }
        });
    }

    private void end(INovUnlockListener host, Catalogue.Item s, int c, int p, NovPage target,
                     INovUnlockListener.UnlockErrorStatus status) {
        unlocking = false;
        host.onUnlockEnd(status == null, status, info, target);
        if (story != s) return;
        if (status == null) turn(c, p);
        else render();
    }

    private void back() {
        INovReaderListener reader = config.getReaderListener();
        INovReaderListener.INovBackCallback callback = new INovReaderListener.INovBackCallback() {
            @Override
            public void onShelf() {
                if (story == null) return;
                Catalogue.get().shelve(story);
                info.isFavorite = true;
            }

            @Override
            public void onFinished() {
                if (story == null) return;
                if (reader != null) reader.onExit(map());
                story = null;
                info = null;
                unlocking = false;
                render();
            }
        };
        if (reader != null && getActivity() != null) reader.onBackPressed(getActivity(), info, callback);
        else callback.onFinished();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The chapter being read, 0 on the story home. */
    @Override
    public int getCurrentDramaIndex() {
        return story == null ? 0 : chapter;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (story != null && !unlocking && index >= 1 && index <= story.chapters) turn(index, 0);
    }

    /** The reader has no chapter list. */
    @Override
    public void openDramaGallery() {
    }
}

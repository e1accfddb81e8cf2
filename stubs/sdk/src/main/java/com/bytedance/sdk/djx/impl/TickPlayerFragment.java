// Stand-in for the drama content SDK: the plain player page shared by the drama, draw and short-video widgets. A
// FrameLayout with a TextView; the playback clock is a main-thread Handler tick that runs while the page is
// resumed, shown and visible to the user and an item is playing. Subclasses say what plays and who hears of it.
package com.bytedance.sdk.djx.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public abstract class TickPlayerFragment extends Fragment {

    public static final long TICK_MS = 1000L;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private FrameLayout frame;
    private TextView label;
    private String text = "";
    private View custom;
    private boolean resumed, hiddenNow, destroyed, begun, ticking, active, playPending, pausedMid;
    private int generation;
    protected long positionMs;

    /** First time the page is seen: load and start the first item. */
    protected abstract void begin();

    /** Length of the current item. */
    protected abstract long itemMs();

    protected abstract void onPlay();

    protected abstract void onPausePlayback();

    protected abstract void onContinue();

    protected abstract void onProgress(long positionMs);

    /** The current item played to its end; the clock has stopped. */
    protected abstract void onItemEnd();

    protected void onTap() {
    }

    protected float speed() {
        return 1f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        label = new TextView(inflater.getContext());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setText(text);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (custom != null) frame.addView(custom);
        frame.setOnClickListener(v -> onTap());
        return frame;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        sync();
    }

    @Override
    public void onPause() {
        resumed = false;
        sync();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenNow = hidden;
        sync();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        sync();
    }

    @Override
    public void onDestroyView() {
        resumed = false;
        sync();
        if (custom != null && frame != null) frame.removeView(custom);
        frame = null;
        label = null;
        super.onDestroyView();
    }

    /** Stops the clock for good; no more events are sent. */
    public void destroy() {
        destroyed = true;
        sync();
    }

    protected boolean isDestroyed() {
        return destroyed;
    }

    protected boolean hasBegun() {
        return begun;
    }

    /** The current item has sent its play event and has not ended. */
    protected boolean hasPlayed() {
        return active && !playPending;
    }

    protected FrameLayout frame() {
        return frame;
    }

    protected void show(String text) {
        this.text = text;
        if (label != null) label.setText(text);
    }

    protected void setCustomView(View view) {
        if (custom != null && frame != null) frame.removeView(custom);
        custom = view;
        if (custom != null && frame != null) frame.addView(custom);
    }

    /** Starts a new item at the given position; its play event is sent once the page is seen. */
    protected void startItem(long startMs) {
        stopItem();
        positionMs = Math.max(0, Math.min(startMs, itemMs() - TICK_MS));
        active = true;
        playPending = true;
        sync();
    }

    /** Stops the current item without an event. */
    protected void stopItem() {
        handler.removeCallbacks(tick);
        generation++;
        ticking = false;
        active = false;
        playPending = false;
        pausedMid = false;
    }

    private void sync() {
        boolean seen = resumed && !hiddenNow && getUserVisibleHint() && frame != null && !destroyed;
        if (seen && !begun) {
            begun = true;
            begin();
        }
        seen = resumed && !hiddenNow && getUserVisibleHint() && frame != null && !destroyed;
        boolean run = seen && active;
        if (run == ticking) return;
        ticking = run;
        if (run) {
            if (playPending) {
                playPending = false;
                onPlay();
            } else if (pausedMid) {
                pausedMid = false;
                onContinue();
            }
            if (ticking) post();
        } else {
            handler.removeCallbacks(tick);
            if (!playPending) {
                pausedMid = true;
                onPausePlayback();
            }
        }
    }

    private void tick() {
        if (!ticking) return;
        long length = itemMs();
        positionMs = Math.min(length, positionMs + (long) (TICK_MS * speed()));
        boolean done = positionMs >= length;
        int gen = generation;
        onProgress(positionMs);
        if (gen != generation || !ticking) return;
        if (done) {
            stopItem();
            onItemEnd();
        } else {
            post();
        }
    }

    /** Keeps at most one tick pending, also when an event handler paused and resumed the page. */
    private void post() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }
}

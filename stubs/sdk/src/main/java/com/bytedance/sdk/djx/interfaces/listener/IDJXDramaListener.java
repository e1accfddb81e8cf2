// Stand-in for the drama content SDK: playback events of a player page. Maps carry drama_id (Long), index
// (Integer, episode), title, total (Integer), status (Integer, 0 = finished) and video_duration (Integer, seconds).
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public abstract class IDJXDramaListener {

    /** A view laid over the current episode, or null for none. */
    public View createCustomView(ViewGroup parent, Map<String, Object> map) {
        return null;
    }

    public void onDJXRequestStart(Map<String, Object> map) {
    }

    public void onDJXRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDJXPageChange(int position, Map<String, Object> map) {
    }

    public void onDJXSeekTo(int position, long timeMs) {
    }

    public void onDJXVideoPlay(Map<String, Object> map) {
    }

    public void onDJXVideoPause(Map<String, Object> map) {
    }

    public void onDJXVideoContinue(Map<String, Object> map) {
    }

    /** The episode played to its end. */
    public void onDJXVideoCompletion(Map<String, Object> map) {
    }

    /** The episode is left, at its end or by a switch. */
    public void onDJXVideoOver(Map<String, Object> map) {
    }

    /** Playback position in milliseconds, once a tick. */
    public void onDurationChange(long positionMs) {
    }
}

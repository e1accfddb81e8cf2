// Stand-in for the drama content SDK: the in-memory catalogue read from the classpath file djx-catalogue.json, with
// the state that calls change (episodes unlocked, last episode watched, chapters unlocked, shelf).
package com.bytedance.sdk.djx.impl;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Catalogue {

    public static final String FILE = "djx-catalogue.json";

    /** A drama; seconds is the length of one episode. */
    public static final class Drama {
        public final long id;
        public final String title, cover, desc, category;
        public final int total, status, seconds;

        Drama(JSONObject o) throws JSONException {
            id = o.getLong("id");
            title = o.getString("title");
            cover = o.getString("cover");
            desc = o.getString("desc");
            category = o.getString("category");
            total = o.getInt("total");
            status = o.getInt("status");
            seconds = o.getInt("seconds");
        }
    }

    /** A short video, or a story (seconds then unused, chapters and pages set). */
    public static final class Item {
        public final long id;
        public final String title;
        public final int seconds, chapters, pages;

        Item(JSONObject o) throws JSONException {
            id = o.getLong("id");
            title = o.getString("title");
            seconds = o.optInt("seconds");
            chapters = o.optInt("chapters");
            pages = o.optInt("pages");
        }
    }

    private static Catalogue instance;

    private final List<Drama> dramas = new ArrayList<>();
    private final List<Item> videos = new ArrayList<>();
    private final List<Item> stories = new ArrayList<>();
    private final Map<Long, Set<Integer>> unlocked = new HashMap<>();
    private final Map<Long, Integer> watched = new HashMap<>();
    private final Set<Long> shelf = new HashSet<>();

    private Catalogue(JSONObject root) throws JSONException {
        JSONArray a = root.getJSONArray("dramas");
        for (int i = 0; i < a.length(); i++) dramas.add(new Drama(a.getJSONObject(i)));
        a = root.getJSONArray("videos");
        for (int i = 0; i < a.length(); i++) videos.add(new Item(a.getJSONObject(i)));
        a = root.getJSONArray("stories");
        for (int i = 0; i < a.length(); i++) stories.add(new Item(a.getJSONObject(i)));
    }

    /** Loads the file on first use; throws IllegalStateException when it is missing or malformed. */
    public static synchronized Catalogue get() {
        if (instance == null) {
            try (InputStream in = Catalogue.class.getClassLoader().getResourceAsStream(FILE)) {
                if (in == null) throw new IllegalStateException(FILE + " not on the classpath");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                instance = new Catalogue(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + FILE + ": " + e.getMessage(), e);
            }
        }
        return instance;
    }

    public int size() {
        return dramas.size();
    }

    public Drama find(long id) {
        for (Drama d : dramas) if (d.id == id) return d;
        return null;
    }

    /** Dramas in catalogue order, the given one first when it exists. */
    public List<Drama> feed(long firstId) {
        List<Drama> out = new ArrayList<>(dramas);
        Drama first = find(firstId);
        if (first != null) {
            out.remove(first);
            out.add(0, first);
        }
        return out;
    }

    /** The drama after the given one, or null after the last. */
    public Drama next(Drama d) {
        int i = dramas.indexOf(d);
        return i >= 0 && i + 1 < dramas.size() ? dramas.get(i + 1) : null;
    }

    public List<DJXDrama> byIds(List<Long> ids) {
        List<DJXDrama> out = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                Drama d = id == null ? null : find(id);
                if (d != null) out.add(toDrama(d, -1));
            }
        }
        return out;
    }

    /** Page (from 1) of count dramas: the whole catalogue when category is null, else that category. */
    public List<DJXDrama> page(String category, int page, int count, boolean reversed) {
        List<Drama> src = new ArrayList<>();
        for (Drama d : dramas) if (category == null || category.equals(d.category)) src.add(d);
        if (reversed) Collections.reverse(src);
        List<DJXDrama> out = new ArrayList<>();
        for (int i = (page - 1) * count; i < Math.min(src.size(), page * count); i++) out.add(toDrama(src.get(i), -1));
        return out;
    }

    public List<String> categories() {
        Set<String> names = new LinkedHashSet<>();
        for (Drama d : dramas) names.add(d.category);
        return new ArrayList<>(names);
    }

    public synchronized boolean isLocked(Drama d, int episode, int freeSet) {
        Set<Integer> set = unlocked.get(d.id);
        return episode > freeSet && (set == null || !set.contains(episode));
    }

    /** Unlocks count episodes from the given one on; returns how many were newly unlocked. */
    public synchronized int unlock(Drama d, int from, int count) {
        Set<Integer> set = unlocked.get(d.id);
        if (set == null) unlocked.put(d.id, set = new HashSet<>());
        int added = 0;
        for (int e = from; e < from + count && e <= d.total; e++) if (e >= 1 && set.add(e)) added++;
        return added;
    }

    public synchronized void watched(Drama d, int episode) {
        watched.put(d.id, episode);
    }

    public synchronized List<DJXEpisodeStatus> statuses(Drama d, int freeSet) {
        List<DJXEpisodeStatus> out = new ArrayList<>();
        for (int e = 1; e <= d.total; e++) out.add(new DJXEpisodeStatus(e, isLocked(d, e, freeSet)));
        return out;
    }

    /** The drama as the SDK hands it out; episode statuses only when freeSet is known (not negative). */
    public synchronized DJXDrama toDrama(Drama d, int freeSet) {
        DJXDrama out = new DJXDrama();
        out.id = d.id;
        out.title = d.title;
        out.coverImage = d.cover;
        out.type = d.category;
        out.total = d.total;
        Integer last = watched.get(d.id);
        out.index = last == null ? 1 : last;
        Set<Integer> set = unlocked.get(d.id);
        out.unlockIndex = set == null || set.isEmpty() ? 0 : Collections.max(set);
        out.episodeStatusList = freeSet < 0 ? null : statuses(d, freeSet);
        return out;
    }

    public List<Item> videos() {
        return videos;
    }

    public List<Item> stories() {
        return stories;
    }

    /** Chapters unlocked by the novel reader use the same store, keyed by story id. */
    public synchronized boolean isChapterUnlocked(Item story, int chapter) {
        Set<Integer> set = unlocked.get(story.id);
        return set != null && set.contains(chapter);
    }

    public synchronized void unlockChapter(Item story, int chapter) {
        Set<Integer> set = unlocked.get(story.id);
        if (set == null) unlocked.put(story.id, set = new HashSet<>());
        set.add(chapter);
    }

    public synchronized boolean onShelf(Item story) {
        return shelf.contains(story.id);
    }

    public synchronized void shelve(Item story) {
        shelf.add(story.id);
    }
}

package chat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The group chat's lines waiting to be shown, and the server cursor of the last page taken. Lines
 * already shown are kept (the last 50) so the panel can repeat one when nothing new is waiting.
 */
public final class ChatFeed {
    /** Below this many waiting lines the feed asks for the next page. */
    private static final int LOW_WATER = 5;
    private static final int SHOWN_KEPT = 50;

    private final ArrayDeque<ChatMessage> waiting = new ArrayDeque<>();
    private final ArrayList<ChatMessage> shown = new ArrayList<>();
    private long cursor;
    private int fallbackIndex;

    /** Lines shown before the first page arrives. */
    public void seed(List<ChatMessage> messages) {
        waiting.addAll(messages);
    }

    /** A saved feed: its waiting lines and cursor. */
    public void restore(List<ChatMessage> messages, long cursor) {
        waiting.clear();
        waiting.addAll(messages);
        this.cursor = cursor;
    }

    public long cursor() {
        return cursor;
    }

    /** A page whose next_cursor is below this one is stale. */
    public long getMinCursor() {
        return cursor;
    }

    public boolean needsMore() {
        return waiting.size() < LOW_WATER;
    }

    /** One messages page: its list is queued and its next_cursor taken. */
    public void enqueue(Map<String, ?> data) {
        Object next = data.get("next_cursor");
        if (!(next instanceof Number)) return;
        appendPage(ChatMessage.parseAll(data), ((Number) next).longValue());
    }

    public void appendPage(List<ChatMessage> messages, long nextCursor) {
        if (nextCursor < cursor) return;
        waiting.addAll(messages);
        cursor = nextCursor;
    }

    /** The waiting lines, for saving. */
    public List<ChatMessage> snapshot() {
        return new ArrayList<>(waiting);
    }

    public ChatMessage poll() {
        ChatMessage message = waiting.poll();
        if (message != null) remember(message);
        return message;
    }

    public boolean isExhausted() {
        return waiting.isEmpty();
    }

    /** A line already shown, in turn, or null before any was shown. */
    public ChatMessage fallback() {
        if (shown.isEmpty()) return null;
        fallbackIndex = (fallbackIndex + 1) % shown.size();
        return shown.get(fallbackIndex);
    }

    /** A line the panel shows again from a saved state counts as shown. */
    public void markRestored(ChatMessage message) {
        remember(message);
    }

    private void remember(ChatMessage message) {
        shown.add(message);
        if (shown.size() > SHOWN_KEPT) shown.remove(0);
    }
}

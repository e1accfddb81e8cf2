package sb;

/**
 * When a packet card shown in the group chat stops being offered. A card's stored value is the time it
 * was first seen, or -1 while its open dialog was shown (-2 and -3 mark it expired).
 */
public final class ExpiryPolicy {
    /** A card not opened this long after it was first seen is checked with the server. */
    public static final long OPEN_WINDOW_MS = 120_000L;

    private ExpiryPolicy() {
    }

    public static boolean isExpired(long availableAt, long now) {
        return availableAt > 0L && now - availableAt >= OPEN_WINDOW_MS;
    }

    /** A card whose dialog was opened and is no longer showing gets a new window from now. */
    public static boolean shouldRestart(long value, boolean dialogPacket, boolean dialogVisible) {
        return value == -1L && !(dialogPacket && dialogVisible);
    }
}

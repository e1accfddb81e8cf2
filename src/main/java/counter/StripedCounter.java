package counter;

import java.util.Random;

/**
 * Adds go to the base value b until CAS on it fails, then to a table of cells picked by a
 * per-thread probe hash; applyUpdate defines how a delta combines with a value.
 */
public abstract class StripedCounter extends Number {
    public static final ThreadLocal<int[]> threadProbe = new ThreadLocal<>();

    public static final Random random = new Random();
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    public static final sun.misc.Unsafe UNSAFE;
    public static final long baseCountOffset;
    public static final long cellsBusyOffset;

    static {
        try {
            UNSAFE = getUnsafe();
            // Offsets are looked up by field name, so renaming b or c makes class initialisation
            // fail with an Error.
            baseCountOffset = UNSAFE.objectFieldOffset
                    (StripedCounter.class.getDeclaredField("b"));
            cellsBusyOffset = UNSAFE.objectFieldOffset
                    (StripedCounter.class.getDeclaredField("c"));
        } catch (Exception e) {
            throw new Error(e);
        }
    }

    public static sun.misc.Unsafe getUnsafeInstance() {
        return getUnsafe();
    }

    /**
     * Unsafe.getUnsafe throws SecurityException for callers outside the boot class path; the
     * fallback scans Unsafe's static fields for its instance.
     */
    public static sun.misc.Unsafe getUnsafe() {
        try {
            return sun.misc.Unsafe.getUnsafe();
        } catch (SecurityException e) { /* fall back to reflection */ }
        try {
            return java.security.AccessController.doPrivileged
                    (new java.security.PrivilegedExceptionAction<sun.misc.Unsafe>() {
                        public sun.misc.Unsafe run() throws Exception {
                            Class<sun.misc.Unsafe> k = sun.misc.Unsafe.class;
                            for (java.lang.reflect.Field f : k.getDeclaredFields()) {
                                f.setAccessible(true);
                                Object x = f.get(null);
                                if (k.isInstance(x))
                                    return k.cast(x);
                            }
                            throw new NoSuchFieldError("the Unsafe");
                        }});
        } catch (java.security.PrivilegedActionException e) {
            throw new RuntimeException("Could not initialize intrinsics",
                    e.getCause());
        }
    }

    /**
     * One slot of the striped table; field {@code a} holds its value.
     */
    public static final class Cell {
        public static final sun.misc.Unsafe UNSAFE;
        public static final long valueOffset;
        static {
            try {
                UNSAFE = getUnsafeInstance();
                Class<?> ak = Cell.class;
                valueOffset = UNSAFE.objectFieldOffset
                        (ak.getDeclaredField("a"));
            } catch (Exception e) {
                throw new Error(e);
            }
        }

        public volatile long a;
        public Cell(long x) { a = x; }
        public final boolean compareAndSetValue(long cmp, long val) {
            return UNSAFE.compareAndSwapLong(this, valueOffset, cmp, val);
        }
    }

    public transient volatile Cell[] cells;

    // base value, used while there is no contention
    public transient volatile long b;

    // spin lock held while creating or resizing cells
    public transient volatile int c;

    /**
     * CASes the busy flag {@code c} from 0 to 1 to acquire the lock.
     */
    public final boolean casCellsBusy() {
        return UNSAFE.compareAndSwapInt(this, cellsBusyOffset, 0, 1);
    }

    public final boolean casBaseCount(long cmp, long val) {
        return UNSAFE.compareAndSwapLong(this, baseCountOffset, cmp, val);
    }

    /**
     * Slow path of an update: sets up, grows or retries the cell table,
     * falling back on the base value.
     */
    public final void retryUpdate(long x, int[] hc, boolean wasUncontended) {
        int h;
        if (hc == null) {
            // The probe is stored per thread so later slow-path calls reuse and update the same
            // hash.
            threadProbe.set(hc = new int[1]); // Initialize probe
            int r = random.nextInt(); // Avoid zero to allow xorShift rehash
            // Xorshift maps 0 to 0, so a zero seed would never move to another slot.
            h = (r == 0) ? 1 : r;
            hc[0] = h;
        }
        else
            h = hc[0];
        boolean collide = false;                // True if last slot nonempty
        // Exits only after x is applied to an existing cell, a new cell or the base value.
        for (;;) {
            Cell[] as; Cell a; int n; long v;
            if ((as = cells) != null && (n = as.length) > 0) {
                // (n - 1) & h is a valid index only because the length is always a power of two
                // (2, then doubled).
                if ((a = as[(n - 1) & h]) == null) {
                    if (c == 0) {               // Try to attach new Cell
                        Cell r = new Cell(x);   // Optimistically create
                        // c is checked again after the allocation, and the lock is taken by CAS so
                        // only one thread edits the table.
                        if (c == 0 && casCellsBusy()) {
                            boolean created = false;
                            try {               // Recheck under lock
                                Cell[] rs; int m, j;
                                if ((rs = cells) != null &&
                                        (m = rs.length) > 0 &&
                                        rs[j = (m - 1) & h] == null) {
                                    rs[j] = r;
                                    created = true;
                                }
                            } finally {
                                // Released in finally so an exception cannot leave the table
                                // locked.
                                c = 0;
                            }
                            if (created)
                                break;
                            // Another thread filled the slot first; loop again and CAS on that
                            // cell.
                            continue;           // Slot is now non-empty
                        }
                    }
                    collide = false;
                }
                else if (!wasUncontended)       // CAS already known to fail
                    wasUncontended = true;      // Continue after rehash
                else if (a.compareAndSetValue(v = a.a, applyUpdate(v, x)))
                    break;
                else if (n >= cpuCount || cells != as)
                    collide = false;            // At max size or stale
                else if (!collide)
                    collide = true;
                else if (c == 0 && casCellsBusy()) {
                    // Growth needs two failed CASes in a row on a slot and n < cpuCount, so size
                    // stops at the first power of two at or above cpuCount (6 CPUs: 2, 4, 8).
                    try {
                        if (cells == as) {      // Expand table unless stale
                            // Cells keep their index; threads may map to new slots under the wider
                            // mask.
                            Cell[] rs = new Cell[n << 1];
                            for (int i = 0; i < n; ++i)
                                rs[i] = as[i];
                            cells = rs;
                        }
                    } finally {
                        c = 0;
                    }
                    collide = false;
                    continue;                   // Retry with expanded table
                }
                // Xorshift moves this thread to another slot after contention and never turns a
                // nonzero h into 0.
                h ^= h << 13;                   // Rehash
                h ^= h >>> 17;
                h ^= h << 5;
                hc[0] = h;                      // Record index for next time
            }
            else if (c == 0 && cells == as && casCellsBusy()) {
                boolean init = false;
                try {                           // Initialize table
                    // Rechecked under the lock because another thread may have created the table
                    // meanwhile.
                    if (cells == as) {
                        Cell[] rs = new Cell[2];
                        // The first update goes straight into slot h & 1 of the new two-slot
                        // table.
                        rs[h & 1] = new Cell(x);
                        cells = rs;
                        init = true;
                    }
                } finally {
                    c = 0;
                }
                if (init)
                    break;
            }
            else if (casBaseCount(v = b, applyUpdate(v, x)))
                break;                          // Fall back on using base
        }
    }

    /**
     * Subclass must implement.
     *
     * @param v  the value to be used
     * @param x  the delta value
     * @return function of v and x
     */
    public abstract long applyUpdate(long v, long x);
}

package storage;

/** Process-wide flags set during start. */
public class AppFlags {

    /** Whether this run is in risk (safe) mode, set by the launcher after the device check. */
    public static boolean riskMode;
}

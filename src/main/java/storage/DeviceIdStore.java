package storage;

import android.content.Context;

/** Keeps the device's OAID once read; SpUtils.getOaid gives it back. */
public class DeviceIdStore {

    public static void save(Context context, String oaid) {
        SpUtils.putString(SpUtils.KEY_OAID, oaid == null ? "" : oaid);
    }
}

/*
 * Appends each parameter whose value isn't null as a URL-encoded key=value pair; a null map
 * returns the path unchanged.
 */
package network;

import android.net.Uri;
import java.util.Map;

/** Joins request params onto a path as its query. */
public class ParamSigner {

    public static String getJointParameter(String path, Map<String, ?> params) {
        StringBuilder sb = new StringBuilder(path);
        if (params == null) return sb.toString();
        // A path that already has a query continues it with &, so /a?x=1 with {y: 2} gives
        // /a?x=1&y=2.
        char sep = path.contains("?") ? '&' : '?';
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            sb.append(sep).append(Uri.encode(e.getKey()))
                    .append('=').append(Uri.encode(String.valueOf(e.getValue())));
            sep = '&';
        }
        return sb.toString();
    }
}

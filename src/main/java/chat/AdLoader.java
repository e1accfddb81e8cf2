package chat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The red-packet group's backend calls. An implementation sends one request (path, params) and answers
 * through the callback; the calls below name the group's paths.
 */
public interface AdLoader {

    void request(String path, Map<String, ?> params, AdLoadCallback callback);

    /** The personal pool: available_coin. */
    default void loadPoolBalance(AdLoadCallback callback) {
        request("/v1/red_packet_group/pool_balance", Collections.<String, Object>emptyMap(), callback);
    }

    /** Chat lines after cursor: list, next_cursor. */
    default void loadMessages(long cursor, AdLoadCallback callback) {
        request("/v1/red_packet_group/messages", Collections.singletonMap("cursor", cursor), callback);
    }

    /** The group's packets: items [{id, sequence, state, text}]. */
    default void loadPackets(long cursor, AdLoadCallback callback) {
        request("/v1/red_packet_group/packets", Collections.singletonMap("cursor", cursor), callback);
    }

    default void fetchItems(long cursor, AdLoadCallback callback) {
        loadPackets(cursor, callback);
    }

    /** Whether the packet is past its time: expired. */
    default void checkExpiry(String packetId, AdLoadCallback callback) {
        request("/v1/red_packet_group/packet_expiry", packetParams(packetId), callback);
    }

    /** Confirms an opened packet; true once the server holds it as opened. */
    default void confirmOpened(String packetId, ApiCallback<Boolean> callback) {
        request("/v1/red_packet_group/packet_confirm", packetParams(packetId), openedCallback(callback));
    }

    /** Whether the server holds the packet as opened. */
    default void checkOpened(String packetId, ApiCallback<Boolean> callback) {
        request("/v1/red_packet_group/packet_opened", packetParams(packetId), openedCallback(callback));
    }

    static Map<String, Object> packetParams(String packetId) {
        Map<String, Object> params = new HashMap<>();
        params.put("packet_id", packetId);
        return params;
    }

    static AdLoadCallback openedCallback(ApiCallback<Boolean> callback) {
        return new AdLoadCallback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                callback.onResponse(Boolean.TRUE.equals(data.get("opened")));
            }

            @Override
            public void onFailure() {
                callback.onError(-1, null);
            }
        };
    }

    interface AdLoadCallback {
        void onSuccess(Map<String, Object> data);

        void onFailure();
    }

    interface ApiCallback<T> {
        void onResponse(T data);

        void onError(int code, String message);
    }
}

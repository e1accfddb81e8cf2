/*
 * Turns the loose map of a packets answer into PACKET cards and filters a card list down to known
 * ids. parse walks items and skips any entry it cannot use instead of failing. It keeps each entry
 * with a non-empty String id and maps the server's state word through state. retainKnown then
 * keeps the cards' order.
 */
package com.elvolio.redpacketgroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The packet cards of a packets answer (items [{id, state, text}]). */
public final class PacketItems {
    private PacketItems() {
    }

    public static List<GroupMessage> parse(Map<String, ?> data) {
        List<GroupMessage> messages = new ArrayList<>();
        Object items = data == null ? null : data.get("items");
        // A missing or non-list items gives an empty list, never an exception.
        if (!(items instanceof List)) return messages;
        for (Object item : (List<?>) items) {
            if (!(item instanceof Map)) continue;
            Map<?, ?> map = (Map<?, ?>) item;
            Object id = map.get("id");
            if (!(id instanceof String) || ((String) id).isEmpty()) continue;
            Object text = map.get("text");
            // Text that is not a String is stringified, so 5 becomes "5", and a missing text
            // becomes empty.
            messages.add(new GroupMessage((String) id, GroupMessage.Kind.PACKET, text == null ? "" : String.valueOf(text),
                    state(map.get("state"))));
        }
        return messages;
    }

    /** The cards whose id is in ids, in order. */
    public static List<GroupMessage> retainKnown(List<GroupMessage> messages, Set<String> ids) {
        List<GroupMessage> known = new ArrayList<>();
        // ids must be non-null; every card whose id is in it is kept, duplicates included.
        for (GroupMessage message : messages) if (ids.contains(message.id)) known.add(message);
        return known;
    }

    private static GroupMessage.PacketState state(Object value) {
        String state = value == null ? "" : String.valueOf(value);
        switch (state) {
            case "available": return GroupMessage.PacketState.AVAILABLE;
            // The server word completed maps to CLAIMED, a final state that restored keeps as it
            // is.
            case "completed": return GroupMessage.PacketState.CLAIMED;
            case "expired": return GroupMessage.PacketState.EXPIRED;
            case "pending": return GroupMessage.PacketState.PENDING;
            case "confirming": return GroupMessage.PacketState.CONFIRMING;
            // Matching is case-sensitive, so a word such as Available, or a missing state, lands
            // here.
            default: return GroupMessage.PacketState.UNAVAILABLE;
        }
    }
}

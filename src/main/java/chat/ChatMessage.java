package chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One line of the group chat: who says it (nickname, avatar) and what. */
public final class ChatMessage {
    public final String nickname;
    public final String avatar;
    public final String content;

    public ChatMessage(String nickname, String avatar, String content) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.content = content;
    }

    /** The lines of one messages page (its list); entries without a nickname or content are skipped. */
    public static List<ChatMessage> parseAll(Map<String, ?> data) {
        List<ChatMessage> messages = new ArrayList<>();
        Object list = data == null ? null : data.get("list");
        if (!(list instanceof List)) return messages;
        for (Object item : (List<?>) list) {
            if (!(item instanceof Map)) continue;
            Map<?, ?> map = (Map<?, ?>) item;
            String nickname = text(map.get("nickname"));
            String content = text(map.get("content"));
            if (nickname.isEmpty() || content.isEmpty()) continue;
            messages.add(new ChatMessage(nickname, text(map.get("avatar")), content));
        }
        return messages;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }
}

// Stand-in backend for the app's HTTP API: the red-packet group (chat by cursor, packets, personal pool, pool ads).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;

/**
 * The app names only pool_ad, pool_claim_ad, pool_ad_status and pool_claim_status; the other paths here are
 * the server's choice for what the missing group client (chat.AdLoader) asks: messages, packets,
 * packet_expiry, packet_confirm, packet_opened, pool_balance.
 */
final class GroupApi {
    private GroupApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("/v1/red_packet_group/messages", GroupApi::messages);
        routes.put("/v1/red_packet_group/packets", r -> packets(r.state, r.user()));
        routes.put("/v1/red_packet_group/packet_expiry", r -> {
            State.User u = r.user();
            State.Packet p = packet(r);
            Map<String, Object> out = packets(r.state, u);
            out.put("expired", "expired".equals(r.state.packetState(u, p)));
            out.put("state", r.state.packetState(u, p));
            return out;
        });
        StubServer.Handler opened = r -> {
            State.User u = r.user();
            State.Packet p = packet(r);
            Map<String, Object> out = packets(r.state, u);
            out.put("opened", u.openedPackets.containsKey(p.id));
            return out;
        };
        routes.put("/v1/red_packet_group/packet_confirm", opened);
        routes.put("/v1/red_packet_group/packet_opened", opened);
        routes.put("/v1/red_packet_group/pool_balance", r -> {
            State.User u = r.user();
            return obj("available_coin", u.pool, "capped_coin", Math.min(u.pool, State.POOL_CLAIM_CAP));
        });
        routes.put("/v1/red_packet_group/pool_ad", r -> poolAd(r, "ad"));
        routes.put("/v1/red_packet_group/pool_claim_ad", r -> poolAd(r, "claim"));
        routes.put("/v1/red_packet_group/pool_ad_status", r -> {
            State.Attempt a = attempt(r, r.num("attempt_id", 0), "ad");
            Map<String, Object> out = attemptJson(a);
            out.put("settled", a.status == 2);
            return out;
        });
        routes.put("/v1/red_packet_group/pool_claim_status", GroupApi::claimStatus);
    }

    /** Chat lines after {@code cursor}, at most 20, with the cursor to ask from next. */
    private static Object messages(StubServer.Req r) {
        State s = r.state;
        s.advanceGroup();
        long cursor = Math.max(0, r.num("cursor", 0));
        List<Object> list = new ArrayList<>();
        long next = cursor;
        for (State.Message m : s.messages) {
            if (m.id <= cursor) continue;
            if (list.size() == 20) break;
            list.add(obj("id", m.id, "nickname", m.nickname, "avatar", m.avatar, "content", m.content, "created_at", State.time(m.time)));
            next = m.id;
        }
        return obj("list", list, "next_cursor", next);
    }

    /** The last ten packets with the user's state of each; the id also goes under the blank key the app reads. */
    static Map<String, Object> packets(State s, State.User u) {
        s.advanceGroup();
        List<Object> items = new ArrayList<>();
        for (State.Packet p : s.packets.subList(Math.max(0, s.packets.size() - 10), s.packets.size())) {
            items.add(obj("id", p.id, "", p.id, "sequence", p.sequence, "state", s.packetState(u, p), "text", p.text,
                "created_at", p.createdAt / 1000, "expires_at", p.expiresAt / 1000));
        }
        return obj("items", items, "next_cursor", s.packets.size());
    }

    private static State.Packet packet(StubServer.Req r) {
        State.Packet p = r.state.packet(r.str("packet_id"));
        if (p == null) throw fail("红包不存在");
        return p;
    }

    /**
     * pool_ad fills the personal pool with one ad's reward; pool_claim_ad pays up to 0.50 yuan of the pool
     * into the red-packet balance. Either way the ad is settled through /v1/activity/red_packet/handle.
     */
    private static Object poolAd(StubServer.Req r, String kind) {
        State s = r.state;
        State.User u = r.user();
        if ("claim".equals(kind) && r.has("cancel_attempt_id")) {
            State.Attempt old = s.attempts.get(r.num("cancel_attempt_id", 0));
            if (old != null && old.userId == u.id && old.status < 2) old.status = 3;
        }
        if ("claim".equals(kind) && u.pool <= 0) {
            return obj("attempt_id", 0, "", 0, "is_ad", 0, "ad_token", "", "ad_message", "奖池暂无余额，先看视频攒奖励吧");
        }
        State.Grant g = s.grant(u, "red_packet", "red_packet_ad_id");
        State.Attempt a = new State.Attempt();
        a.id = s.nextId++;
        a.userId = u.id;
        a.kind = kind;
        a.token = g.token;
        a.created = s.now();
        s.attempts.put(a.id, a);
        g.packetAttempt = a.id;
        Map<String, Object> out = s.adJson(g, "");
        out.put("attempt_id", a.id);
        out.put("", g.isAd);
        return out;
    }

    /** attempt_id 0 asks for the user's latest claim; cancel=1 drops an attempt that is not settled. */
    private static Object claimStatus(StubServer.Req r) {
        State.User u = r.user();
        long id = r.num("attempt_id", 0);
        if (id == 0) {
            State.Attempt latest = null;
            for (State.Attempt a : r.state.attempts.values()) if (a.userId == u.id && "claim".equals(a.kind)) latest = a;
            return latest == null ? obj() : attemptJson(latest);
        }
        State.Attempt a = attempt(r, id, "claim");
        if ("1".equals(r.str("cancel")) && a.status < 2) a.status = 3;
        return attemptJson(a);
    }

    private static State.Attempt attempt(StubServer.Req r, long id, String kind) {
        State.User u = r.user();
        State.Attempt a = r.state.attempts.get(id);
        if (a == null || a.userId != u.id || !kind.equals(a.kind)) throw fail("记录不存在");
        return a;
    }

    /** status 0 waiting for the ad, 1 ad shown, 2 settled (amount_coin given), 3 cancelled. */
    private static Map<String, Object> attemptJson(State.Attempt a) {
        Map<String, Object> out = obj("attempt_id", a.id, "status", a.status);
        if (a.status == 2) out.put("amount_coin", a.amount);
        return out;
    }
}

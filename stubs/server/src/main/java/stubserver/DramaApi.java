// Stand-in backend for the app's HTTP API: drama catalogue, follows, search, view time, danmaku, VIP combos.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;

final class DramaApi {
    /** VIP combos: id, name, price in coins, original price in whole yuan, tip. Orders made here stay unpaid. */
    static final Object[][] COMBOS = {
        {1, "周卡", 199_000L, 39, "限时特惠"}, {2, "月卡", 399_000L, 99, "最受欢迎"}, {3, "年卡", 1_990_000L, 399, ""},
    };

    private DramaApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("/v1/drama/cate/list", DramaApi::cateList);
        routes.put("/v1/drama/list", r -> {
            List<State.Drama> all = inCategory(r.state, r.intv("cate_id", 0));
            Map<String, Object> out = page(r, all, 10);
            return obj("has_more", out.get("has_more"), "list", out.get("list"), "page", out.get("page"),
                "page_size", out.get("page_size"), "total", all.size());
        });
        routes.put("/v1/drama/star/list", r -> {
            State.User u = r.user();
            List<State.Drama> starred = new ArrayList<>();
            for (Long id : u.stars.keySet()) starred.add(0, r.state.drama(id));
            Map<String, Object> out = page(r, starred, 10);
            out.put("total", starred.size());
            return out;
        });
        routes.put("/v1/drama/star/add", r -> {
            State.User u = r.user();
            State.Drama d = drama(r, "short_play_id");
            State.Watch w = new State.Watch();
            w.episode = Math.max(1, r.intv("drama_num", 1));
            w.seconds = r.intv("view_time", 0);
            w.time = r.state.now();
            u.stars.remove(d.platformId);
            u.stars.put(d.platformId, w);
            return "";
        });
        routes.put("/v1/drama/star/cancel", r -> {
            State.User u = r.user();
            for (String id : r.str("drama_ids").split(",")) {
                State.Drama d = id.isBlank() ? null : r.state.drama(Long.parseLong(id.trim()));
                if (d != null) u.stars.remove(d.platformId);
            }
            return "";
        });
        routes.put("/v1/drama/star/exists", r -> obj("in_star", r.user().stars.containsKey(drama(r, "short_play_id").platformId) ? 1 : 0));
        routes.put("/v1/drama/star/clear", r -> {
            r.user().stars.clear();
            return "";
        });
        routes.put("/v1/drama/view", DramaApi::view);
        routes.put("/v1/drama/search", DramaApi::search);
        routes.put("/v1/drama/search/title", r -> {
            String kw = r.str("keyword");
            List<Object> out = new ArrayList<>();
            if (!kw.isEmpty()) {
                for (State.Drama d : r.state.dramas) {
                    if (d.title.contains(kw)) out.add(obj("title", d.title, "show_title", d.title.replace(kw, "<font color=\"#FF5201\">" + kw + "</font>")));
                }
            }
            return out;
        });
        routes.put("/v1/drama/search/history", r -> {
            List<State.Drama> hot = new ArrayList<>(r.state.dramas);
            hot.sort((a, b) -> Integer.compare(b.plays, a.plays));
            List<String> recommend = new ArrayList<>();
            for (State.Drama d : hot.subList(0, Math.min(6, hot.size()))) recommend.add(d.title);
            return obj("history_list", new ArrayList<>(r.state.searches.getOrDefault(viewer(r), List.of())), "recommend_list", recommend);
        });
        routes.put("/v1/drama/search/clean", r -> {
            r.state.searches.remove(viewer(r));
            return "";
        });
        routes.put("/v1/barrage/add", DramaApi::addBarrage);
        routes.put("/v1/csj/combo/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Object[] c : COMBOS) {
                list.add(obj("amount", c[2], "combo_id", c[0], "combo_name", c[1], "original_amount", (int) c[3] * 10_000L,
                    "rmb_amount", State.yuan((long) c[2]), "rmb_original_amount", c[3], "tips", c[4], "isChecked", false));
            }
            return obj("list", list, "total", list.size());
        });
        routes.put("/v1/csj/combo/order", DramaApi::order);
    }

    /** Whose history and searches: the signed-in user, else the device's temp_user_id. */
    static String viewer(StubServer.Req r) {
        State.User u = r.userOrNull();
        return u != null ? "u" + u.id : r.has("temp_user_id") ? "t" + r.str("temp_user_id") : "anonymous";
    }

    private static State.Drama drama(StubServer.Req r, String param) {
        State.Drama d = r.state.drama(r.num(param, 0));
        if (d == null) throw fail("短剧不存在");
        return d;
    }

    private static List<State.Drama> inCategory(State s, int cateId) {
        List<State.Drama> out = new ArrayList<>();
        for (State.Drama d : s.dramas) if (cateId == 0 || d.cateId == cateId) out.add(d);
        return out;
    }

    private static Map<String, Object> page(StubServer.Req r, List<State.Drama> all, int defSize) {
        int page = Math.max(1, r.intv("page", 1)), size = Math.max(1, r.intv("page_size", defSize));
        List<Object> list = new ArrayList<>();
        for (State.Drama d : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            list.add(item(r, d));
        }
        return obj("has_more", page * size < all.size(), "list", list, "page", page, "page_size", size);
    }

    /** A drama as the app's DramaItemBean, with the viewer's last episode, position and follow state. */
    static Map<String, Object> item(StubServer.Req r, State.Drama d) {
        State.User u = r.userOrNull();
        State.Watch w = r.state.history.getOrDefault(viewer(r), new LinkedHashMap<>()).get(d.platformId);
        String cate = r.state.categories.getOrDefault(d.cateId, "");
        return obj("cate_id", d.cateId, "cate_name", cate, "cover", d.cover, "desc", d.desc, "id", d.id,
            "is_finish", d.finished, "is_free", 0, "platform", 20, "platform_cate_id", d.cateId, "platform_cate_name", cate,
            "platform_collection_id", d.platformId, "plays", d.plays, "title", d.title, "video_num", w == null ? 1 : w.episode,
            "video_total", d.total, "view_duration", w == null ? 0 : w.seconds,
            "in_star", u != null && u.stars.containsKey(d.platformId) ? 1 : 0, "isOpen", false);
    }

    private static Object cateList(StubServer.Req r) {
        State s = r.state;
        int cateId = r.intv("cate_id", 0);
        if (!s.categories.containsKey(cateId)) cateId = s.categories.keySet().iterator().next();
        List<Object> cates = new ArrayList<>();
        for (Map.Entry<Integer, String> c : s.categories.entrySet()) {
            cates.add(obj("cate_id", c.getKey(), "cate_name", c.getValue(), "platform", 20, "platform_cate_id", c.getKey(),
                "platform_cate_name", c.getValue(), "isSelected", c.getKey() == cateId));
        }
        List<State.Drama> dramas = inCategory(s, cateId);
        Map<String, Object> page = page(r, dramas, 10);
        List<Object> history = new ArrayList<>();
        List<Long> watched = new ArrayList<>(s.history.getOrDefault(viewer(r), new LinkedHashMap<>()).keySet());
        for (int i = watched.size() - 1; i >= 0 && history.size() < 10; i--) history.add(item(r, s.drama(watched.get(i))));
        return obj("drama_list", page.get("list"), "history_has_more", watched.size() > 10, "history_list", history,
            "drama_total", dramas.size(), "drama_page", page.get("page"), "drama_page_size", page.get("page_size"),
            "drama_has_more", page.get("has_more"), "list", cates);
    }

    /** Viewing time of an episode: moves the drama to the front of the viewer's history. */
    private static Object view(StubServer.Req r) {
        State s = r.state;
        State.Drama d = drama(r, "platform_short_id");
        State.Watch w = new State.Watch();
        w.episode = Math.max(1, r.intv("drama_num", 1));
        w.seconds = r.intv("view_time", 0);
        w.time = s.now();
        LinkedHashMap<Long, State.Watch> history = s.history.computeIfAbsent(viewer(r), k -> new LinkedHashMap<>());
        history.remove(d.platformId);
        history.put(d.platformId, w);
        d.plays++;
        AccountApi.report(r);
        State.User u = r.userOrNull();
        return obj("is_refresh", u == null ? 0 : 1, "user", u == null ? null : s.userJson(u),
            "user_challenge", u == null ? null : s.challengeJson(u));
    }

    private static Object search(StubServer.Req r) {
        State s = r.state;
        String kw = r.str("keyword");
        List<State.Drama> found = new ArrayList<>();
        for (State.Drama d : s.dramas) if (!kw.isEmpty() && (d.title.contains(kw) || d.desc.contains(kw))) found.add(d);
        if (!kw.isEmpty()) {
            List<String> mine = s.searches.computeIfAbsent(viewer(r), k -> new ArrayList<>());
            mine.remove(kw);
            mine.add(0, kw);
            if (mine.size() > 10) mine.remove(10);
        }
        Map<String, Object> out = page(r, found, 10);
        out.put("total", found.size());
        out.put("empty_message", found.isEmpty() ? "没有找到<font color=\"#FF5201\">" + kw + "</font>相关的短剧，看看其他的吧" : "");
        return out;
    }

    /** Keeps a danmaku line at its second of the episode; BarrageSocket hands it to viewers. */
    private static Object addBarrage(StubServer.Req r) {
        State.User u = r.user();
        String content = r.str("content");
        if (content.isEmpty()) throw fail("弹幕内容不能为空");
        if (content.length() > 50) throw fail("弹幕最多50个字");
        String key = r.num("csj_video_id", 0) + ":" + r.num("collection_num", 0);
        r.state.barrages.computeIfAbsent(key, k -> new TreeMap<>())
            .computeIfAbsent(Math.max(0, r.intv("video_time", 0)), k -> new ArrayList<>()).add(content);
        u.barrageNum++;
        return obj("content", content, "status", 30, "user_id", u.id);
    }

    private static Object order(StubServer.Req r) {
        State.User u = r.user();
        Object[] combo = null;
        for (Object[] c : COMBOS) if ((int) c[0] == r.intv("combo_id", 0)) combo = c;
        if (combo == null) throw fail("套餐不存在");
        long ts = r.state.now() / 1000;
        String orderNo = "VIP" + ts + (r.state.nextId++);
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        r.state.orders.add(obj("order_no", orderNo, "user_id", u.id, "combo_id", combo[0], "status", "unpaid"));
        return obj("combo_id", combo[0], "nonce", nonce, "notify_address", "", "order_no", orderNo, "order_time", ts,
            "ouid", String.valueOf(u.id), "sign", State.md5(orderNo + ":" + combo[0] + ":" + nonce), "site_id", 5714897, "timestamp", ts);
    }
}

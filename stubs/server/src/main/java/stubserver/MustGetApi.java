// Stand-in backend for the app's HTTP API: must-get tasks (watch a drama to the end, paid in stages from the pool).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;

/**
 * A task locks up to 5 yuan of the user's subsidy and pool; watching the drama's episodes reaches stages at
 * 25/50/75/100 %, each paying its share into the red-packet balance when claimed. Task status 10 running,
 * 20 completed, 30 cancelled; stage status 0 not reached, 10 reached and claimable, 20 claimed. Each
 * player ad unlocks a window of three episodes from first_episode, which must follow the unlocked ones.
 */
final class MustGetApi {
    static final long MAX_TARGET = 50_000;
    static final long MIN_START = 20_000;
    static final int[] STAGES = {25, 50, 75, 100};
    static final int UNLOCK_WINDOW = 3;

    private MustGetApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("/v1/must_get/info", MustGetApi::info);
        routes.put("/v1/must_get/list", MustGetApi::list);
        routes.put("/v1/must_get/start", MustGetApi::start);
        routes.put("/v1/must_get/cancel", r -> {
            State.User u = r.user();
            State.Task t = task(r, u);
            if (t.status != 10) throw fail("任务已结束");
            t.status = 30;
            u.subsidy += t.lockedSubsidy;
            u.pool += t.lockedPool;
            t.lockedSubsidy = 0;
            t.lockedPool = 0;
            return "";
        });
        routes.put("/v1/must_get/progress", MustGetApi::progress);
        routes.put("/v1/must_get/player_ad", r -> {
            State.User u = r.user();
            State.Task t = task(r, u);
            if (t.status != 10) throw fail("任务已结束");
            int first = r.intv("first_episode", t.unlocked + 1);
            if (first < 1 || first > t.unlocked + 1) throw fail("请先解锁第" + (t.unlocked + 1) + "集");
            if (first > t.total) throw fail("已全部解锁");
            State.Grant g = r.state.grant(u, "must_get", "red_packet_ad_id");
            g.taskId = t.id;
            g.targetEpisode = Math.min(t.total, first + UNLOCK_WINDOW - 1);
            return obj("user_id", u.id, "is_ad", g.isAd, "ad_id", g.adId, "ad_time", g.adTime, "ad_token", g.token,
                "is_show_close", 1, "ad_message", "", "close_message", "看完视频解锁第" + first + "–" + g.targetEpisode + "集");
        });
        routes.put("/v1/must_get/unlock", r -> {
            State.User u = r.user();
            State.Task t = task(r, u);
            State.Grant g = r.state.grantOf(r, u, "must_get");
            if (g.taskId != t.id) throw fail("广告与任务不符");
            if (g.settlement == null) {
                g.settlement = obj("unlocked", g.targetEpisode);
                t.unlocked = Math.max(t.unlocked, g.targetEpisode);
            }
            return obj("task_id", t.id, "unlocked_episodes", t.unlocked);
        });
        routes.put("/v1/must_get/claim_reward", r -> {
            State.User u = r.user();
            State.Task t = task(r, u);
            long paid = 0;
            for (long[] st : t.stages) {
                if (st[4] == 10) {
                    st[4] = 20;
                    paid += st[3];
                }
            }
            if (paid == 0) throw fail("暂无可领取的奖励");
            long fromSubsidy = Math.min(paid, t.lockedSubsidy);
            t.lockedSubsidy -= fromSubsidy;
            t.lockedPool -= Math.min(t.lockedPool, paid - fromSubsidy);
            r.state.credit(u, "red", paid, "必得奖励");
            return taskJson(t);
        });
    }

    private static long available(State s, State.User u) {
        return u.pool + subsidy(s, u);
    }

    /** The new-user subsidy lasts seven days. */
    private static long subsidy(State s, State.User u) {
        return s.now() < u.createdAt + 7 * 86_400_000L ? u.subsidy : 0;
    }

    private static State.Task running(State s, State.User u) {
        for (State.Task t : s.tasks.values()) if (t.userId == u.id && t.status == 10) return t;
        return null;
    }

    private static State.Task task(StubServer.Req r, State.User u) {
        State.Task t = r.state.tasks.get(r.num("task_id", 0));
        if (t == null || t.userId != u.id) throw fail("任务不存在");
        return t;
    }

    private static Object info(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        State.Task t = running(s, u);
        return obj("pool_coin", u.pool, "display_coin", available(s, u), "subsidy_coin", subsidy(s, u),
            "subsidy_expires_at", (u.createdAt + 7 * 86_400_000L) / 1000, "can_start", t == null && available(s, u) >= MIN_START,
            "running_task", t == null ? null : taskJson(t));
    }

    private static Object list(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        boolean canStart = running(s, u) == null && available(s, u) >= MIN_START;
        long target = Math.min(MAX_TARGET, available(s, u));
        int page = Math.max(1, r.intv("page", 1)), size = Math.max(1, r.intv("page_size", 18));
        List<Object> list = new ArrayList<>();
        List<State.Drama> all = s.dramas;
        for (State.Drama d : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            list.add(obj("id", d.id, "collection_id", d.id, "platform_collection_id", d.platformId, "title", d.title,
                "cover", d.cover, "video_total", d.total, "is_finish", d.finished, "must_get_coin", target,
                "pool_coin", u.pool, "reward_coin", target, "can_start", canStart));
        }
        return obj("list", list, "total", all.size(), "page", page, "page_size", size, "has_more", page * size < all.size(),
            "pool_coin", u.pool);
    }

    private static Object start(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        State.Drama d = s.drama(r.num("drama_id", 0));
        if (d == null) throw fail("短剧不存在");
        if (running(s, u) != null) throw fail("已有进行中的必得任务");
        if (available(s, u) < MIN_START) throw fail("个人奖池满" + State.rmb(MIN_START) + "元才能开始");
        State.Task t = new State.Task();
        t.id = s.nextId++;
        t.userId = u.id;
        t.dramaId = d.id;
        t.platformId = d.platformId;
        t.title = d.title;
        t.cover = d.cover;
        t.total = d.total;
        t.targetCoin = Math.min(MAX_TARGET, available(s, u));
        t.lockedSubsidy = Math.min(subsidy(s, u), t.targetCoin);
        t.lockedPool = t.targetCoin - t.lockedSubsidy;
        u.subsidy -= t.lockedSubsidy;
        u.pool -= t.lockedPool;
        long before = 0;
        for (int pct : STAGES) {
            long cumulative = t.targetCoin * pct / 100;
            t.stages.add(new long[]{pct, Math.max(1, (long) Math.ceil(t.total * pct / 100.0)), cumulative, cumulative - before, 0});
            before = cumulative;
        }
        s.tasks.put(t.id, t);
        return taskJson(t);
    }

    /** An episode counts once it was watched to 90 % and was unlocked; reached stages become claimable. */
    private static Object progress(StubServer.Req r) {
        State.User u = r.user();
        State.Task t = task(r, u);
        int episode = r.intv("episode", 0);
        long seen = r.num("view_time", 0), duration = r.num("video_duration", 0);
        if (t.status == 10 && episode >= 1 && episode <= t.unlocked && episode <= t.completed + 1 && seen * 10 >= duration * 9) {
            t.completed = Math.max(t.completed, episode);
            for (long[] st : t.stages) if (st[4] == 0 && t.completed >= st[1]) st[4] = 10;
            if (t.completed >= t.total) t.status = 20;
        }
        return obj("task", taskJson(t));
    }

    static Map<String, Object> taskJson(State.Task t) {
        List<Object> stages = new ArrayList<>();
        for (long[] st : t.stages) {
            stages.add(obj("stage_percent", st[0], "target_episode", st[1], "cumulative_coin", st[2],
                "awarded_coin", st[4] == 0 ? 0 : st[3], "status", st[4]));
        }
        return obj("id", t.id, "collection_id", t.dramaId, "platform_collection_id", t.platformId, "title", t.title,
            "cover", t.cover, "video_total", t.total, "total_episodes", t.total, "completed_episodes", t.completed,
            "unlocked_episodes", t.unlocked, "target_coin", t.targetCoin, "pool_locked_coin", t.lockedPool,
            "subsidy_locked_coin", t.lockedSubsidy, "status", t.status, "stages", stages);
    }
}

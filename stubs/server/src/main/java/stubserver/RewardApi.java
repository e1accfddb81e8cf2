// Stand-in backend for the app's HTTP API: ads and their rewards, challenges, lottery, piggy, withdrawals, ranks, welfare.
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;

final class RewardApi {
    /** Withdrawal choices in coins; the first red-packet one is for new users, once. */
    static final long[] RED_OPTIONS = {3_000, 10_000, 50_000, 100_000, 200_000};
    static final long[] CHALLENGE_OPTIONS = {3_000, 5_000, 10_000, 20_000};
    static final int JINZHU_ADS = 3;
    /** The piggy's day is drawn at this time of the next day; its outcome shows in place of the new day until noon. */
    static final LocalTime JINZHU_DRAW_AT = LocalTime.of(0, 30);
    static final LocalTime JINZHU_RESULT_UNTIL = LocalTime.NOON;
    static final long CHECKIN_REWARD = 10_000;
    static final double CHECKIN_MIN_WITHDRAW = 0.3;
    static final int RANK_TOP_N = 20;

    private RewardApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        // ad data: every */ad answer carries a fresh ad_token the app can check
        routes.put("/v1/activity/red_packet/ad", r -> withInsert(r, ad(r, "red_packet", "red_packet_ad_id")));
        routes.put("/v1/activity/red_packet/under/ad", r -> ad(r, "red_packet", "red_packet_ad_id"));
        routes.put("/v1/activity/challenge/ad", r -> withInsert(r, ad(r, "challenge", "challenge_ad_id")));
        routes.put("/v1/activity/challenge/under/ad", r -> ad(r, "challenge", "challenge_ad_id"));
        routes.put("/v1/activity/red_packet/under/insert/ad", r -> ad(r, "insert", "insert_ad_id"));
        routes.put("/v1/activity/challenge/under/insert/ad", r -> ad(r, "insert", "insert_ad_id"));
        routes.put("/v1/activity/novel/ad", r -> ad(r, "novel", "novel_ad_id"));
        routes.put("/v1/activity/jinzhu/ad", r -> ad(r, "jinzhu", "jinzhu_ad_id"));
        routes.put("/v1/ad/banner/ad", r -> ad(r, "banner", "banner_ad_id"));
        // view reports
        routes.put("/v1/activity/red_packet/view", RewardApi::redPacketView);
        routes.put("/v1/activity/challenge/view", r -> view(r, "challenge"));
        routes.put("/v1/activity/novel/view", r -> view(r, "novel"));
        routes.put("/v1/activity/jinzhu/view", r -> view(r, "jinzhu"));
        routes.put("/v1/ad/insert/view", r -> view(r, "insert"));
        // settlement
        routes.put("/v1/activity/red_packet/handle", r -> redPacketResult(r, true));
        routes.put("/v1/activity/red_packet/close", r -> redPacketResult(r, false));
        routes.put("/v1/activity/challenge/handle", r -> challengeAd(r, "challenge"));
        routes.put("/v1/activity/novel/handle", r -> challengeAd(r, "novel"));
        routes.put("/v1/ad/insert/handle", r -> challengeAd(r, "insert"));
        routes.put("/v1/activity/challenge/close", r -> r.state.challengeJson(r.user()));
        routes.put("/v1/activity/challenge/list", RewardApi::challengeList);
        routes.put("/v1/activity/challenge/finish", RewardApi::finishChallenge);
        routes.put("/v1/activity/challenge/lottery/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Object[] p : State.PRIZES) list.add(obj("id", p[0], "title", p[1], "withdrawal_amount", p[2], "color", 0));
            return list;
        });
        routes.put("/v1/activity/challenge/lottery", RewardApi::lottery);
        routes.put("/v1/activity/jinzhu/info", r -> jinzhuInfo(r.state, r.user()));
        routes.put("/v1/activity/jinzhu/handle", RewardApi::jinzhuAd);
        routes.put("/v1/activity/jinzhu/draw", RewardApi::jinzhuDraw);
        routes.put("/v1/activity/jinzhu/winners", RewardApi::jinzhuWinners);
        // scene ads (banner, interstitial, feed): impressions and clicks are only recorded
        routes.put("/v1/ad/scene/view", r -> {
            AccountApi.report(r);
            return obj("ad_token", State.md5(r.str("ad_type") + "_" + r.str("ad_id") + "_" + r.state.now() + "_" + r.state.reports.size()));
        });
        routes.put("/v1/ad/scene/click", r -> sink(r));
        routes.put("/v1/ad/scene/handle", r -> sink(r));
        // withdrawals and records
        routes.put("/v1/withdrawal/list", r -> options(r, 1));
        routes.put("/v1/withdrawal/challenge/list", r -> options(r, 2));
        routes.put("/v1/user/withdrawal/handle", r -> withdraw(r, 1, r.num("red_packet", 0)));
        routes.put("/v1/user/withdrawal/challenge/handle", r -> withdraw(r, 2, r.num("withdrawal_amount", 0)));
        routes.put("/v1/user/withdrawal/log", RewardApi::withdrawLog);
        routes.put("/v1/user/red/packet/log", r -> coinLog(r, "red"));
        routes.put("/v1/user/challenge/log", r -> coinLog(r, "challenge"));
        for (String period : new String[]{"day", "week", "month", "last_week"}) {
            routes.put("/v1/withdrawal/rank/" + period, r -> rank(r, period));
        }
        // welfare panel
        routes.put("/v1/activity/welfare/checkin/info", r -> checkinInfo(r.state, r.user()));
        routes.put("/v1/activity/welfare/checkin/sign", RewardApi::checkinSign);
        routes.put("/v1/activity/welfare/checkin/claim", RewardApi::checkinClaim);
        routes.put("/v1/activity/welfare/rank_reward/info", r -> rankRewardInfo(r.state, r.user()));
        routes.put("/v1/activity/welfare/rank_reward/claim", RewardApi::rankRewardClaim);
        routes.put("/v1/banner/list", r -> List.of(
            obj("id", 1, "title", "新人福利", "image_url", "banners/1.png", "jump_type", 1,
                "content", "<p>完成新人挑战赛，立得1元。</p>", "link_url", ""),
            obj("id", 2, "title", "邀请好友", "image_url", "banners/2.png", "jump_type", 2,
                "content", "", "link_url", r.base() + "/h5/invite")));
    }

    private static Object sink(StubServer.Req r) {
        AccountApi.report(r);
        return "";
    }

    private static Map<String, Object> ad(StubServer.Req r, String scene, String adIdKey) {
        State.Grant g = r.state.grant(r.user(), scene, adIdKey);
        if (r.has("drama_num")) g.targetEpisode = r.intv("drama_num", 0);
        return r.state.adJson(g, "");
    }

    /**
     * Red-packet and challenge ads come with an interstitial (insert_* fields, its own grant), which the app
     * shows first to users who must see paid ads; /v1/ad/insert/view and /handle take its token.
     */
    private static Object withInsert(StubServer.Req r, Map<String, Object> ad) {
        State.Grant i = r.state.grant(r.user(), "insert", "insert_ad_id");
        ad.putAll(obj("is_insert_ad", i.isAd, "insert_ad_id", i.adId, "insert_ad_time", i.adTime, "insert_ad_token", i.token));
        return ad;
    }

    /** A view report names its ad; a report without ad fields is only accepted. */
    private static Object view(StubServer.Req r, String scene) {
        State.User u = r.user();
        if (!r.has("ad_token")) return null;
        return r.state.adJson(r.state.grantOf(r, u, scene), "");
    }

    /**
     * Ties the ad to a group packet (group_packet_id) and marks a pool attempt as watched. The drama player's
     * must-get unlock ad plays as a red-packet video, so its view comes here too.
     */
    private static Object redPacketView(StubServer.Req r) {
        State.User u = r.user();
        if (!r.has("ad_token")) return null;
        State.Grant g = r.state.grantOf(r, u, "red_packet", "must_get");
        if (r.has("group_packet_id") && g.settlement == null) g.packetId = r.str("group_packet_id");
        State.Attempt a = r.state.attempts.get(g.packetAttempt);
        if (a != null && a.status == 0) a.status = 1;
        return r.state.adJson(g, "");
    }

    /**
     * handle settles the ad once (credit, pool deposit, pool claim or group packet); close returns that
     * settlement, or an empty one while the reward is not verified.
     */
    private static Object redPacketResult(StubServer.Req r, boolean handle) {
        State s = r.state;
        State.User u = r.user();
        State.Grant g = s.grantOf(r, u, "red_packet");
        if (g.settlement == null && handle) g.settlement = settle(s, u, g, r.str("reward_mode"));
        Map<String, Object> out = g.settlement != null ? new LinkedHashMap<>(g.settlement)
            : finish(0, 0, false, "广告未完整观看，暂未发放奖励");
        out.put("is_pure", u.isPure);
        out.put("user", s.userJson(u));
        r.msg = (String) out.get("message");
        return out;
    }

    private static Map<String, Object> settle(State s, State.User u, State.Grant g, String mode) {
        long x = State.rewardOf(g.token);
        State.Attempt a = s.attempts.get(g.packetAttempt);
        if (a != null && "claim".equals(a.kind)) {
            if (a.status == 3) return finish(0, 0, true, "领取已取消");
            long amount = Math.min(u.pool, State.POOL_CLAIM_CAP);
            u.pool -= amount;
            a.amount = amount;
            a.status = amount > 0 ? 2 : 3;
            if (amount == 0) return finish(0, 0, true, "奖池暂无余额");
            s.credit(u, "red", amount, "奖池领取");
            return finish(amount, 0, false, "奖励已到账红包余额");
        }
        if (a != null || "pool".equals(mode)) {
            u.pool += x;
            if (a != null) {
                a.amount = x;
                a.status = 2;
            }
            return finish(0, x, false, "奖励已存入个人奖池");
        }
        if (g.packetId != null) {
            State.Packet p = s.packet(g.packetId);
            if (p == null) throw fail("红包不存在");
            String state = s.packetState(u, p);
            if ("completed".equals(state)) return finish(0, 0, false, "该红包已领取");
            if ("expired".equals(state)) return finish(0, 0, true, "红包已过期");
            s.credit(u, "red", x, "群红包");
            Map<String, Object> result = finish(x, 0, false, "恭喜获得" + State.rmb(x) + "元红包");
            u.openedPackets.put(p.id, result);
            return result;
        }
        s.credit(u, "red", x, "看视频红包");
        return finish(x, 0, false, "恭喜获得" + State.rmb(x) + "元红包");
    }

    private static Map<String, Object> finish(long award, long pool, boolean cancelled, String message) {
        return obj("award_amount", award, "rmb_amount", State.yuan(award), "pool_amount_coin", pool,
            "reward_pending", false, "reward_cancelled", cancelled, "message", message);
    }

    /** One challenge (or novel, or interstitial) ad watched: counts once per token toward today's quota. */
    private static Object challengeAd(StubServer.Req r, String scene) {
        State.User u = r.user();
        State.Grant g = r.state.grantOf(r, u, scene);
        if (g.settlement == null) {
            g.settlement = obj("counted", !"insert".equals(scene));
            if (!"insert".equals(scene)) r.state.challengeAdWatched(u);
        }
        return r.state.challengeJson(u);
    }

    private static Object challengeList(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        List<Object> list = new ArrayList<>();
        list.add(s.challengeJson(u));
        list.add(s.lotteryTaskJson(u));
        for (int i = u.challengeIndex + 1; i < State.CHALLENGES.length; i++) {
            Object[] c = State.CHALLENGES[i];
            Map<String, Object> next = s.challengeJson(u);
            next.putAll(obj("activity_id", i + 1, "id", i + 1, "activity_name", c[0], "status", 10, "daily_status", 0,
                "daily_num", 0, "daily_total", c[2], "finish_days", 0, "total_days", c[1], "challenge_amount", c[3],
                "today_is_finish", false, "is_finish", false, "button_text", "未开启", "daily_text", "未开启",
                "activity_desc", "完成上一个挑战后开启，坚持" + c[1] + "天可领" + State.rmb((long) c[3]) + "元",
                "daily_tips", "完成上一个挑战后开启", "bar_text", c[0] + " 第0/" + c[1] + "天"));
            list.add(next);
        }
        return obj("list", list, "rule_desc", "<p>每天看满视频数即完成当天挑战，连续完成全部天数可领取现金；每天完成挑战送一次财神转盘抽奖。</p>",
            "share_desc", "邀请好友一起挑战，好友填写你的邀请码你得" + State.rmb(AccountApi.INVITE_BONUS) + "元",
            "is_challenge_tips", 0);
    }

    /** Pays the finished challenge out as cash and starts the next one. */
    private static Object finishChallenge(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        if (s.dailyStatus(u) != 40) throw fail("挑战尚未完成");
        Object[] c = State.CHALLENGES[u.challengeIndex];
        long amount = (long) c[3];
        s.payOut(u, 2, "挑战赛", amount);
        u.challengeIndex++;
        u.finishDays = 0;
        u.dailyNum = 0;
        u.lotteryUsed = false;
        return obj("message", "恭喜完成" + c[0] + "，" + State.rmb(amount) + "元已提现到账", "next_challenge", s.challengeJson(u),
            "withdrawal_amount", amount, "withdrawal_rmb_amount", amount / 10_000, "user_withdrawal", s.withdrawalJson(u));
    }

    /** The day's lottery: the prize is fixed by user and date, and paid into the 财神 balance. */
    private static Object lottery(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        if (s.dailyStatus(u) != 36) throw fail("完成今日挑战即可抽奖");
        Object[] prize = State.PRIZES[(int) (Long.parseLong(State.md5(u.id + ":" + s.today()).substring(0, 6), 16) % State.PRIZES.length)];
        int coins = (int) prize[2];
        u.lotteryUsed = true;
        if (coins > 0) s.credit(u, "challenge", coins, "财神转盘");
        return obj("id", prize[0], "is_share", 0, "is_preload", 1, "button_text", "知道了", "share_title", "", "share_desc", "",
            "share_url", "", "share_img", "", "lottery_message", coins > 0 ? "恭喜抽中" + prize[1] + "，已存入财神余额" : "谢谢参与，明天再来",
            "comment_text", "", "comment_url", "", "comment_title", "", "comment_desc", "", "link_url", "", "link_text", "",
            "is_link", 0, "user_challenge", s.challengeJson(u), "user_withdrawal", s.withdrawalJson(u));
    }

    private static void rollJinzhu(State s, State.User u) {
        if (!s.today().equals(u.jinzhuDay)) {
            u.jinzhuDay = s.today();
            u.jinzhuAds = 0;
        }
    }

    /** A day's draw runs at this time of the next day. */
    static long jinzhuDrawTime(State s, String day) {
        return s.dayStart(LocalDate.parse(day).plusDays(1)) + JINZHU_DRAW_AT.toSecondOfDay() * 1000L;
    }

    /**
     * The automatic draw: every finished day whose draw time has come is drawn once, the odds fixed by user
     * and day; a win is paid into the red-packet balance.
     */
    static void drawJinzhu(State s) {
        for (State.User u : s.users.values()) {
            for (Iterator<String> it = u.jinzhuDone.iterator(); it.hasNext(); ) {
                String day = it.next();
                long at = jinzhuDrawTime(s, day);
                if (s.now() < at) continue;
                it.remove();
                long h = Long.parseLong(State.md5("jinzhu:" + u.id + ":" + day).substring(0, 6), 16);
                State.JinzhuDraw d = new State.JinzhuDraw();
                d.userId = u.id;
                d.day = day;
                d.time = at;
                d.award = h % 3 != 0 ? 1_000 + h % 9_001 : 0;
                s.jinzhuDraws.add(d);
                if (d.award > 0) s.credit(u, "red", d.award, "小金猪开奖");
            }
        }
    }

    private static State.JinzhuDraw jinzhuDrawOf(State s, State.User u, String day) {
        for (State.JinzhuDraw d : s.jinzhuDraws) if (d.userId == u.id && d.day.equals(day)) return d;
        return null;
    }

    /** 0.5 yuan per ad watched that day, up to 200 yuan. */
    private static long jinzhuPool(State s, String day) {
        long ads = 0;
        for (State.User o : s.users.values()) {
            if (day.equals(o.jinzhuDay)) ads += o.jinzhuAds;
            else if (o.jinzhuDone.contains(day) || jinzhuDrawOf(s, o, day) != null) ads += JINZHU_ADS;
        }
        return Math.min(ads * 5_000L, 2_000_000);
    }

    /**
     * Today's ads ("watching", also once they are all watched); from the draw time until noon, yesterday's
     * outcome instead ("drawing" with has_draw), when the user took part.
     */
    private static Object jinzhuInfo(State s, State.User u) {
        drawJinzhu(s);
        rollJinzhu(s, u);
        LocalDate today = s.date();
        State.JinzhuDraw d = jinzhuDrawOf(s, u, today.minusDays(1).toString());
        boolean drawn = d != null && s.now() < s.dayStart(today) + JINZHU_RESULT_UNTIL.toSecondOfDay() * 1000L;
        String day = drawn ? d.day : s.today();
        int ads = drawn ? JINZHU_ADS : u.jinzhuAds;
        String text = drawn ? (d.award > 0 ? "昨日中奖" + State.rmb(d.award) + "元，已到账红包余额" : "昨日未中奖，今天继续参与")
            : ads < JINZHU_ADS ? "再看" + (JINZHU_ADS - ads) + "个视频参与开奖" : "已获得开奖资格";
        return obj("enabled", true, "day", Long.parseLong(day.replace("-", "")), "ad_num", ads,
            "required_ad_num", JINZHU_ADS, "pool_amount", State.rmb(jinzhuPool(s, day)), "pool_cap_amount", "200",
            "status", drawn ? "drawing" : "watching", "status_text", text,
            "draw_start_at", s.dayStart(LocalDate.parse(day).plusDays(1)) / 1000, "draw_end_at", jinzhuDrawTime(s, day) / 1000,
            "has_draw", drawn, "award_amount", drawn && d.award > 0 ? State.rmb(d.award) : "",
            "rule_desc", "每天看满" + JINZHU_ADS + "个视频即可参与开奖，次日" + JINZHU_DRAW_AT + "自动开奖，中奖奖金自动发放到红包余额。");
    }

    private static Object jinzhuAd(StubServer.Req r) {
        State.User u = r.user();
        State.Grant g = r.state.grantOf(r, u, "jinzhu");
        rollJinzhu(r.state, u);
        if (g.settlement == null) {
            g.settlement = obj("counted", true);
            if (u.jinzhuAds < JINZHU_ADS && ++u.jinzhuAds == JINZHU_ADS) u.jinzhuDone.add(u.jinzhuDay);
        }
        return "";
    }

    /** The user's latest draw; the draw itself is the server's, at the draw time. */
    private static Object jinzhuDraw(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        drawJinzhu(s);
        State.JinzhuDraw d = null;
        for (State.JinzhuDraw e : s.jinzhuDraws) if (e.userId == u.id) d = e;
        if (d == null) throw fail("尚未开奖，次日" + JINZHU_DRAW_AT + "自动开奖");
        boolean win = d.award > 0;
        return obj("day", Long.parseLong(d.day.replace("-", "")), "is_winner", win, "award_coin", d.award,
            "award_amount", State.rmb(d.award), "message", win ? "恭喜中奖" : "很遗憾没有中奖，明天再来");
    }

    /** Winners of the last 30 days, newest first. */
    private static Object jinzhuWinners(StubServer.Req r) {
        State s = r.state;
        drawJinzhu(s);
        long since = s.now() - 30 * 86_400_000L;
        List<Object> list = new ArrayList<>();
        for (int i = s.jinzhuDraws.size() - 1; i >= 0; i--) {
            State.JinzhuDraw d = s.jinzhuDraws.get(i);
            State.User o = s.users.get(d.userId);
            if (d.award > 0 && d.time >= since && o != null) {
                list.add(obj("nickname", o.nickname, "award_text", State.rmb(d.award) + "元", "created_at", State.time(d.time)));
            }
        }
        return obj("list", list);
    }

    // ---- withdrawals ----

    private static boolean newUserOptionUsed(State s, State.User u) {
        for (State.Withdrawal w : s.withdrawals) if (w.userId == u.id && w.type == 1 && w.amount == RED_OPTIONS[0]) return true;
        return false;
    }

    private static Object options(StubServer.Req r, int type) {
        State s = r.state;
        State.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (long coins : type == 1 ? RED_OPTIONS : CHALLENGE_OPTIONS) {
            boolean newUser = type == 1 && coins == RED_OPTIONS[0];
            list.add(obj("amount", State.rmb(coins), "disabled", newUser && newUserOptionUsed(s, u) ? 1 : 0,
                "tips", newUser ? "新人专享" : "", "withdrawal_amount", coins, "withdrawal_rmb_amount", State.yuan(coins),
                "isChecked", false, "type", type));
        }
        long since = s.now() - 86_400_000L;
        long people = s.withdrawals.stream().filter(w -> w.time >= since).map(w -> w.userId).distinct().count();
        return obj("list", list, "withdrawal_user_num", people,
            "activity_rule", "<p>提现需完成实名认证，预计24小时内到账。新人专享档每人限一次。</p>");
    }

    private static Object withdraw(StubServer.Req r, int type, long coins) {
        State s = r.state;
        State.User u = r.user();
        boolean valid = false;
        for (long o : type == 1 ? RED_OPTIONS : CHALLENGE_OPTIONS) valid |= o == coins;
        if (!valid) throw fail("提现金额不正确");
        if (type == 1 && coins == RED_OPTIONS[0] && newUserOptionUsed(s, u)) throw fail("新人专享档仅可提现一次");
        if ((type == 1 ? u.redPacket : u.challengeBalance) < coins) throw fail("余额不足");
        if (u.realName.isEmpty()) throw new StubServer.ApiError(StubServer.REAL_NAME_REQUIRED, "根据相关规定，提现前需完成实名认证");
        s.credit(u, type == 1 ? "red" : "challenge", -coins, "提现");
        s.payOut(u, type == 1 ? 1 : 3, type == 1 ? "红包提现" : "财神提现", coins);
        return obj("user", s.userJson(u), "user_challenge", s.challengeJson(u), "withdrawal_amount", coins,
            "withdrawal_rmb_amount", State.yuan(coins), "withdrawal_message", "提现成功，预计24小时内到账");
    }

    private static <T> List<T> page(StubServer.Req r, List<T> all, int defSize) {
        int page = Math.max(1, r.intv("page", 1)), size = Math.max(1, r.intv("page_size", defSize));
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    private static Object withdrawLog(StubServer.Req r) {
        State.User u = r.user();
        List<State.Withdrawal> mine = new ArrayList<>();
        for (State.Withdrawal w : r.state.withdrawals) if (w.userId == u.id) mine.add(0, w);
        List<Object> list = new ArrayList<>();
        for (State.Withdrawal w : page(r, mine, 20)) {
            list.add(obj("avatar", u.avatar, "created_at", State.time(w.time), "nickname", u.nickname, "status", "已到账",
                "type", w.type, "type_name", w.typeName, "withdrawal_amount", w.amount, "withdrawal_rmb_amount", State.yuan(w.amount)));
        }
        return obj("list", list, "page", Math.max(1, r.intv("page", 1)), "page_size", r.intv("page_size", 20), "total", mine.size());
    }

    private static Object coinLog(StubServer.Req r, String account) {
        State.User u = r.user();
        List<State.CoinLog> mine = new ArrayList<>();
        for (State.CoinLog l : r.state.coinLogs) if (l.userId == u.id && l.account.equals(account)) mine.add(0, l);
        List<Object> list = new ArrayList<>();
        for (State.CoinLog l : page(r, mine, 20)) {
            long abs = Math.abs(l.amount);
            list.add(obj("award_amount", abs, "award_rmb_amount", State.rmb(abs), "user_id", u.id, "created_at", State.time(l.time),
                "avatar", u.avatar, "nick_name", u.nickname, "original_red_packet", State.rmb(l.before),
                "red_packet_amount", State.rmb(abs), "red_packet", State.yuan(l.amount), "type", l.typeName));
        }
        return obj("list", list, "page", Math.max(1, r.intv("page", 1)), "page_size", r.intv("page_size", 20), "total", mine.size(),
            "red_packet_rule", "<p>看视频、开群红包、奖池领取所得计入红包余额，可在提现页提现。</p>",
            "challenge_rule", "<p>财神转盘奖金计入财神余额，可在提现页提现。</p>");
    }

    /** [from, to) of a rank period. */
    static long[] period(State s, String period) {
        LocalDate today = s.date();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        return switch (period) {
            case "week" -> new long[]{s.dayStart(monday), Long.MAX_VALUE};
            case "month" -> new long[]{s.dayStart(today.withDayOfMonth(1)), Long.MAX_VALUE};
            case "last_week" -> new long[]{s.dayStart(monday.minusWeeks(1)), s.dayStart(monday)};
            default -> new long[]{s.dayStart(today), Long.MAX_VALUE};
        };
    }

    private static Object rank(StubServer.Req r, String period) {
        State s = r.state;
        long[] p = period(s, period);
        List<long[]> rows = s.ranking(p[0], p[1]);
        int size = Math.max(1, r.intv("page_size", 10));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Math.min(size, rows.size()); i++) {
            State.User u = s.users.get(rows.get(i)[0]);
            list.add(obj("avatar", u.avatar, "nickname", u.nickname, "rank", i + 1, "withdrawal_amount", rows.get(i)[1],
                "withdrawal_rmb_amount", State.rmb(rows.get(i)[1]), "withdrawal_type", 1));
        }
        return obj("list", list, "page", 1, "page_size", size, "total", rows.size());
    }

    // ---- welfare ----

    /** A round of 7 check-ins; a day can be signed once the user withdrew at least 0.3 yuan that day. */
    private static Object checkinInfo(State s, State.User u) {
        int days = 7;
        boolean todaySigned = u.signedDays.contains(s.today());
        double todayWithdraw = State.yuan(s.withdrawn(u, s.dayStart(s.date()), Long.MAX_VALUE));
        boolean canClaim = u.signedDays.size() >= days;
        boolean canSign = !todaySigned && !canClaim && todayWithdraw >= CHECKIN_MIN_WITHDRAW;
        String action = canClaim ? "claim" : canSign ? "sign" : todaySigned ? "done" : "withdraw";
        String text = switch (action) {
            case "claim" -> "领取" + State.rmb(CHECKIN_REWARD) + "元";
            case "sign" -> "今日签到";
            case "done" -> "今日已签到";
            default -> "去提现";
        };
        List<Object> list = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            boolean signed = i <= u.signedDays.size();
            if (signed) indexes.add(i);
            list.add(obj("day_index", i, "status", signed ? 1 : i == u.signedDays.size() + 1 && !todaySigned ? 2 : 0, "label", "第" + i + "天"));
        }
        return obj("round_no", u.roundNo, "round_days", days, "signed_count", u.signedDays.size(), "signed_day_indexes", indexes,
            "today_signed", todaySigned, "today_withdraw_amount", todayWithdraw, "withdraw_min_amount", CHECKIN_MIN_WITHDRAW,
            "can_sign_today", canSign, "can_claim", canClaim, "claim_amount", State.yuan(CHECKIN_REWARD),
            "claim_rmb_text", State.rmb(CHECKIN_REWARD) + "元",
            "rule_desc", "每天提现满" + CHECKIN_MIN_WITHDRAW + "元即可签到，签满" + days + "天领取" + State.rmb(CHECKIN_REWARD) + "元，奖励发放到红包余额。",
            "other_apps_apk_url", "", "button_text", text, "button_action", action, "days", list);
    }

    private static Object checkinSign(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        @SuppressWarnings("unchecked") Map<String, Object> info = (Map<String, Object>) checkinInfo(s, u);
        if (!"sign".equals(info.get("button_action"))) {
            throw fail(Boolean.TRUE.equals(info.get("today_signed")) ? "今日已签到" : "今日提现满" + CHECKIN_MIN_WITHDRAW + "元后可签到");
        }
        u.signedDays.add(s.today());
        @SuppressWarnings("unchecked") Map<String, Object> now = (Map<String, Object>) checkinInfo(s, u);
        return obj("round_no", u.roundNo, "signed_count", u.signedDays.size(), "can_claim", now.get("can_claim"),
            "claim_amount", State.yuan(CHECKIN_REWARD), "button_text", now.get("button_text"), "button_action", now.get("button_action"));
    }

    private static Object checkinClaim(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        if (u.signedDays.size() < 7) throw fail("签满7天才能领取");
        s.credit(u, "red", CHECKIN_REWARD, "签到奖励");
        int round = u.roundNo++;
        u.signedDays.clear();
        return obj("round_no", round, "award_amount", State.yuan(CHECKIN_REWARD), "award_rmb_text", State.rmb(CHECKIN_REWARD) + "元",
            "next_round_no", u.roundNo, "next_claim_amount", State.yuan(CHECKIN_REWARD));
    }

    static long rankReward(int rank) {
        if (rank == 1) return 100_000;
        if (rank == 2) return 50_000;
        if (rank == 3) return 30_000;
        return rank <= 10 ? 10_000 : 5_000;
    }

    /** Last week's payout rank; the top 20 get a reward once. */
    private static Object rankRewardInfo(State s, State.User u) {
        long[] p = period(s, "last_week");
        int rank = s.rank(u, p[0], p[1]);
        boolean top = rank > 0 && rank <= RANK_TOP_N;
        boolean claimed = u.rankClaims.contains(p[0]);
        long reward = top ? rankReward(rank) : 0;
        return obj("week_start", p[0] / 1000, "rank", rank, "in_top_n", top, "can_claim", top && !claimed, "is_claimed", claimed,
            "reward_amount", State.yuan(reward), "reward_rmb_text", State.rmb(reward) + "元",
            "rule_desc", "上周提现榜前" + RANK_TOP_N + "名可领奖励：第1名10元，第2名5元，第3名3元，4-10名1元，11-20名0.5元。",
            "other_apps_apk_url", "", "button_text", claimed ? "已领取" : "领取", "top_n", RANK_TOP_N);
    }

    private static Object rankRewardClaim(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        long[] p = period(s, "last_week");
        int rank = s.rank(u, p[0], p[1]);
        if (rank == 0 || rank > RANK_TOP_N) throw fail("上周未进入前" + RANK_TOP_N + "名");
        if (u.rankClaims.contains(p[0])) throw fail("奖励已领取");
        u.rankClaims.add(p[0]);
        long reward = rankReward(rank);
        s.credit(u, "red", reward, "上周榜奖励");
        return obj("rank", rank, "award_amount", State.yuan(reward), "award_rmb_text", State.rmb(reward) + "元");
    }
}

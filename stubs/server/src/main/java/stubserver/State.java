// Stand-in backend for the app's HTTP API: the in-memory model (users, money, ads, challenges, packets, catalogue).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;

/**
 * Everything the server knows. Money is kept in coins of 1/10000 yuan. Access is serialised by the
 * server (every handler runs while holding this object's lock); tests reach it through
 * {@link StubServer#state()} and should lock it too.
 */
public final class State {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);

    /** The "app" section of /v1/config/start; a test sets e.g. newest_app_version here. */
    public final Map<String, Object> appConfig = new LinkedHashMap<>();
    /** The "ad" section of /v1/config/start (ad slot ids and timings). */
    public final Map<String, Object> adConfig = new LinkedHashMap<>();
    /** MSA certificate text answered by /v1/config/msa; announced through app.msa_cert_date. */
    public String msaCert = "";
    /** A challenge's ads come at least this far apart (its "interval"); the wait shows as daily_status 20. */
    public long adIntervalMs = 30_000;
    /** Moves the server's clock (now(), today()) this many ms on; a test sets it to let a day pass. */
    public long clockOffsetMs;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, User> usersByCode = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<CoinLog> coinLogs = new ArrayList<>();
    final Map<String, Grant> grants = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Drama> dramas = new ArrayList<>();
    final Map<Integer, String> categories = new LinkedHashMap<>();
    final Map<String, Map<Integer, List<String>>> barrages = new HashMap<>();
    final Map<String, LinkedHashMap<Long, Watch>> history = new HashMap<>();
    final Map<String, List<String>> searches = new HashMap<>();
    final List<Packet> packets = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<Long, Attempt> attempts = new LinkedHashMap<>();
    final Map<Long, Task> tasks = new LinkedHashMap<>();
    final List<JinzhuDraw> jinzhuDraws = new ArrayList<>();
    final long groupEpoch = System.currentTimeMillis() - 3 * PACKET_EVERY_MS;
    long nextUserId = 10001;
    long nextId = 1;

    static final long PACKET_EVERY_MS = 120_000;
    static final long PACKET_TTL_MS = 600_000;
    static final long CHAT_EVERY_MS = 20_000;
    static final long POOL_CLAIM_CAP = 5_000;
    static final long NEW_USER_SUBSIDY = 50_000;

    /** The challenges a user goes through in order: name, days, ads per day, reward in coins. */
    static final Object[][] CHALLENGES = {
        {"新人挑战赛", 1, 5, 10_000L},
        {"3天挑战赛", 3, 8, 30_000L},
        {"7天挑战赛", 7, 10, 100_000L},
    };
    /** Lottery wheel: id, title, prize in coins (paid into the user's 财神 balance). */
    static final Object[][] PRIZES = {
        {1, "谢谢参与", 0}, {2, "0.1元", 1_000}, {3, "0.2元", 2_000}, {4, "0.3元", 3_000}, {5, "0.5元", 5_000}, {6, "1元", 10_000},
    };
    static final String[] NICKS = {"小鹿", "阿杰", "糖糖", "大白", "晴天", "木子", "老王", "小米", "星星", "橙子"};
    static final String[] CHAT = {"今天手气不错", "又抢到一个", "红包来了快抢", "刚提现到账了", "谢谢老板", "大家晚上好", "看剧也能领红包", "冲冲冲"};

    State() {
        appConfig.putAll(obj(
            "is_force_update", 0, "is_force_alipay", 0, "is_share", 1, "msa_cert_date", 0, "is_preload", 1,
            "newest_app_version", "0.0.0", "app_download_url", "", "disable_vip", 0, "is_open_barrage", 1,
            "is_hide_drama", 0, "is_verify", 0, "is_show_challenge", 1, "login_type", 1, "is_force_login", 0,
            "force_bind_account", 0, "is_force_bind", 0, "login_tips", "", "bind_account_tips", "",
            "minors_is_show", 1, "is_show_withdrawal", 1, "is_notify_tips", 1, "safe_model", 0, "mobile_card", 0,
            "timer_check", 0, "is_app_list", 2, "is_show_red_packet", 1, "task_withdrawal_type", 1,
            "is_show_welfare", 1, "is_paid_ad_enabled", true, "speed_mode", 1));
        adConfig.putAll(obj(
            "ad_unlock_drama_num", 2, "drama_ad_free_num", 3, "video_ad_view_num", 5, "open_screen_ad_id", 100001,
            "red_packet_ad_id", 100002, "challenge_ad_id", 100003, "video_draw_ad_id", 100004, "must_finish_price", 0,
            "finish_time", 60, "red_packet_handle_time", 30, "ad_handle_time", 30, "video_draw_type", 1,
            "bottom_tab_banner_ad_id", 100005, "dialog_feed_ad_id", 100006, "global_interstitial_ad_id", 100007,
            "global_interstitial_interval", 180, "challenge_amount", 10_000, "disable_close", 0,
            "red_packet_view_time", 15, "challenge_view_time", 15, "is_banner_ad", 1, "is_countdown_auto", 1,
            "novel_is_ad", 1, "home_float_feed_ad_id", "100008", "must_get_feed_ad_id", 100009,
            "novel_ad_id", 100010, "jinzhu_ad_id", 100011, "banner_ad_id", 100012, "insert_ad_id", 100013));
        loadCatalogue();
    }

    /** Sets the update fields of the config; the app offers the APK when {@code version} is newer than its own. */
    public synchronized void setNewestVersion(String version, boolean force) {
        appConfig.put("newest_app_version", version);
        appConfig.put("is_force_update", force ? 1 : 0);
    }

    /** The last SMS code sent to {@code mobile} (there is no SMS gateway; the code is also printed). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The reports a sink path (scene ads, logs, splash views, ...) has recorded so far, each with its parameters. */
    public synchronized List<Map<String, Object>> reportsTo(String path) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : reports) if (path.equals(e.get("path"))) out.add(new LinkedHashMap<>(e));
        return out;
    }

    /** The user signed in with {@code token}, or null. */
    public synchronized User userByToken(String token) {
        return usersByToken.get(token);
    }

    /** Records a payout of {@code coins} to {@code u} as a withdrawal handler does (withdrawal log, ranks, group chat). */
    public synchronized void recordPayout(User u, int type, String typeName, long coins) {
        payOut(u, type, typeName, coins);
    }

    /** Adds {@code coins} to the user's "red" or "challenge" account with a line in its log, as the reward handlers do. */
    public synchronized void recordCredit(User u, String account, long coins, String typeName) {
        credit(u, account, coins, typeName);
    }

    /** The VIP orders {@code u} has made, oldest first, each with its order_no, combo_id and status. */
    public synchronized List<Map<String, Object>> ordersOf(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) if (Long.valueOf(u.id).equals(o.get("user_id"))) out.add(new LinkedHashMap<>(o));
        return out;
    }

    // ---- model ----

    public static final class User {
        public final long id;
        public final String token;
        final String code;
        final long createdAt;
        String nickname;
        String avatar = "avatar/default.png";
        String inviteCode;
        long inviterId;
        long invitedAt;
        long redPacket;
        long challengeBalance;
        long pool;
        long subsidy = NEW_USER_SUBSIDY;
        long inviteBalance;
        long friendIncome;
        int isPure = 2;
        int thirdUserId;
        int barrageNum;
        String mobile = "", realName = "", idCard = "", alipay = "";
        String activeDay = "";
        // challenge progress
        int challengeIndex;
        int finishDays;
        int dailyNum;
        String challengeDay = "";
        boolean lotteryUsed;
        long nextAdAt;
        // welfare
        int roundNo = 1;
        final List<String> signedDays = new ArrayList<>();
        final List<Long> rankClaims = new ArrayList<>();
        // piggy (jinzhu)
        String jinzhuDay = "";
        int jinzhuAds;
        final List<String> jinzhuDone = new ArrayList<>(); // days whose ads were all watched, not drawn yet
        final Map<String, Map<String, Object>> openedPackets = new HashMap<>();
        final LinkedHashMap<Long, Watch> stars = new LinkedHashMap<>();

        User(long id, String token, String code, long createdAt) {
            this.id = id;
            this.token = token;
            this.code = code;
            this.createdAt = createdAt;
        }

        /** Red-packet balance in coins. */
        public long redPacket() {
            return redPacket;
        }

        /** Personal pool in coins. */
        public long pool() {
            return pool;
        }

        public String nickname() {
            return nickname;
        }

        /** Pure mode: 1 on, 2 off. */
        public int isPure() {
            return isPure;
        }

        public String inviteCode() {
            return inviteCode;
        }
    }

    static final class Withdrawal {
        long userId, amount, time;
        int type;
        String typeName;
    }

    static final class CoinLog {
        long userId, amount, before, after, time;
        String account, typeName;
    }

    /** One ad handed out to a user: the fields whose md5 the app checks, and what it is for. */
    static final class Grant {
        long userId, adId, adTime, packetAttempt, taskId;
        int isAd = 1, targetEpisode;
        String scene, token, packetId;
        Map<String, Object> settlement;
    }

    /** The piggy draw of one user's finished day, made at its draw time; award 0 is no win. */
    static final class JinzhuDraw {
        long userId, award, time;
        String day;
    }

    static final class Drama {
        long id, platformId;
        int cateId, total, finished, plays;
        String title, desc, cover;
    }

    static final class Watch {
        int episode, seconds;
        long time;
    }

    static final class Packet {
        long sequence, createdAt, expiresAt;
        String id, text;
    }

    static final class Message {
        long id, time;
        String nickname, avatar, content;
    }

    static final class Attempt {
        long id, userId, amount, created;
        String kind, token;
        int status;
    }

    static final class Task {
        long id, userId, dramaId, platformId, targetCoin, lockedPool, lockedSubsidy;
        int total, completed, unlocked = 1, status = 10;
        String title, cover;
        final List<long[]> stages = new ArrayList<>(); // percent, episode, cumulative, awarded, status
    }

    // ---- users and money ----

    long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    LocalDate date() {
        return Instant.ofEpochMilli(now()).atZone(ZONE).toLocalDate();
    }

    String today() {
        return date().toString();
    }

    static String time(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static double yuan(long coins) {
        return BigDecimal.valueOf(coins).movePointLeft(4).doubleValue();
    }

    static String rmb(long coins) {
        return BigDecimal.valueOf(coins).movePointLeft(4).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** Signs in by WeChat auth code: one user per code, made on first use. */
    User login(String code) {
        User u = usersByCode.get(code);
        if (u != null) return u;
        long id = nextUserId++;
        u = new User(id, UUID.randomUUID().toString().replace("-", ""), code, now());
        u.nickname = "用户" + id;
        u.inviteCode = Long.toString(id * 7919 + 1_000_000_000L, 36).toUpperCase().substring(0, 6);
        users.put(id, u);
        usersByToken.put(u.token, u);
        usersByCode.put(code, u);
        return u;
    }

    void delete(User u) {
        users.remove(u.id);
        usersByToken.remove(u.token);
        usersByCode.remove(u.code);
    }

    User byInviteCode(String code) {
        for (User u : users.values()) if (u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    /** Adds {@code coins} (negative to take) to the "red" or "challenge" account and logs it. */
    void credit(User u, String account, long coins, String typeName) {
        CoinLog log = new CoinLog();
        log.userId = u.id;
        log.account = account;
        log.amount = coins;
        log.before = "red".equals(account) ? u.redPacket : u.challengeBalance;
        if ("red".equals(account)) u.redPacket += coins;
        else u.challengeBalance += coins;
        log.after = "red".equals(account) ? u.redPacket : u.challengeBalance;
        log.typeName = typeName;
        log.time = now();
        coinLogs.add(log);
    }

    /** Pays {@code coins} out to the user: it shows in the withdrawal log, the ranks and the group chat. */
    void payOut(User u, int type, String typeName, long coins) {
        Withdrawal w = new Withdrawal();
        w.userId = u.id;
        w.type = type;
        w.typeName = typeName;
        w.amount = coins;
        w.time = now();
        withdrawals.add(w);
        say(u.nickname, u.avatar, "恭喜 " + u.nickname + " 成功提现 " + rmb(coins) + " 元");
    }

    long withdrawn(User u, long from, long to) {
        long sum = 0;
        for (Withdrawal w : withdrawals) if (w.userId == u.id && w.time >= from && w.time < to) sum += w.amount;
        return sum;
    }

    long dayStart(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    Map<String, Object> userJson(User u) {
        return obj("avatar", u.avatar, "barrage_num", u.barrageNum, "coin", u.redPacket,
            "is_new_user", now() - u.createdAt < 86_400_000L, "is_vip", 0, "is_pure", u.isPure, "is_ad", 1,
            "ad_time", 0, "ad_token", "", "is_red_packet_tips", 1, "is_challenge_tips", 1,
            "friend_rmb_income", yuan(u.friendIncome), "invite_balance_amount", yuan(u.inviteBalance),
            "nickname", u.nickname, "invite_code", u.inviteCode, "csj_user_id", String.valueOf(u.id),
            "red_packet", u.redPacket, "third_user_id", u.thirdUserId, "red_packet_expired_days", 30,
            "red_packet_amount", yuan(u.redPacket), "free_num", 3, "unlock_num", 2, "user_id", u.id,
            "username", u.nickname, "vip_time", "");
    }

    Map<String, Object> userInfoJson(User u) {
        LocalDate d = Instant.ofEpochMilli(u.createdAt).atZone(ZONE).toLocalDate();
        int date = d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
        User inviter = users.get(u.inviterId);
        return obj("app_version", 0, "gender", 0, "id_card", u.idCard, "invite_code", inviter == null ? "" : inviter.inviteCode,
            "alipay_account", u.alipay, "inviter_id", u.inviterId, "last_login_date", date, "mobile", u.mobile,
            "real_name", u.realName, "real_name_desc", u.realName.isEmpty() ? "未认证" : "已认证", "register_date", date);
    }

    Map<String, Object> withdrawalJson(User u) {
        LocalDate today = date();
        long month = withdrawn(u, dayStart(today.withDayOfMonth(1)), Long.MAX_VALUE);
        long total = withdrawn(u, 0, Long.MAX_VALUE);
        return obj("month_amount", month, "month_rmb", rmb(month), "month_rank", rank(u, dayStart(today.withDayOfMonth(1)), Long.MAX_VALUE),
            "total_amount", total, "total_rank", rank(u, 0, Long.MAX_VALUE), "total_rmb", rmb(total));
    }

    /** Users with payouts in [from, to), most paid first. */
    List<long[]> ranking(long from, long to) {
        List<long[]> rows = new ArrayList<>();
        for (User u : users.values()) {
            long sum = withdrawn(u, from, to);
            if (sum > 0) rows.add(new long[]{u.id, sum});
        }
        rows.sort((a, b) -> a[1] != b[1] ? Long.compare(b[1], a[1]) : Long.compare(a[0], b[0]));
        return rows;
    }

    int rank(User u, long from, long to) {
        List<long[]> rows = ranking(from, to);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i)[0] == u.id) return i + 1;
        return 0;
    }

    // ---- challenge ----

    /** Starts a new day of the current challenge when the date changed. */
    void rollDay(User u) {
        if (!today().equals(u.challengeDay)) {
            u.challengeDay = today();
            u.dailyNum = 0;
            u.lotteryUsed = false;
        }
    }

    boolean challengesDone(User u) {
        return u.challengeIndex >= CHALLENGES.length;
    }

    /** 10 start today, 15 keep watching, 20 wait for the next ad, 36 lottery unlocked, 25 today done, 40 cash ready; 0 when all are done. */
    int dailyStatus(User u) {
        rollDay(u);
        if (challengesDone(u)) return 0;
        Object[] c = CHALLENGES[u.challengeIndex];
        if (u.finishDays >= (int) c[1] && (u.lotteryUsed || u.dailyNum == 0)) return 40;
        if (u.dailyNum >= (int) c[2]) return u.lotteryUsed ? 25 : 36;
        if (now() < u.nextAdAt) return 20;
        return u.dailyNum == 0 ? 10 : 15;
    }

    /** One ad of the current challenge watched; the day counts as finished when the quota is reached. */
    void challengeAdWatched(User u) {
        rollDay(u);
        if (challengesDone(u)) return;
        Object[] c = CHALLENGES[u.challengeIndex];
        if (u.dailyNum >= (int) c[2] || u.finishDays >= (int) c[1] || now() < u.nextAdAt) return;
        u.dailyNum++;
        if (u.dailyNum == (int) c[2]) u.finishDays++;
        else u.nextAdAt = now() + adIntervalMs;
    }

    Map<String, Object> challengeJson(User u) {
        int ds = dailyStatus(u);
        boolean done = challengesDone(u);
        Object[] c = CHALLENGES[done ? CHALLENGES.length - 1 : u.challengeIndex];
        int days = (int) c[1], daily = (int) c[2];
        long amount = (long) c[3];
        int num = done ? daily : Math.min(u.dailyNum, daily);
        String name = (String) c[0];
        String tips = switch (ds) {
            case 10 -> "观看" + daily + "个视频完成今日挑战，坚持" + days + "天可领" + rmb(amount) + "元";
            case 15 -> "再看" + (daily - num) + "个视频完成今日挑战";
            case 20 -> "休息一下，稍后再看" + (daily - num) + "个视频完成今日挑战";
            case 36 -> "今日挑战已完成，送你一次财神转盘抽奖";
            case 25 -> "今日挑战已完成，明天继续";
            case 40 -> "挑战成功，可领取" + rmb(amount) + "元";
            default -> "全部挑战已完成";
        };
        int status = done ? 50 : ds == 40 ? 40 : 20;
        return challengeJson(u, u.challengeIndex + 1, name, status, ds, num, daily, done ? days : u.finishDays, days, amount, 0, tips);
    }

    /** The lottery entry of the task list: 36 while a draw is open, 25 once used today, else today's progress. */
    Map<String, Object> lotteryTaskJson(User u) {
        int ds = dailyStatus(u);
        int lotteryStatus = ds == 36 ? 36 : u.lotteryUsed ? 25 : ds == 15 || ds == 20 ? 15 : 10;
        Object[] c = CHALLENGES[challengesDone(u) ? CHALLENGES.length - 1 : u.challengeIndex];
        String tips = lotteryStatus == 36 ? "财神转盘已解锁，快去抽奖" : lotteryStatus == 25 ? "今日已抽奖，明天再来" : "完成今日挑战即可抽奖";
        return challengeJson(u, 900, "财神大转盘", lotteryStatus == 36 ? 36 : 20, lotteryStatus, Math.min(u.dailyNum, (int) c[2]),
            (int) c[2], 0, 1, 0, 1, tips);
    }

    private Map<String, Object> challengeJson(User u, int id, String name, int status, int ds, int num, int daily,
                                              int finishDays, int days, long amount, int lottery, String tips) {
        String button = switch (ds) {
            case 40 -> "领取";
            case 36 -> "去抽奖";
            case 20 -> "稍后继续";
            case 25 -> "已完成";
            case 0 -> "已结束";
            default -> "去完成";
        };
        return obj("activity_desc", tips, "activity_id", id, "activity_name", name,
            "ad_id", ((Number) adConfig.get("challenge_ad_id")).intValue(), "ad_type", 1, "withdrawal_type", 10,
            "challenge_amount", amount, "countdown", ds == 20 ? (int) ((u.nextAdAt - now() + 999) / 1000) : 0, "daily_num", num, "is_drama", 0, "is_lottery", lottery,
            "daily_total", daily, "finish_days", finishDays, "id", id, "interval", 30,
            "invite_list", new ArrayList<>(), "invite_num", 0, "invited_num", 0, "is_finish", status == 50,
            "rmb_amount", yuan(u.challengeBalance), "today_is_finish", ds == 25 || ds == 36 || ds == 40,
            "total_days", days, "view_time", 15, "daily_text", ds == 10 || ds == 15 ? num + "/" + daily : button,
            "daily_tips", tips, "daily_status", ds, "account_amount", u.challengeBalance,
            "account_rmb_amount", yuan(u.challengeBalance), "is_force", 0, "ad_tips_text", "完整观看视频即可计入挑战",
            "countdown_tips", ds == 20 ? "{countdown}后可继续观看视频" : "", "status", status, "bar_tips", tips,
            "bar_text", name + " 第" + Math.min(days, finishDays + (ds == 10 || ds == 15 || ds == 20 ? 1 : 0)) + "/" + days + "天",
            "button_text", button, "invite_button", "", "lottery_button", "", "is_slide", 0, "is_preload", 1,
            "link_url", "", "link_text", "", "is_link", 0);
    }

    // ---- ads ----

    /** Hands out an ad: ad_token = md5("user_id_ad_time_ad_id_is_ad"), as RewardVideoAdManager checks it. */
    Grant grant(User u, String scene, String adIdKey) {
        Grant g = new Grant();
        g.userId = u.id;
        g.scene = scene;
        g.adId = ((Number) adConfig.get(adIdKey)).longValue();
        g.adTime = now() / 1000;
        do {
            g.token = md5(u.id + "_" + g.adTime + "_" + g.adId + "_" + g.isAd);
            if (grants.containsKey(g.token)) g.adTime++;
        } while (grants.containsKey(g.token));
        grants.put(g.token, g);
        return g;
    }

    /** The grant behind {@code token}, checked against the user, the scene and the fields sent with it. */
    Grant grantOf(StubServer.Req r, User u, String... scenes) {
        Grant g = grants.get(r.str("ad_token"));
        if (g == null || g.userId != u.id) throw fail("广告校验失败");
        if ((r.has("ad_id") && r.num("ad_id", -1) != g.adId) || (r.has("ad_time") && r.num("ad_time", -1) != g.adTime)) {
            throw fail("广告校验失败");
        }
        for (String s : scenes) if (s.equals(g.scene)) return g;
        throw fail("广告类型不符");
    }

    Map<String, Object> adJson(Grant g, String message) {
        return obj("ad_id", g.adId, "is_ad", g.isAd, "is_insert_ad", 0, "insert_ad_id", 0, "ad_time", g.adTime,
            "insert_ad_time", 0, "insert_ad_token", "", "is_preload", 1, "user_id", g.userId, "is_show_close", 1,
            "ad_token", g.token, "is_limit", 0, "ad_message", message, "close_message", "", "ad_type", 1);
    }

    /** Reward for one red-packet ad, 100..999 coins, taken from the token. */
    static long rewardOf(String token) {
        return 100 + Long.parseLong(token.substring(0, 6), 16) % 900;
    }

    // ---- red-packet group ----

    /** Makes the packets and chat lines whose time has come. */
    void advanceGroup() {
        long now = now();
        while (groupEpoch + packets.size() * PACKET_EVERY_MS <= now) {
            Packet p = new Packet();
            p.sequence = packets.size() + 1;
            p.id = "p" + p.sequence;
            p.createdAt = groupEpoch + (p.sequence - 1) * PACKET_EVERY_MS;
            p.expiresAt = p.createdAt + PACKET_TTL_MS;
            p.text = "恭喜发财，大吉大利";
            packets.add(p);
        }
        long due = (now - groupEpoch) / CHAT_EVERY_MS;
        long made = messages.stream().filter(m -> m.avatar.startsWith("avatar/bot")).count();
        for (long n = Math.max(made, due - 50); n < due; n++) {
            int i = (int) (n % NICKS.length);
            say(NICKS[i], "avatar/bot" + i + ".png", CHAT[(int) ((n * 7 + 3) % CHAT.length)]);
        }
    }

    void say(String nickname, String avatar, String content) {
        Message m = new Message();
        m.id = messages.size() + 1;
        m.time = now();
        m.nickname = nickname;
        m.avatar = avatar;
        m.content = content;
        messages.add(m);
    }

    Packet packet(String id) {
        advanceGroup();
        for (Packet p : packets) if (p.id.equals(id)) return p;
        return null;
    }

    /** "completed" once the user was paid for it, "expired" after its time, else "available". */
    String packetState(User u, Packet p) {
        if (u.openedPackets.containsKey(p.id)) return "completed";
        return now() >= p.expiresAt ? "expired" : "available";
    }

    // ---- catalogue ----

    /** The drama SDK stand-in's catalogue (stubs/sdk), so that ids and titles agree with the player. */
    private void loadCatalogue() {
        try (InputStreamReader in = new InputStreamReader(
            State.class.getResourceAsStream("/djx-catalogue.json"), StandardCharsets.UTF_8)) {
            JsonObject root = StubServer.GSON.fromJson(in, JsonObject.class);
            JsonArray list = root.getAsJsonArray("dramas");
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                String category = o.get("category").getAsString();
                if (!categories.containsValue(category)) categories.put(categories.size() + 1, category);
                Drama d = new Drama();
                d.id = dramas.size() + 1;
                d.platformId = o.get("id").getAsLong();
                d.title = o.get("title").getAsString();
                for (Map.Entry<Integer, String> c : categories.entrySet()) if (c.getValue().equals(category)) d.cateId = c.getKey();
                d.desc = o.get("desc").getAsString();
                d.total = o.get("total").getAsInt();
                d.finished = o.get("status").getAsInt() == 0 ? 1 : 0;
                d.cover = "covers/" + d.platformId + ".png";
                dramas.add(d);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A drama by catalogue id or by the drama SDK's id. */
    Drama drama(long id) {
        for (Drama d : dramas) if (d.platformId == id || d.id == id) return d;
        return null;
    }
}

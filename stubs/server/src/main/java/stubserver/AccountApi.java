// Stand-in backend for the app's HTTP API: config, sign-in, account, invites and the report sinks.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;

final class AccountApi {
    /** Paid to the inviter, into the invite wallet, when a friend enters the invite code. */
    static final long INVITE_BONUS = 3_000;

    private AccountApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("/v1/config/start", AccountApi::configStart);
        routes.put("/v1/config/msa", r -> r.state.msaCert);
        routes.put("/v1/app/active", r -> {
            State.User u = r.userOrNull();
            if (u != null) u.activeDay = r.state.today();
            report(r);
            return "";
        });
        routes.put("/v1/user/wx_login", AccountApi::wxLogin);
        routes.put("/v1/user/info", r -> {
            State.User u = r.user();
            u.activeDay = r.state.today();
            return obj("token", u.token, "user", r.state.userJson(u), "user_challenge", r.state.challengeJson(u),
                "user_withdrawal", r.state.withdrawalJson(u), "invite_tips", "邀请1位好友，得" + State.rmb(INVITE_BONUS) + "元");
        });
        routes.put("/v1/user/detail", r -> detail(r.state, r.user()));
        routes.put("/v1/user/mobile/code", AccountApi::sendCode);
        routes.put("/v1/user/bind/mobile", r -> {
            State.User u = r.user();
            checkCode(r);
            u.mobile = r.str("mobile");
            return detail(r.state, u);
        });
        routes.put("/v1/user/bind/account", r -> {
            State.User u = r.user();
            List<String> codes = r.foreignTokens();
            if (codes.isEmpty() || codes.get(0).isEmpty()) throw fail("绑定码无效");
            u.thirdUserId = (int) (Long.parseLong(State.md5(codes.get(0)).substring(0, 7), 16) + 1);
            return r.state.userJson(u);
        });
        routes.put("/v1/user/real_name/auth", AccountApi::realName);
        routes.put("/v1/user/alipay/edit", r -> {
            State.User u = r.user();
            if (u.realName.isEmpty()) throw fail("请先完成实名认证");
            if (!r.has("alipay_account")) throw fail("请输入支付宝账号");
            u.alipay = r.str("alipay_account");
            return detail(r.state, u);
        });
        routes.put("/v1/user/nickname/edit", r -> {
            State.User u = r.user();
            String name = r.str("nickname");
            if (name.isEmpty() || name.length() > 16) throw fail("昵称长度为1-16个字");
            u.nickname = name;
            return "";
        });
        routes.put("/v1/user/model/edit", r -> {
            State.User u = r.user();
            int pure = r.intv("is_pure", 0);
            if (pure != 1 && pure != 2) throw fail("参数错误");
            u.isPure = pure;
            return "";
        });
        routes.put("/v1/user/avatar/upload", r -> {
            State.User u = r.user();
            u.avatar = store(r, "avatar/" + u.id);
            return u.avatar;
        });
        routes.put("/v1/user/comment/upload", r -> store(r, "comment/" + r.user().id));
        routes.put("/v1/passport/destroy", r -> {
            r.state.delete(r.user());
            return "";
        });
        routes.put("/v1/feedback/url", r -> obj("url", r.base() + "/h5/feedback?temp_user_id=" + r.str("temp_user_id")));
        routes.put("/v1/user/invite", AccountApi::bindInviter);
        routes.put("/v1/user/friend/list", AccountApi::friends);
        routes.put("/v1/user/invite/share/url", r -> {
            State.User u = r.user();
            return obj("desc", "看短剧领红包，填我的邀请码 " + u.inviteCode, "title", "邀请你一起看剧领红包",
                "url", inviteUrl(r, u), "image", r.base() + "/oss/share/" + u.inviteCode + ".png");
        });
        StubServer.Handler poster = r -> {
            State.User u = r.user();
            byte[] png = StubServer.png(300, 480, State.md5(inviteUrl(r, u)).hashCode() * 31L + u.id);
            return Base64.getEncoder().encodeToString(png);
        };
        routes.put("/user/share/image", poster);
        routes.put("/v1/user/share/image", poster);
        routes.put("/v1/ws/url", r -> obj("url", "ws://" + r.hostName() + ":" + r.socketPort + "/barrage"));
        routes.put("/v1/csj/sign", AccountApi::csjSign);
        for (String sink : new String[]{"/v1/log/report", "/v1/log/reward_trace", "/v1/csj/report", "/v1/csj/ad/report",
            "/v1/csj/abnormal", "/v1/video/view", "/v1/ad/open_screen/view"}) {
            routes.put(sink, r -> {
                report(r);
                return "";
            });
        }
    }

    /** Keeps what the app reports (logs, SDK errors, views) so tests can read it back. */
    static void report(StubServer.Req r) {
        State.User u = r.userOrNull();
        Map<String, Object> entry = obj("path", r.path, "user_id", u == null ? 0 : u.id, "time", r.state.now());
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) entry.putIfAbsent(e.getKey(), e.getValue().get(0));
        r.state.reports.add(entry);
    }

    private static Object configStart(StubServer.Req r) {
        State s = r.state;
        State.User u = r.userOrNull();
        Map<String, Object> app = new java.util.LinkedHashMap<>(s.appConfig);
        if (String.valueOf(app.get("app_download_url")).isEmpty()) {
            app.put("app_download_url", r.base() + "/download/app-" + app.get("newest_app_version") + ".apk");
        }
        State.Drama featured = s.dramas.get(0);
        List<Object> nav = List.of(obj("icon", "", "name", "红包群", "page", "drama"), obj("icon", "", "name", "福利", "page", "welfare"),
            obj("icon", "", "name", "任务", "page", "task"), obj("icon", "", "name", "我的", "page", "my"));
        return obj(
            "activity", obj("challenge_is_view_video", 1, "min_withdrawal_red_packet", 3_000,
                "red_packet_ad_id", s.adConfig.get("red_packet_ad_id"), "withdrawal_is_view_ad", 0),
            "ad", s.adConfig, "app", app, "nav_list", nav, "open_screen", obj("is_open_screen_ad", true),
            "url", obj("agreements", r.base() + "/h5/agreement", "feedback", r.base() + "/h5/feedback",
                "oss_host", r.base() + "/oss/", "privacy", r.base() + "/h5/privacy",
                "welfare_customer_service_qr", r.base() + "/oss/qr/service.png"),
            "user_id", u == null ? 0 : u.id,
            "drama", obj("drama_id", featured.id, "short_play_id", featured.platformId, "platform_id", 20,
                "title", featured.title, "cover", featured.cover));
    }

    /** Signs in with the WeChat auth {@code code}; the same code always names the same user. */
    private static Object wxLogin(StubServer.Req r) {
        if (!r.has("code")) throw fail("缺少微信授权码");
        State.User u = r.state.login(r.str("code"));
        u.activeDay = r.state.today();
        return obj("token", u.token, "user", r.state.userJson(u), "user_challenge", r.state.challengeJson(u),
            "user_withdrawal", r.state.withdrawalJson(u));
    }

    private static Object detail(State s, State.User u) {
        return obj("user", s.userJson(u), "user_info", s.userInfoJson(u));
    }

    private static Object sendCode(StubServer.Req r) {
        r.user();
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        String code = String.format("%06d", Math.floorMod(UUID.randomUUID().getLeastSignificantBits(), 1_000_000L));
        r.state.smsCodes.put(mobile, code);
        System.out.println("[stub-server] sms code for " + mobile + ": " + code);
        return "";
    }

    private static void checkCode(StubServer.Req r) {
        String code = r.state.smsCodes.get(r.str("mobile"));
        if (code == null || !code.equals(r.str("mobile_code"))) throw fail("验证码错误");
        r.state.smsCodes.remove(r.str("mobile"));
    }

    private static Object realName(StubServer.Req r) {
        State.User u = r.user();
        checkCode(r);
        String name = r.str("real_name");
        String idCard = r.str("id_card");
        if (name.length() < 2 || name.length() > 20) throw fail("请输入真实姓名");
        if (!idCard.matches("\\d{17}[\\dXx]")) throw fail("请输入正确的身份证号");
        u.realName = name;
        u.idCard = idCard.toUpperCase();
        u.mobile = r.str("mobile");
        if (r.has("alipay_account")) u.alipay = r.str("alipay_account");
        return detail(r.state, u);
    }

    private static String store(StubServer.Req r, String prefix) {
        if (r.files.isEmpty()) throw fail("请选择图片");
        String path = prefix + "-" + (r.state.nextId++) + ".png";
        r.state.files.put(path, r.files.values().iterator().next());
        return path;
    }

    private static Object bindInviter(StubServer.Req r) {
        State.User u = r.user();
        State.User inviter = r.state.byInviteCode(r.str("invite_code"));
        if (inviter == null) throw fail("邀请码不存在");
        if (inviter == u) throw fail("不能填写自己的邀请码");
        if (u.inviterId != 0) throw fail("已填写过邀请码");
        u.inviterId = inviter.id;
        u.invitedAt = r.state.now();
        inviter.inviteBalance += INVITE_BONUS;
        inviter.friendIncome += INVITE_BONUS;
        return "";
    }

    private static Object friends(StubServer.Req r) {
        State s = r.state;
        State.User u = r.user();
        List<State.User> friends = new ArrayList<>();
        for (State.User f : s.users.values()) if (f.inviterId == u.id) friends.add(f);
        friends.sort((a, b) -> Long.compare(b.invitedAt, a.invitedAt));
        LocalDate today = s.date();
        int active = 0, todayCount = 0, yesterday = 0, halfYear = 0;
        for (State.User f : friends) {
            if (s.today().equals(f.activeDay)) active++;
            if (f.invitedAt >= s.dayStart(today)) todayCount++;
            else if (f.invitedAt >= s.dayStart(today.minusDays(1))) yesterday++;
            if (f.invitedAt >= s.dayStart(today.minusDays(182))) halfYear++;
        }
        int page = Math.max(1, r.intv("page", 1)), size = Math.max(1, r.intv("page_size", 20));
        List<Object> list = new ArrayList<>();
        for (State.User f : friends.subList(Math.min(friends.size(), (page - 1) * size), Math.min(friends.size(), page * size))) {
            list.add(obj("avatar", f.avatar, "contribute_income", INVITE_BONUS, "contribute_rmb", State.rmb(INVITE_BONUS),
                "created_at", State.time(f.invitedAt), "nickname", f.nickname));
        }
        return obj("list", list, "page", page, "page_size", size, "total", friends.size(), "active_count", active,
            "yesterday_invite_count", yesterday, "today_invite_count", todayCount, "half_year_invite_count", halfYear);
    }

    private static String inviteUrl(StubServer.Req r, State.User u) {
        return r.base() + "/h5/invite?invite_code=" + u.inviteCode;
    }

    /** Sign-in payload for the drama SDK: the user id and time, signed with md5. */
    private static Object csjSign(StubServer.Req r) {
        State.User u = r.user();
        long ts = r.state.now() / 1000;
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String payload = Base64.getEncoder().encodeToString(
            ("{\"user_id\":" + u.id + ",\"ts\":" + ts + "}").getBytes(StandardCharsets.UTF_8));
        return obj("nonce", nonce, "payload", payload, "sign", State.md5(payload + nonce + ts), "timestamp", ts, "user_id", u.id);
    }
}

/*
 * Stand-in for the real backend (https://api.service.example), which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers every endpoint the app's JsonUtils calls (POST /api/..., form-encoded,
 * the user's token in the "token" header) with {"status","message","data"} computed from its in-memory state, and
 * stores what the Aliyun OSS SDK uploads (PUT /<bucket>/<key>).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    private static final int PAGE = 10;
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    /** Default avatars a new account gets, by sex; LoginActivity and LoginFragment route on them. */
    static final String BOY_AVATAR = "https://avatars.example/boy.png", GIRL_AVATAR = "https://avatars.example/girl.png";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final State s;
    private final HttpServer http;
    private final ExecutorService pool;

    /** A failed call: answered with status "0" and this message. */
    private static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message, null, false, false);
        }
    }

    private interface Endpoint {
        JsonObject handle(Req r) throws Fail;
    }

    /** One API call: its form parameters and the token header. */
    private final class Req {
        final Map<String, String> p;
        final String token;

        Req(Map<String, String> p, String token) {
            this.p = p;
            this.token = token;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? null : v.trim();
        }

        String need(String k, String message) throws Fail {
            String v = get(k);
            if (v == null || v.isEmpty()) throw new Fail(message);
            return v;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("page")));
            } catch (Exception e) {
                return 1;
            }
        }

        State.User user() throws Fail {
            String id = token == null ? null : s.tokens.get(token);
            State.User u = id == null ? null : s.users.get(id);
            if (u == null) throw new Fail(token == null || token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            u.activeAt = System.currentTimeMillis();
            return u;
        }

        State.User other(String key) throws Fail {
            String id = need(key, "缺少用户参数");
            State.User u = s.users.get(id);
            if (u == null) throw new Fail("该用户不存在");
            return u;
        }
    }

    private ApiServer(int port) throws IOException {
        s = Seed.load();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on the port (0 = a free one) with fresh state from the seed files. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("API server could not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to the phone, or null. */
    public String smsCode(String phone) {
        synchronized (s) {
            return s.lastCodes.get(phone);
        }
    }

    /** The bytes stored under bucket and key by an upload, or null. */
    public byte[] object(String bucket, String key) {
        synchronized (s) {
            Map<String, byte[]> b = s.objects.get(bucket);
            return b == null ? null : b.get(key);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port);
        System.out.println("API server listening on http://127.0.0.1:" + server.port() + " (API under /api/, OSS uploads under /<bucket>/<key>)");
    }

    // ---- HTTP ----------------------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // An upload to an IP endpoint asks for "//<key>", which parses as an authority: it stays in the path.
            String path = ex.getRequestURI().getAuthority() == null ? ex.getRequestURI().getPath()
                    : "//" + ex.getRequestURI().getAuthority() + ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5), method);
            } else if (method.equals("PUT")) {
                putObject(ex, path);
            } else {
                // Only API calls and PUT uploads are served, so a GET of an uploaded object gets
                // 405 here, unlike OSS, which returns the object; object() reads the stored bytes
                // instead.
                send(ex, 405, "text/plain", new byte[0], null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, String method) throws IOException {
        Endpoint e = routes.get(name);
        JsonObject reply;
        int code = 200;
        if (e == null || !method.equals("POST")) {
            code = e == null ? 404 : 405;
            reply = reply("0", e == null ? "接口不存在: " + name : "请使用 POST 请求", new JsonObject());
        } else {
            Map<String, String> p = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(body(ex), StandardCharsets.UTF_8), p);
            Req r = new Req(p, ex.getRequestHeaders().getFirst("token"));
            synchronized (s) {
                try {
                    reply = e.handle(r);
                } catch (Fail f) {
                    reply = reply("0", f.getMessage(), new JsonObject());
                }
            }
        }
        send(ex, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, Map<String, String> headers) throws IOException {
        Headers h = ex.getResponseHeaders();
        if (type != null) h.set("Content-Type", type);
        if (headers != null) headers.forEach(h::set);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- OSS uploads ---------------------------------------------------------------------------------------

    /** PUT /<bucket>/<key>, signed with a key id that getOssStsToken issued (the signature itself is not checked). */
    private void putObject(HttpExchange ex, String path) throws IOException {
        String[] bk = bucketAndKey(path, ex.getRequestHeaders().getFirst("Host"));
        // The whole body is read and any Content-MD5 header is ignored, whereas OSS rejects an
        // upload whose body does not match that digest.
        byte[] data = body(ex);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // With STS keys, OSS also requires an x-oss-security-token header and checks it; this
        // server never reads that header, only this key id.
        String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4 ? auth.substring(4, auth.indexOf(':')) : null;
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        synchronized (s) {
            Long expires = keyId == null ? null : s.ossKeys.get(keyId);
            if (bk == null || expires == null || expires < System.currentTimeMillis()) {
                String code = bk == null ? "InvalidObjectName" : "InvalidAccessKeyId";
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                        + (bk == null ? "The object name is missing." : "The OSS access key id you provided does not exist or has expired.")
                        + "</Message><RequestId>" + requestId + "</RequestId></Error>";
                send(ex, bk == null ? 400 : 403, "application/xml", xml.getBytes(StandardCharsets.UTF_8), Map.of("x-oss-request-id", requestId));
                return;
            }
            // Objects are held in memory only and are lost on stop(). A second PUT to the same
            // bucket and key replaces the bytes, as OSS overwrites an existing object.
            s.objects.computeIfAbsent(bk[0], b -> new HashMap<>()).put(bk[1], data);
        }
        Map<String, String> h = new LinkedHashMap<>();
        h.put("ETag", "\"" + md5(data) + "\"");
        h.put("x-oss-request-id", requestId);
        send(ex, 200, null, new byte[0], h);
    }

    private static String[] bucketAndKey(String path, String host) {
        // With an IP endpoint the SDK leaves the bucket out of the path ("//<key>") and names it in the Host header
        // ("<bucket>.<endpoint host>"), as a virtual-hosted request does.
        if (path.startsWith("//") && host != null && host.indexOf('.') > 0) {
            return new String[]{host.substring(0, host.indexOf('.')), path.substring(2)};
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        int i = p.indexOf('/');
        if (i <= 0 || i == p.length() - 1) return null;
        return new String[]{p.substring(0, i), p.substring(i + 1)};
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format("%02X", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- replies -------------------------------------------------------------------------------------------

    private static JsonObject reply(String status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(String message) {
        return reply("1", message, new JsonObject());
    }

    private static JsonObject ok(String message, JsonObject one) {
        return reply("1", message, one);
    }

    /** A list goes nested, {"data":{"data":[...]}}, the shape JsonUtils.getJsonList takes apart. */
    private static JsonObject list(String message, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        JsonObject d = new JsonObject();
        d.add("data", a);
        return reply("1", message, d);
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    // ---- routing -------------------------------------------------------------------------------------------

    private void routes() {
        routes.put("getSmsCode", this::getSmsCode);
        routes.put("checkCode", r -> {
            String phone = r.need("phone", "请输入手机号");
            if (s.byPhone(phone) == null) throw new Fail("该手机号未注册");
            checkCode(phone, r.get("code"), false);
            return ok("验证码正确");
        });
        routes.put("resetPassword", r -> {
            String phone = r.need("phone", "请输入手机号");
            State.User u = s.byPhone(phone);
            if (u == null) throw new Fail("该手机号未注册");
            String password = r.need("password", "请输入新密码");
            checkCode(phone, r.get("code"), true);
            u.password = password;
            u.updatedAt = System.currentTimeMillis();
            return ok("密码重置成功，请使用新密码登录");
        });
        routes.put("register", this::register);
        routes.put("login", this::login);
        routes.put("selectConfig", r -> ok("获取成功", s.options));
        routes.put("config", this::config);
        routes.put("updateApp", r -> ok("获取成功", version(r.get("package_id"))));
        routes.put("payConfig", r -> ok("获取成功", s.payConfig));
        routes.put("getOssStsToken", r -> ossToken());
        routes.put("getRegion", this::getRegion);
        routes.put("helpQaIndex", r -> {
            List<JsonObject> rows = new ArrayList<>();
            s.help.forEach(e -> rows.add(e.getAsJsonObject()));
            return list("获取成功", rows);
        });
        routes.put("getAuthenticationSwitch", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("authentication_switch", s.authentication.get("authentication_switch").getAsString());
            return ok("获取成功", o);
        });
        routes.put("getAuthenticationNumber", r -> {
            long n = s.authentication.get("number_base").getAsLong();
            for (State.User u : s.users.values()) if ("1".equals(u.authentication)) n++;
            JsonObject o = new JsonObject();
            o.addProperty("number", String.valueOf(n));
            o.addProperty("price", s.authentication.get("price").getAsString());
            return ok("获取成功", o);
        });
        routes.put("user/myUserInfo", r -> {
            State.User me = r.user();
            return ok("获取成功", s.user(me, me));
        });
        routes.put("user/updateUserInfoField", r -> update(r, false));
        routes.put("user/updateUserInfo", r -> update(r, true));
        routes.put("user/submitLocal", r -> {
            State.User me = r.user();
            if (r.get("app_version") != null) me.appVersion = r.get("app_version");
            if (r.get("phone_model") != null) me.phoneModel = r.get("phone_model");
            return ok("提交成功");
        });
        routes.put("user/submitPoint", r -> {
            State.User me = r.user();
            double[] pt = State.point(r.get("point"));
            if (pt == null) throw new Fail("位置信息有误");
            me.lng = pt[0];
            me.lat = pt[1];
            return ok("提交成功");
        });
        routes.put("user/autoSendMessage", r -> {
            State.User me = r.user();
            State.User from = r.other("from_user_id");
            chat(from, me, r.need("content", "消息内容不能为空"), "0", "auto");
            return ok("发送成功");
        });
        routes.put("user/viewUser", this::viewUser);
        routes.put("user/follow", r -> {
            State.User me = r.user();
            State.User to = r.other("to_user_id");
            if (to == me) throw new Fail("不能关注自己");
            s.following.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(to.id, System.currentTimeMillis());
            return ok("关注成功");
        });
        routes.put("user/cancelFollow", r -> {
            State.User me = r.user();
            State.User to = r.other("to_user_id");
            Map<String, Long> m = s.following.get(me.id);
            if (m != null) m.remove(to.id);
            return ok("已取消关注");
        });
        routes.put("user/getRecommendVip", this::recommendVip);
        routes.put("user/nearMeIndex", r -> members(r, "near"));
        routes.put("user/onlineIndex", r -> members(r, "online"));
        routes.put("user/newlyJoinedIndex", r -> members(r, "new"));
        routes.put("user/meFollowUserIndex", r -> {
            State.User me = r.user();
            return favourites(me, r.page(), s.following.getOrDefault(me.id, new HashMap<>()));
        });
        routes.put("user/followMeUserIndex", r -> {
            State.User me = r.user();
            Map<String, Long> who = new HashMap<>();
            s.following.forEach((from, to) -> {
                State.User f = s.users.get(from);
                if (to.containsKey(me.id) && f != null && !"0".equals(f.settings.get("status_show_follow_ta"))) who.put(from, to.get(me.id));
            });
            return favourites(me, r.page(), who);
        });
        routes.put("user/viewMeUserIndex", r -> {
            State.User me = r.user();
            Map<String, Long> who = new HashMap<>();
            s.viewsOf.getOrDefault(me.id, new HashMap<>()).forEach((viewer, when) -> {
                State.User v = s.users.get(viewer);
                if (v != null && !"0".equals(v.settings.get("status_show_view_record"))) who.put(viewer, when);
            });
            return favourites(me, r.page(), who);
        });
        routes.put("user/settings", r -> {
            State.User me = r.user();
            Map<String, String> next = new LinkedHashMap<>(me.settings);
            for (String k : State.SETTINGS) {
                String v = r.get(k);
                if (v == null) continue;
                if (!v.equals("0") && !v.equals("1")) throw new Fail("设置参数有误");
                next.put(k, v);
            }
            me.settings.putAll(next);
            return ok("设置成功");
        });
        routes.put("user/storeFeedBack", r -> {
            State.User me = r.user();
            String content = r.need("content", "请输入反馈内容");
            Map<String, String> f = new LinkedHashMap<>();
            f.put("user_id", me.id);
            f.put("title", r.get("title") == null ? "" : r.get("title"));
            f.put("content", content);
            f.put("created_at", State.time(System.currentTimeMillis()));
            s.feedback.add(f);
            return ok("提交成功，感谢您的反馈");
        });
        routes.put("user/message/saveChatRecord", r -> {
            State.User me = r.user();
            State.User to = r.other("to_user_id");
            if (to == me) throw new Fail("不能给自己发消息");
            String type = r.get("type") == null || r.get("type").isEmpty() ? "0" : r.get("type");
            State.ChatRecord c = chat(me, to, r.need("content", "消息内容不能为空"), type, "user");
            JsonObject o = new JsonObject();
            o.addProperty("content", c.content);
            o.addProperty("chatRecordId", String.valueOf(c.id));
            return ok("发送成功", o);
        });
        routes.put("user/message/chatRecordIndex", r -> {
            State.User me = r.user();
            State.User other = r.other("user_id");
            return chatList(me, afterId(r), c -> (c.from.equals(me.id) && c.to.equals(other.id)) || (c.from.equals(other.id) && c.to.equals(me.id)),
                    c -> c.to.equals(me.id) && c.from.equals(other.id));
        });
        routes.put("user/message/getSysMessages", r -> {
            State.User me = r.user();
            return chatList(me, afterId(r), c -> c.to.equals(me.id), c -> c.to.equals(me.id));
        });
        routes.put("user/voice/index", this::voiceIndex);
        routes.put("user/voice/getUserVoiceInfo", r -> {
            r.user();
            State.User u = r.other("user_id");
            if (u.voice == null) throw new Fail("对方未开通语音通话");
            return ok("获取成功", State.voice(u.voice));
        });
        routes.put("user/voice/myWallet", r -> {
            State.User me = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("alipay", me.alipay);
            o.addProperty("balance", me.balance);
            o.addProperty("alipay_realname", me.alipayRealname);
            o.addProperty("can_withdrawal", Double.parseDouble(me.balance) > 0 && !me.alipay.isEmpty() ? "1" : "0");
            o.addProperty("coin", me.coin);
            return ok("获取成功", o);
        });
        routes.put("user/setAuthenticationSuccess", r -> {
            State.User me = r.user();
            me.authentication = "1";
            me.updatedAt = System.currentTimeMillis();
            return ok("认证成功");
        });
        routes.put("user/getVipPackage", r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.vipPackages.values()) {
                JsonObject o = p.deepCopy();
                double perDay = Double.parseDouble(p.get("price").getAsString()) / Double.parseDouble(p.get("duration").getAsString());
                o.addProperty("day_average", String.format("%.2f元/天", perDay));
                o.addProperty("created_at", State.time(s.startedAt));
                o.addProperty("updated_at", State.time(s.startedAt));
                rows.add(o);
            }
            return list("获取成功", rows);
        });
        routes.put("user/createBuyVipOrder", this::createBuyVipOrder);
    }

    // ---- accounts ------------------------------------------------------------------------------------------

    private JsonObject getSmsCode(Req r) throws Fail {
        String phone = r.need("phone", "请输入手机号");
        if (!PHONE.matcher(phone).matches()) throw new Fail("手机号格式不正确");
        State.Code c = new State.Code();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.expires = System.currentTimeMillis() + CODE_LIFETIME;
        s.codes.put(phone, c);
        s.lastCodes.put(phone, c.code);
        System.out.println("SMS " + phone + " " + c.code);
        System.out.flush();
        return ok("验证码已发送");
    }

    /** Checks the code last sent to the phone; used up when consume is set. */
    private void checkCode(String phone, String code, boolean consume) throws Fail {
        if (code == null || code.isEmpty()) throw new Fail("请输入验证码");
        State.Code c = s.codes.get(phone);
        if (c == null || !c.code.equals(code)) throw new Fail("验证码错误");
        if (c.expires < System.currentTimeMillis()) throw new Fail("验证码已过期，请重新获取");
        if (consume) s.codes.remove(phone);
    }

    private JsonObject register(Req r) throws Fail {
        String phone = r.need("phone", "请输入手机号");
        if (!PHONE.matcher(phone).matches()) throw new Fail("手机号格式不正确");
        if (s.byPhone(phone) != null) throw new Fail("该手机号已注册");
        String sex = r.get("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) throw new Fail("请选择性别");
        String password = r.need("password", "请输入密码");
        if (!password.equals(r.get("c_password"))) throw new Fail("两次输入的密码不一致");
        String interest = r.get("interesting_sex");
        if (interest != null && !interest.isEmpty() && !s.optionValues("interesting_sex").contains(interest)) throw new Fail("感兴趣的性别有误");
        checkCode(phone, r.get("code"), true);
        long now = System.currentTimeMillis();
        State.User u = new State.User();
        u.id = String.valueOf(s.nextUserId++);
        u.phone = phone;
        u.password = password;
        u.sex = sex;
        u.nickname = "user_" + u.id;
        u.avatar = sex.equals("2") ? GIRL_AVATAR : BOY_AVATAR;
        if (r.get("identification") != null) u.profile.put("identification", r.get("identification"));
        if (interest != null && !interest.isEmpty()) u.profile.put("interesting_sex", interest);
        u.device = r.get("device");
        u.createdAt = u.updatedAt = u.activeAt = now;
        for (String k : State.SETTINGS) u.settings.put(k, "1");
        u.rongToken = UUID.randomUUID().toString().replace("-", "");
        s.users.put(u.id, u);
        return ok("注册成功", session(u));
    }

    private JsonObject login(Req r) throws Fail {
        String phone = r.need("phone", "请输入手机号");
        String password = r.need("password", "请输入密码");
        State.User u = s.byPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        if (!u.password.equals(password)) throw new Fail("密码错误");
        if (!"1".equals(u.status)) throw new Fail("该账号已被停用");
        u.activeAt = System.currentTimeMillis();
        return ok("登录成功", session(u));
    }

    /** UserBean: the user, a new token and the IM token. */
    private JsonObject session(State.User u) {
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
        s.tokens.put(token, u.id);
        JsonObject o = new JsonObject();
        o.add("user", s.user(u, u));
        o.addProperty("token", token);
        o.addProperty("rongcloud_token", u.rongToken);
        return o;
    }

    // ---- configuration -------------------------------------------------------------------------------------

    /** The highest version for the package id (the app sends "2"), else the highest of all. */
    private JsonObject version(String packageId) throws Fail {
        JsonObject best = null;
        for (boolean strict : new boolean[]{true, false}) {
            for (JsonElement e : s.versions) {
                JsonObject v = e.getAsJsonObject();
                if (strict && (packageId == null || !packageId.equals(v.get("package_id").getAsString()))) continue;
                if (best == null || v.get("version").getAsLong() > best.get("version").getAsLong()) best = v;
            }
            if (best != null) break;
        }
        if (best == null) throw new Fail("暂无版本信息");
        JsonObject o = best.deepCopy();
        o.remove("package_id");
        return o;
    }

    private JsonObject config(Req r) throws Fail {
        JsonObject o = s.config.deepCopy();
        o.addProperty("android_version", version("2").get("version").getAsString());
        return ok("获取成功", o);
    }

    private JsonObject ossToken() {
        long expires = System.currentTimeMillis() + 60 * 60 * 1000L;
        String keyId = "STS." + hex(12);
        s.ossKeys.put(keyId, expires);
        JsonObject c = new JsonObject();
        // Only the key id and its expiry are stored for putObject to check. The secret and
        // SecurityToken are random and kept nowhere, so nothing signed with them is ever compared,
        // unlike Aliyun STS credentials, which OSS verifies.
        c.addProperty("AccessKeySecret", hex(20));
        c.addProperty("AccessKeyId", keyId);
        c.addProperty("Expiration", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(expires)));
        c.addProperty("SecurityToken", "CAIS" + hex(48));
        JsonObject role = new JsonObject();
        String roleId = "3" + (100000000000000L + Math.floorMod(random.nextLong(), 899999999999999L));
        role.addProperty("AssumedRoleId", roleId + ":timo-app");
        role.addProperty("Arn", "acs:ram::1000000000000000:role/timo-oss/timo-app");
        JsonObject o = new JsonObject();
        o.add("Credentials", c);
        o.addProperty("RequestId", UUID.randomUUID().toString().toUpperCase());
        o.add("AssumedRoleUser", role);
        return ok("获取成功", o);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Children of pid (provinces of country 7, then the cities of a province); without pid, every region of the level. */
    private JsonObject getRegion(Req r) {
        String pid = r.get("pid"), level = r.get("level");
        List<JsonObject> rows = new ArrayList<>();
        for (State.Region g : s.regions.values()) {
            boolean match = pid != null && !pid.isEmpty() ? g.pid.equals(pid) : level != null && level.equals(g.level);
            if (match) rows.add(State.area(g));
        }
        return list("获取成功", rows);
    }

    // ---- profile -------------------------------------------------------------------------------------------

    /** updateUserInfoField and updateUserInfo merge the fields sent; a photo list sent replaces the stored one. */
    private JsonObject update(Req r, boolean whole) throws Fail {
        State.User me = r.user();
        Map<String, String> p = r.p;
        boolean any = false;
        if (p.containsKey("nickname")) {
            String nick = r.get("nickname");
            if (nick.isEmpty()) throw new Fail("昵称不能为空");
            if (nick.length() > 20) throw new Fail("昵称不能超过20个字");
            any = true;
        }
        if (p.containsKey("avatar") && r.get("avatar").isEmpty()) throw new Fail("头像不能为空");
        if (p.containsKey("birthday")) {
            Integer age = State.age(r.get("birthday"));
            if (age == null || !r.get("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail("生日格式有误");
            if (age < 18) throw new Fail("年龄不能小于18岁");
            if (age > 90) throw new Fail("年龄不能大于90岁");
        }
        String country = p.containsKey("country_id") ? r.get("country_id") : me.countryId;
        String province = p.containsKey("province_id") ? r.get("province_id") : me.provinceId;
        String city = p.containsKey("city_id") ? r.get("city_id") : me.cityId;
        if (p.containsKey("country_id") || p.containsKey("province_id") || p.containsKey("city_id")) {
            State.Region c = s.regions.get(country), pr = s.regions.get(province), ci = s.regions.get(city);
            if (c == null || !"1".equals(c.level) || (province != null && (pr == null || !pr.pid.equals(country)))
                    || (city != null && (ci == null || province == null || !ci.pid.equals(province)))) {
                throw new Fail("所选地区不存在");
            }
        }
        for (String k : State.PROFILE) {
            String v = r.get(k);
            if (v == null) continue;
            List<String> allowed = s.optionValues(k);
            if (allowed != null && !allowed.contains(v)) throw new Fail("资料选项有误: " + k);
        }
        // all checked: apply
        if (p.containsKey("nickname")) me.nickname = r.get("nickname");
        if (p.containsKey("avatar")) me.avatar = r.get("avatar");
        if (p.containsKey("birthday")) me.birthday = r.get("birthday");
        if (p.containsKey("country_id") || p.containsKey("province_id") || p.containsKey("city_id")) {
            me.countryId = country;
            me.provinceId = province;
            me.cityId = city;
        }
        for (String k : new String[]{"avatar", "birthday", "country_id", "province_id", "city_id"}) any |= p.containsKey(k);
        for (String k : State.PROFILE) {
            String v = r.get(k);
            if (v != null) {
                me.profile.put(k, v);
                any = true;
            }
        }
        if (p.containsKey("public_photos")) me.publicPhotos = photos(r.get("public_photos"));
        if (p.containsKey("private_photos")) me.privatePhotos = photos(r.get("private_photos"));
        any |= whole || p.containsKey("public_photos") || p.containsKey("private_photos");
        if (!any) throw new Fail("没有需要修改的资料");
        me.updatedAt = System.currentTimeMillis();
        return ok(whole ? "保存成功" : "修改成功");
    }

    private static List<String> photos(String joined) {
        List<String> l = new ArrayList<>();
        if (joined == null) return l;
        for (String u : joined.split(",")) if (!u.trim().isEmpty()) l.add(u.trim());
        return l;
    }

    private JsonObject viewUser(Req r) throws Fail {
        State.User me = r.user();
        State.User u = r.other("user_id");
        if (u != me) s.viewsOf.computeIfAbsent(u.id, k -> new HashMap<>()).put(me.id, System.currentTimeMillis());
        return ok("获取成功", s.user(u, me));
    }

    // ---- member lists --------------------------------------------------------------------------------------

    /** nearMeIndex ("near"), onlineIndex ("online") and newlyJoinedIndex ("new"): filtered, ordered, 10 a page. */
    private JsonObject members(Req r, String kind) throws Fail {
        State.User me = r.user();
        long now = System.currentTimeMillis();
        double[] from = State.point(r.get("point"));
        if (from == null && me.lng != null) from = new double[]{me.lng, me.lat};
        if (kind.equals("near") && from == null) throw new Fail("无法获取您的位置");
        long until = Long.MAX_VALUE;
        if (r.get("now_time") != null && NUMBER.matcher(r.get("now_time")).matches()) {
            until = (long) Double.parseDouble(r.get("now_time"));
            if (until < 100_000_000_000L) until *= 1000;
        }
        Double maxKm = null;
        if (r.get("distance") != null && NUMBER.matcher(r.get("distance")).matches()) maxKm = Double.parseDouble(r.get("distance"));
        List<State.User> found = new ArrayList<>();
        Map<String, Double> dist = new HashMap<>();
        for (State.User u : s.users.values()) {
            if (u == me || !u.visible() || u.createdAt > until || !filters(r, u)) continue;
            if (kind.equals("online") && !u.online(now)) continue;
            Double d = State.distance(from, u);
            if ((kind.equals("near") || maxKm != null) && d == null) continue;
            if (maxKm != null && maxKm > 0 && d > maxKm * 1000) continue;
            dist.put(u.id, d);
            found.add(u);
        }
        Comparator<State.User> order;
        if (kind.equals("near")) order = Comparator.comparingDouble(u -> dist.get(u.id));
        else if (kind.equals("online")) order = Comparator.comparingLong((State.User u) -> -u.activeAt);
        else order = Comparator.comparingLong((State.User u) -> -u.createdAt);
        found.sort(order.thenComparing(u -> u.id));
        List<JsonObject> rows = new ArrayList<>();
        for (State.User u : page(found, r.page())) rows.add(s.searchRow(u, me, dist.get(u.id), false));
        return list("获取成功", rows);
    }

    /** The SearchParameterBean filters as JsonUtils sends them; an empty or "0" value filters nothing. */
    private boolean filters(Req r, State.User u) {
        String sex = r.get("sex");
        if (("1".equals(sex) || "2".equals(sex)) && !sex.equals(u.sex)) return false;
        if (!range(r.get("age"), State.age(u.birthday) == null ? null : (double) State.age(u.birthday))) return false;
        String h = u.profile.get("height");
        if (!range(r.get("height"), h != null && NUMBER.matcher(h).matches() ? Double.parseDouble(h) : null)) return false;
        for (String k : new String[]{"body_type", "race", "hair_color", "smoke", "drink", "marriage", "child", "education"}) {
            String want = r.get(k);
            if (want == null || want.isEmpty() || want.equals("0")) continue;
            boolean hit = false;
            for (String w : want.split(",")) hit |= w.trim().equals(u.profile.get(k));
            if (!hit) return false;
        }
        return true;
    }

    private static final Pattern RANGE = Pattern.compile("(\\d+)\\s*(?:-|~|,|至|到)\\s*(\\d+)");
    private static final Pattern AT_LEAST = Pattern.compile("(\\d+)\\s*(?:\\+|以上)");

    /** Age and height: "18-30" (also ~ , 至 到) inclusive, "40+" or "40以上" at least, one number exactly. */
    private static boolean range(String want, Double have) {
        if (want == null || want.isEmpty() || want.equals("0")) return true;
        if (have == null) return false;
        Matcher m = RANGE.matcher(want);
        if (m.find()) return have >= Double.parseDouble(m.group(1)) && have <= Double.parseDouble(m.group(2));
        m = AT_LEAST.matcher(want);
        if (m.find()) return have >= Double.parseDouble(m.group(1));
        return NUMBER.matcher(want).matches() ? have == Double.parseDouble(want) : true;
    }

    /** VIP members marked as recommended, of the sex the caller is interested in, nearest first. */
    private JsonObject recommendVip(Req r) throws Fail {
        State.User me = r.user();
        long now = System.currentTimeMillis();
        double[] from = State.point(r.get("point"));
        if (from == null && me.lng != null) from = new double[]{me.lng, me.lat};
        String interest = me.profile.get("interesting_sex");
        List<State.User> found = new ArrayList<>();
        for (State.User u : s.users.values()) {
            if (u == me || !u.recommend || !u.vip(now) || !u.visible()) continue;
            if (("1".equals(interest) || "2".equals(interest)) && !interest.equals(u.sex)) continue;
            found.add(u);
        }
        final double[] at = from;
        found.sort(Comparator.comparingDouble((State.User u) -> {
            Double d = State.distance(at, u);
            return d == null ? Double.MAX_VALUE : d;
        }).thenComparing(u -> u.id));
        List<JsonObject> rows = new ArrayList<>();
        for (State.User u : found) rows.add(s.searchRow(u, me, State.distance(at, u), true));
        return list("获取成功", rows);
    }

    private JsonObject favourites(State.User me, int page, Map<String, Long> who) {
        List<String> ids = new ArrayList<>(who.keySet());
        ids.removeIf(id -> !s.users.containsKey(id));
        ids.sort(Comparator.comparingLong((String id) -> -who.get(id)).thenComparing(id -> id));
        List<JsonObject> rows = new ArrayList<>();
        for (String id : page(ids, page)) rows.add(s.favouriteRow(s.users.get(id), me));
        return list("获取成功", rows);
    }

    /** voice/index: members' voice cards, newest refreshed first, or nearest first with sort "2"; sex filters. */
    private JsonObject voiceIndex(Req r) throws Fail {
        State.User me = r.user();
        double[] from = State.point(r.get("point"));
        if (from == null && me.lng != null) from = new double[]{me.lng, me.lat};
        String sex = r.get("sex");
        List<State.User> found = new ArrayList<>();
        for (State.User u : s.users.values()) {
            if (u == me || u.voice == null || !u.visible()) continue;
            if (("1".equals(sex) || "2".equals(sex)) && !sex.equals(u.sex)) continue;
            found.add(u);
        }
        final double[] at = from;
        if ("2".equals(r.get("sort")) && at != null) {
            found.sort(Comparator.comparingDouble((State.User u) -> {
                Double d = State.distance(at, u);
                return d == null ? Double.MAX_VALUE : d;
            }).thenComparing(u -> u.id));
        } else {
            found.sort(Comparator.comparingLong((State.User u) -> -u.voice.refreshAt).thenComparing(u -> u.id));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (State.User u : page(found, r.page())) rows.add(s.voiceRow(u));
        return list("获取成功", rows);
    }

    // ---- messages ------------------------------------------------------------------------------------------

    private State.ChatRecord chat(State.User from, State.User to, String content, String type, String source) {
        State.ChatRecord c = new State.ChatRecord();
        c.id = s.nextChatId++;
        c.time = System.currentTimeMillis();
        c.from = from.id;
        c.to = to.id;
        c.content = content;
        c.type = type;
        c.source = source;
        c.uid = UUID.randomUUID().toString().toUpperCase();
        s.chat.add(c);
        return c;
    }

    private static long afterId(Req r) {
        try {
            return Long.parseLong(r.get("chatRecordId"));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Records matching the test with an id above after, oldest first, 10 at a time; receiveTotal counts the received ones. */
    private JsonObject chatList(State.User me, long after, java.util.function.Predicate<State.ChatRecord> test,
                                java.util.function.Predicate<State.ChatRecord> received) {
        int total = 0;
        List<State.ChatRecord> found = new ArrayList<>();
        for (State.ChatRecord c : s.chat) {
            if (!test.test(c)) continue;
            if (received.test(c)) total++;
            if (c.id > after) found.add(c);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (State.ChatRecord c : page(found, 1)) rows.add(s.chatRow(c, total));
        return list("获取成功", rows);
    }

    // ---- VIP orders ----------------------------------------------------------------------------------------

    /** One pending order per user and package; the reply carries the pay info for the pay type (1 Alipay, 2 WeChat, 4 IAppPay). */
    private JsonObject createBuyVipOrder(Req r) throws Fail {
        State.User me = r.user();
        JsonObject pkg = s.vipPackages.get(r.need("vip_package_id", "请选择会员套餐"));
        if (pkg == null) throw new Fail("会员套餐不存在");
        String type = r.need("pay_type", "请选择支付方式");
        String pay = s.payConfig.get("pay").getAsString();
        if (type.equals("1") && !"1".equals(s.payConfig.get("myp_show_android").getAsString())) throw new Fail("暂不支持支付宝支付");
        if (type.equals("2") && !"1".equals(s.payConfig.get("wxpay_show").getAsString())) throw new Fail("暂不支持微信支付");
        if (type.equals("4") && !pay.equals("2")) throw new Fail("暂不支持爱贝支付");
        if (!type.equals("1") && !type.equals("2") && !type.equals("4")) throw new Fail("不支持的支付方式");
        String key = me.id + "/" + pkg.get("id").getAsString();
        State.Order o = s.orders.get(key);
        if (o == null) {
            o = new State.Order();
            o.orderNo = String.format("VIP%d%04d", System.currentTimeMillis(), s.nextOrder++ % 10000);
            o.userId = me.id;
            o.packageId = pkg.get("id").getAsString();
            o.amount = pkg.get("price").getAsString();
            o.createdAt = System.currentTimeMillis();
            s.orders.put(key, o);
        }
        o.payType = type;
        if (r.get("promoter_user_id") != null) o.promoter = r.get("promoter_user_id");
        JsonObject d = new JsonObject();
        String subject = "会员" + pkg.get("name").getAsString();
        if (type.equals("1")) {
            // The sign here is an MD5 of the order number and amount, and the string has no app_id
            // or sign_type, whereas an Alipay order string is signed with the merchant's RSA key.
            d.addProperty("mypInfo", "out_trade_no=" + o.orderNo + "&total_amount=" + o.amount + "&subject=" + subject
                    + "&timestamp=" + State.time(System.currentTimeMillis()) + "&sign=" + md5((o.orderNo + o.amount).getBytes(StandardCharsets.UTF_8)));
        } else if (type.equals("2")) {
            JsonObject w = new JsonObject();
            String nonce = hex(8), stamp = String.valueOf(System.currentTimeMillis() / 1000);
            w.addProperty("appid", s.config.get("wx_appid").getAsString());
            w.addProperty("partnerid", "1900000109");
            w.addProperty("prepayid", "wx" + o.orderNo);
            w.addProperty("noncestr", nonce);
            w.addProperty("timestamp", stamp);
            // The prepayid is built from the order number and the sign is an MD5 of the order
            // number, nonce and timestamp. WeChat Pay instead issues prepay ids itself and signs
            // the sorted request fields with the merchant API key.
            w.addProperty("sign", md5((o.orderNo + nonce + stamp).getBytes(StandardCharsets.UTF_8)));
            d.add("mhtpInfo", w);
        } else {
            JsonObject i = new JsonObject();
            i.addProperty("transid", "IAP" + o.orderNo.substring(3));
            d.add("iappPayInfo", i);
        }
        return ok("订单创建成功", d);
    }
}

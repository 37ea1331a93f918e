/*
 * Stand-in for the real backend (https://api.service.example), which can't be had: the in-memory state of the
 * replacement API server (members, tokens, SMS codes, follows, views, chat records, VIP orders, stored uploads) and
 * the JSON shapes the app's beans read (UserBean.User, SearchListBean, FavouriteBean, VoiceIndexBean, ...).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Profile fields kept as plain strings, under the names UserBean.User and the update endpoints use. */
    static final List<String> PROFILE = Arrays.asList("career", "dating_goals", "assets", "education", "annual_income",
            "height", "smoke", "drink", "lifestyle", "race", "marriage", "introduction", "signature", "identification",
            "interesting_sex", "hair_color", "child", "body_type");
    /** The nine flags of SettingBean; a new account has them all on. */
    static final List<String> SETTINGS = Arrays.asList("status_show_active_time", "status_show_view_record",
            "status_show_follow_ta", "status_show_register_time", "status_visible_in_search", "status_show_landing_place",
            "notice_messaged", "notice_followed", "notice_viewed");
    static final long ONLINE_WINDOW = 10 * 60 * 1000L;

    static final class User {
        String id, phone, password, nickname, sex, avatar, birthday, status = "1";
        String countryId, provinceId, cityId;
        Double lng, lat;
        final Map<String, String> profile = new HashMap<>();
        List<String> publicPhotos = new ArrayList<>(), privatePhotos = new ArrayList<>();
        long vipEnd;
        String authentication = "0", isRealUser = "1";
        boolean recommend, alwaysOnline;
        long activeAt, createdAt, updatedAt;
        final Map<String, String> settings = new LinkedHashMap<>();
        Voice voice;
        String coin = "0", balance = "0.00", alipay = "", alipayRealname = "";
        String device, appVersion, phoneModel, rongToken;

        boolean vip(long now) {
            return vipEnd > now;
        }

        boolean visible() {
            return "1".equals(status) && !"0".equals(settings.get("status_visible_in_search"));
        }

        boolean online(long now) {
            return alwaysOnline || now - activeAt < ONLINE_WINDOW;
        }
    }

    static final class Voice {
        String id, userId, voice, voiceSecond, description, hideSex, coin, status;
        long refreshAt, createdAt, updatedAt;
    }

    static final class Region {
        String id, pid, name, nameEn, pinyin, level, path;
    }

    static final class ChatRecord {
        long id, time;
        String from, to, content, type, source, uid;
    }

    static final class Order {
        String orderNo, userId, packageId, payType, amount, promoter;
        long createdAt;
    }

    static final class Code {
        String code;
        long expires;
    }

    // seed and configuration data
    final Map<String, Region> regions = new LinkedHashMap<>();
    JsonObject options = new JsonObject();
    JsonObject config = new JsonObject();
    JsonArray versions = new JsonArray();
    JsonObject payConfig = new JsonObject();
    JsonObject authentication = new JsonObject();
    final Map<String, JsonObject> vipPackages = new LinkedHashMap<>();
    JsonArray help = new JsonArray();
    long startedAt = System.currentTimeMillis();

    // live state
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    /** follower id -> (followed id -> when). */
    final Map<String, Map<String, Long>> following = new HashMap<>();
    /** viewed id -> (viewer id -> last view). */
    final Map<String, Map<String, Long>> viewsOf = new HashMap<>();
    final List<ChatRecord> chat = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<String, Long> ossKeys = new HashMap<>();
    final Map<String, Map<String, byte[]>> objects = new HashMap<>();
    long nextUserId = 1001, nextChatId = 1, nextOrder = 1, nextVoiceId = 1;

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone != null && u.phone.equals(phone)) return u;
        }
        return null;
    }

    boolean follows(String from, String to) {
        Map<String, Long> m = following.get(from);
        return m != null && m.containsKey(to);
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    static String time(long ms) {
        return ms <= 0 ? null : LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    static Integer age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (Exception e) {
            return null;
        }
    }

    /** Parses "lng lat" (as BaseActivity.point holds it) or "lng,lat"; null when it is not a point. */
    static double[] point(String s) {
        if (s == null) return null;
        String[] p = s.trim().split("[\\s,]+");
        if (p.length != 2) return null;
        try {
            double lng = Double.parseDouble(p[0]), lat = Double.parseDouble(p[1]);
            if (Math.abs(lng) > 180 || Math.abs(lat) > 90) return null;
            return new double[]{lng, lat};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres, or null when either side has no point. */
    static Double distance(double[] from, User u) {
        if (from == null || u.lng == null || u.lat == null) return null;
        double r = 6371000, la1 = Math.toRadians(from[1]), la2 = Math.toRadians(u.lat);
        double dLa = la2 - la1, dLo = Math.toRadians(u.lng - from[0]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static void put(JsonObject o, String k, String v) {
        if (v != null) o.addProperty(k, v);
    }

    static JsonArray strings(List<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(s);
        return a;
    }

    // ---- JSON shapes ---------------------------------------------------------------------------------------

    /** AreaBean (getRegion's rows). */
    static JsonObject area(Region r) {
        JsonObject o = new JsonObject();
        put(o, "id", r.id);
        put(o, "name", r.name);
        put(o, "name_en", r.nameEn);
        put(o, "path", r.path);
        return o;
    }

    /** LocationBean / UserBean.Location: the area and the rest of the region. */
    JsonObject location(String id) {
        Region r = id == null ? null : regions.get(id);
        if (r == null) return null;
        JsonObject o = area(r);
        put(o, "pid", r.pid);
        put(o, "name_pinyin", r.pinyin);
        put(o, "code", r.id);
        put(o, "level", r.level);
        put(o, "hide", "0");
        return o;
    }

    /** RegionBean / UserBean.Region: given only when country, province and city are all known, as the screens read all three. */
    JsonObject region(User u) {
        JsonObject c = location(u.countryId), p = location(u.provinceId), t = location(u.cityId);
        if (c == null || p == null || t == null) return null;
        JsonObject o = new JsonObject();
        o.add("country", c);
        o.add("province", p);
        o.add("city", t);
        return o;
    }

    JsonObject settings(User u) {
        JsonObject o = new JsonObject();
        for (String k : SETTINGS) put(o, k, u.settings.get(k));
        return o;
    }

    /** VoiceInfoBean / UserBean.VoiceInfo. */
    static JsonObject voice(Voice v) {
        JsonObject o = new JsonObject();
        put(o, "id", v.id);
        put(o, "user_id", v.userId);
        put(o, "voice", v.voice);
        put(o, "voice_second", v.voiceSecond);
        put(o, "description", v.description);
        put(o, "hide_sex", v.hideSex);
        put(o, "coin", v.coin);
        put(o, "refresh_at", time(v.refreshAt));
        put(o, "status", v.status);
        put(o, "created_at", time(v.createdAt));
        put(o, "updated_at", time(v.updatedAt));
        return o;
    }

    /** Active time as others may see it: hidden when the member turned status_show_active_time off. */
    static String activeAt(User u, User viewer) {
        boolean self = viewer != null && viewer.id.equals(u.id);
        return !self && "0".equals(u.settings.get("status_show_active_time")) ? null : time(u.activeAt);
    }

    /** UserBean.User, as myUserInfo, viewUser, login and register give it. */
    JsonObject user(User u, User viewer) {
        long now = System.currentTimeMillis();
        boolean self = viewer != null && viewer.id.equals(u.id);
        JsonObject o = new JsonObject();
        put(o, "id", u.id);
        put(o, "nickname", u.nickname);
        if (self) put(o, "phone", u.phone);
        put(o, "sex", u.sex);
        put(o, "avatar", u.avatar);
        put(o, "birthday", u.birthday);
        put(o, "status", u.status);
        if (u.lng != null && (self || !"0".equals(u.settings.get("status_show_landing_place")))) {
            o.addProperty("point", u.lng + " " + u.lat);
        }
        put(o, "province_id", u.provinceId);
        put(o, "city_id", u.cityId);
        put(o, "country_id", u.countryId);
        if (self || !"0".equals(u.settings.get("status_show_register_time"))) put(o, "created_at", time(u.createdAt));
        put(o, "updated_at", time(u.updatedAt));
        JsonObject region = region(u);
        if (region != null) o.add("region", region);
        for (String k : PROFILE) put(o, k, u.profile.get(k));
        o.add("public_photos", strings(u.publicPhotos));
        o.add("private_photos", strings(u.privatePhotos));
        put(o, "active_at", activeAt(u, viewer));
        o.addProperty("is_vip", u.vip(now) ? "1" : "0");
        if (u.vipEnd > 0) put(o, "vip_end_time", time(u.vipEnd));
        // Others' voice card only: the app reads voiceInfo only on another member's profile.
        if (u.voice != null && !self) o.add("voiceInfo", voice(u.voice));
        if (viewer != null && !self) o.addProperty("is_follow", follows(viewer.id, u.id) ? "1" : "0");
        put(o, "authentication", u.authentication);
        put(o, "is_real_user", u.isRealUser);
        o.add("settings", settings(u));
        return o;
    }

    /** SearchListBean: one row of the nearby, online and newly joined lists. */
    JsonObject searchRow(User u, User viewer, Double metres, boolean recommended) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        put(o, "id", u.id);
        put(o, "avatar", u.avatar);
        put(o, "nickname", u.nickname);
        put(o, "signature", u.profile.get("signature"));
        put(o, "sex", u.sex);
        put(o, "active_at", activeAt(u, viewer));
        o.addProperty("is_online", u.online(now) ? "1" : "0");
        if (u.vipEnd > 0) put(o, "vip_end_time", time(u.vipEnd));
        o.addProperty("is_vip", u.vip(now) ? "1" : "0");
        o.addProperty("is_recommend_vip", recommended ? "1" : "0");
        Integer age = age(u.birthday);
        if (age != null) o.addProperty("age", String.valueOf(age));
        put(o, "body_type", u.profile.get("body_type"));
        put(o, "authentication", u.authentication);
        put(o, "is_real_user", u.isRealUser);
        JsonObject region = region(u);
        if (region != null) o.add("region", region);
        if (metres != null && !"0".equals(u.settings.get("status_show_landing_place"))) {
            o.addProperty("distance", String.valueOf(Math.round(metres)));
        }
        o.addProperty("photo_num", u.publicPhotos.size() + u.privatePhotos.size());
        o.add("settings", settings(u));
        return o;
    }

    /** FavouriteBean: one cell of the three favourites grids. */
    JsonObject favouriteRow(User u, User viewer) {
        JsonObject o = new JsonObject();
        put(o, "id", u.id);
        put(o, "avatar", u.avatar);
        put(o, "nickname", u.nickname);
        JsonObject region = region(u);
        if (region != null) o.add("region", region);
        Integer age = age(u.birthday);
        if (age != null) o.addProperty("age", String.valueOf(age));
        put(o, "status", u.status);
        o.addProperty("me_follow", follows(viewer.id, u.id) ? "1" : "0");
        o.addProperty("is_vip", u.vip(System.currentTimeMillis()) ? "1" : "0");
        if (u.vipEnd > 0) put(o, "vip_end_time", time(u.vipEnd));
        put(o, "is_real_user", u.isRealUser);
        return o;
    }

    /** VoiceIndexBean: one voice card with its owner's profile. */
    JsonObject voiceRow(User u) {
        JsonObject o = voice(u.voice);
        put(o, "avatar", u.avatar);
        put(o, "nickname", u.nickname);
        Integer age = age(u.birthday);
        if (age != null) o.addProperty("age", String.valueOf(age));
        put(o, "sex", u.sex);
        JsonObject region = region(u);
        if (region != null) o.add("region", region);
        o.addProperty("is_online", u.online(System.currentTimeMillis()) ? "1" : "0");
        put(o, "career", u.profile.get("career"));
        return o;
    }

    /** ChatRecordBean, its content carrying the sender's name and portrait. */
    JsonObject chatRow(ChatRecord c, int receiveTotal) {
        User from = users.get(c.from);
        JsonObject sender = new JsonObject();
        put(sender, "id", c.from);
        if (from != null) {
            put(sender, "name", from.nickname);
            put(sender, "portrait", from.avatar);
        }
        JsonObject extra = new JsonObject();
        put(extra, "user_id", c.from);
        put(extra, "type", c.type);
        JsonObject content = new JsonObject();
        content.add("user", sender);
        content.add("extra", extra);
        put(content, "content", c.content);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        put(o, "source", c.source);
        put(o, "from_user_id", c.from);
        put(o, "to_user_id", c.to);
        o.addProperty("msg_timestamp", String.valueOf(c.time));
        o.addProperty("receiveTotal", receiveTotal);
        o.add("content", content);
        put(o, "msgUID", c.uid);
        o.addProperty("objectName", "RC:TxtMsg");
        o.addProperty("channelType", "PERSON");
        o.addProperty("sensitiveType", "0");
        return o;
    }

    /** The option values of one select-config list, or null when there is no such list. */
    List<String> optionValues(String key) {
        JsonElement e = options.get(key);
        if (e == null || !e.isJsonArray()) return null;
        List<String> l = new ArrayList<>();
        for (JsonElement v : e.getAsJsonArray()) l.add(v.getAsJsonObject().get("value").getAsString());
        return l;
    }
}

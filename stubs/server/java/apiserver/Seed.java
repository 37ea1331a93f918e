/*
 * Stand-in for the real backend (https://api.service.example), which can't be had: loads the replacement API
 * server's seed data (members, regions, select-config options, app configuration) from the JSON files under
 * /apiserver/ on the class path. A file of the same name in the directory named by the system property
 * apiserver.data replaces the class-path one (e.g. another version or pay configuration).
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

final class Seed {

    private static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;

    static State load() throws IOException {
        State s = new State();
        long now = s.startedAt;
        for (JsonElement e : read("regions.json").getAsJsonObject().getAsJsonArray("regions")) region(s, e.getAsJsonObject(), "0", "", 1);
        s.options = read("options.json").getAsJsonObject().getAsJsonObject("options");
        JsonObject app = read("app.json").getAsJsonObject();
        s.config = app.getAsJsonObject("config");
        s.versions = app.getAsJsonArray("versions");
        s.payConfig = app.getAsJsonObject("pay_config");
        s.authentication = app.getAsJsonObject("authentication");
        s.help = app.getAsJsonArray("help");
        for (JsonElement e : app.getAsJsonArray("vip_packages")) {
            JsonObject p = e.getAsJsonObject();
            s.vipPackages.put(p.get("id").getAsString(), p);
        }
        for (JsonElement e : read("members.json").getAsJsonObject().getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            State.User u = new State.User();
            u.id = str(m, "id");
            u.phone = str(m, "phone");
            u.password = str(m, "password");
            u.nickname = str(m, "nickname");
            u.sex = str(m, "sex");
            u.avatar = str(m, "avatar");
            u.birthday = str(m, "birthday");
            u.countryId = str(m, "country_id");
            u.provinceId = str(m, "province_id");
            u.cityId = str(m, "city_id");
            if (m.has("lng")) {
                u.lng = m.get("lng").getAsDouble();
                u.lat = m.get("lat").getAsDouble();
            }
            for (String k : State.PROFILE) {
                if (m.has(k)) u.profile.put(k, m.get(k).getAsString());
            }
            for (JsonElement p : m.getAsJsonArray("public_photos")) u.publicPhotos.add(p.getAsString());
            for (JsonElement p : m.getAsJsonArray("private_photos")) u.privatePhotos.add(p.getAsString());
            long vipDays = m.has("vip_days") ? m.get("vip_days").getAsLong() : 0;
            if (vipDays > 0) u.vipEnd = now + vipDays * DAY;
            u.authentication = str(m, "authentication");
            u.isRealUser = str(m, "is_real_user");
            u.recommend = m.has("recommend") && m.get("recommend").getAsBoolean();
            u.alwaysOnline = m.has("online") && m.get("online").getAsBoolean();
            u.activeAt = now - m.get("active_minutes_ago").getAsLong() * MINUTE;
            u.createdAt = now - m.get("joined_days_ago").getAsLong() * DAY;
            u.updatedAt = u.activeAt;
            for (String k : State.SETTINGS) u.settings.put(k, "1");
            if (m.has("settings")) {
                for (String k : m.getAsJsonObject("settings").keySet()) {
                    u.settings.put(k, m.getAsJsonObject("settings").get(k).getAsString());
                }
            }
            if (m.has("voice")) {
                JsonObject v = m.getAsJsonObject("voice");
                State.Voice voice = new State.Voice();
                voice.id = String.valueOf(s.nextVoiceId++);
                voice.userId = u.id;
                voice.voice = str(v, "voice");
                voice.voiceSecond = str(v, "voice_second");
                voice.description = str(v, "description");
                voice.hideSex = str(v, "hide_sex");
                voice.coin = str(v, "coin");
                voice.status = str(v, "status");
                voice.refreshAt = now - v.get("refresh_minutes_ago").getAsLong() * MINUTE;
                voice.createdAt = u.createdAt;
                voice.updatedAt = voice.refreshAt;
                u.voice = voice;
            }
            if (m.has("wallet")) {
                JsonObject w = m.getAsJsonObject("wallet");
                u.coin = str(w, "coin");
                u.balance = str(w, "balance");
                if (w.has("alipay")) u.alipay = str(w, "alipay");
                if (w.has("alipay_realname")) u.alipayRealname = str(w, "alipay_realname");
            }
            u.rongToken = UUID.randomUUID().toString().replace("-", "");
            s.users.put(u.id, u);
            s.nextUserId = Math.max(s.nextUserId, Long.parseLong(u.id) + 1);
        }
        return s;
    }

    /** Flattens the nested country / province / city tree, giving each its pid, level (1, 2, 3) and id path. */
    private static void region(State s, JsonObject o, String pid, String parentPath, int level) {
        State.Region r = new State.Region();
        r.id = str(o, "id");
        r.pid = pid;
        r.name = str(o, "name");
        r.nameEn = str(o, "name_en");
        r.pinyin = str(o, "name_pinyin");
        r.level = String.valueOf(level);
        r.path = parentPath.isEmpty() ? r.id : parentPath + "," + r.id;
        s.regions.put(r.id, r);
        if (o.has("children")) {
            for (JsonElement c : o.getAsJsonArray("children")) region(s, c.getAsJsonObject(), r.id, r.path, level + 1);
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonElement read(String name) throws IOException {
        String dir = System.getProperty("apiserver.data");
        if (dir != null) {
            Path p = Paths.get(dir, name);
            if (Files.isRegularFile(p)) {
                try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    return new JsonParser().parse(r);
                }
            }
        }
        InputStream in = Seed.class.getResourceAsStream("/apiserver/" + name);
        if (in == null) throw new IOException("seed file /apiserver/" + name + " is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r);
        }
    }

    private Seed() {
    }
}

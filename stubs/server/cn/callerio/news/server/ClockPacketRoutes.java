// Backend stand-in routes of the timed red packet screen: slots from the clock, grabs, grab lists, tasks.
package cn.callerio.news.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ClockPacketRoutes {
    /** The server's clock; tests may set a fixed one. */
    public static Clock clock = Clock.systemDefaultZone();

    /** Every grab, oldest first. */
    static final List<Map<String, Object>> grabs = new ArrayList<>();
    /** "uid|task_type|task_id" of the reads reported. */
    static final Set<String> reads = new HashSet<>();
    private static final Random random = new Random();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private static BackendServer server;

    static void register(BackendServer s) {
        server = s;
        s.route("GET", "/clock_packet/config", r -> config(r.uid));
        s.route("GET", "/clock_packet/task", r -> tasks(r.uid, "http://" + r.host + "/"));
        s.route("GET", "/clock_packet/receive_list", r -> receiveList(r.intParam("page", 1), r.intParam("page_size", 20),
                r.param("uid", ""), r.param("date", ""), r.param("hour_index", "")));
        s.route("POST", "/clock_packet/grab", r -> grab(r.uid, r.param("date", ""), r.param("hour_index", "")));
        s.route("POST", "/clock_packet/task_read", r -> read(r.uid, r.param("task_type", ""), r.param("task_id", "")));
        s.route("GET", "/clock_packet/page", r -> new BackendServer.Raw(
                ("<html><body><h3>" + r.param("t", "") + "</h3></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    static JsonObject seed() {
        return server.seed.getAsJsonObject("clock_packet");
    }

    private static LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    private static long epochSeconds(LocalDateTime t) {
        return t.atZone(clock.getZone()).toEpochSecond();
    }

    /** Index of the slot running at [now], or -1. */
    static int currentSlot(JsonArray slots, int minutes, LocalTime now) {
        for (int i = 0; i < slots.size(); i++) {
            LocalTime start = LocalTime.parse(slots.get(i).getAsString());
            if (!now.isBefore(start) && now.isBefore(start.plusMinutes(minutes))) return i;
        }
        return -1;
    }

    static boolean hasGrab(String uid, String date, String hourIndex) {
        for (Map<String, Object> g : grabs) {
            if (g.get("uid").equals(uid) && g.get("date").equals(date) && g.get("hour_index").equals(hourIndex)) return true;
        }
        return false;
    }

    static synchronized Map<String, Object> config(String uid) {
        JsonObject seed = seed();
        JsonArray slots = seed.getAsJsonArray("slots");
        int minutes = seed.get("slot_minutes").getAsInt();
        LocalDateTime now = now();
        LocalDate today = now.toLocalDate();
        int current = currentSlot(slots, minutes, now.toLocalTime());
        List<Map<String, Object>> timeList = new ArrayList<>();
        Map<String, Object> next = null;
        for (int i = 0; i < slots.size(); i++) {
            LocalDateTime start = today.atTime(LocalTime.parse(slots.get(i).getAsString()));
            Map<String, Object> slot = slot(slots.get(i).getAsString(), i, i == current ? 1 : 0, start);
            timeList.add(slot);
            if (next == null && start.isAfter(now)) next = slot;
        }
        if (next == null) {
            String first = slots.get(0).getAsString();
            next = slot("明天 " + first, 0, 0, today.plusDays(1).atTime(LocalTime.parse(first)));
        }
        String date = today.format(DAY);
        String hourIndex = current < 0 ? "" : String.valueOf(current);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("rule_desc", seed.get("rule_desc").getAsString());
        config.put("date", date);
        config.put("hour_index", hourIndex);
        config.put("time_list", timeList);
        config.put("completed", current >= 0 && hasGrab(uid, date, hourIndex) ? 1 : 0);
        config.put("red_bag_count", seed.get("red_bag_count").getAsString());
        config.put("next_time", next);
        return config;
    }

    private static Map<String, Object> slot(String title, int index, int current, LocalDateTime start) {
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("title", title);
        slot.put("hour_index", String.valueOf(index));
        slot.put("current", current);
        slot.put("start_time", epochSeconds(start));
        return slot;
    }

    /** Grabs the current slot's red packet for [uid] once; returns the grab. */
    public static synchronized Map<String, Object> grab(String uid, String date, String hourIndex) {
        Map<String, Object> config = config(uid);
        if (!date.equals(config.get("date")) || hourIndex.isEmpty() || !hourIndex.equals(config.get("hour_index"))) {
            throw new BackendServer.ApiError(1, "该时段红包未开抢或已结束");
        }
        if (hasGrab(uid, date, hourIndex)) throw new BackendServer.ApiError(2, "本时段红包已抢过，下个时段再来吧");
        JsonObject seed = seed();
        int min = seed.get("reward_min_cent").getAsInt(), max = seed.get("reward_max_cent").getAsInt();
        int cents = min + random.nextInt(max - min + 1);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("uid", uid);
        g.put("nickname", "用户" + (uid.length() > 4 ? uid.substring(uid.length() - 4) : uid));
        g.put("reward_num", String.format("%d.%02d", cents / 100, cents % 100));
        g.put("reward_title", "元红包");
        g.put("time", now().format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
        g.put("date", date);
        g.put("hour_index", hourIndex);
        grabs.add(g);
        return g;
    }

    /** Grabs newest first, filtered by the non-empty of uid, date and hour_index; pages from 1. */
    public static synchronized List<Map<String, Object>> receiveList(int page, int pageSize, String uid, String date, String hourIndex) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = grabs.size() - 1; i >= 0; i--) {
            Map<String, Object> g = grabs.get(i);
            if (!uid.isEmpty() && !uid.equals(g.get("uid"))) continue;
            if (!date.isEmpty() && !date.equals(g.get("date"))) continue;
            if (!hourIndex.isEmpty() && !hourIndex.equals(g.get("hour_index"))) continue;
            list.add(g);
        }
        int from = Math.min(list.size(), Math.max(0, page - 1) * pageSize);
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    /** The reading task (items read by [uid] have status 2) and the search task groups. */
    static synchronized Map<String, Object> tasks(String uid, String base) {
        JsonObject seed = seed();
        JsonObject kankan = seed.getAsJsonObject("kankan");
        List<Map<String, Object>> items = new ArrayList<>();
        int done = 0;
        for (JsonElement e : kankan.getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            boolean read = reads.contains(uid + "|1|" + o.get("banner_id").getAsString());
            if (read) done++;
            Map<String, Object> item = new LinkedHashMap<>();
            for (String k : o.keySet()) item.put(k, o.get(k).isJsonPrimitive() && o.get(k).getAsJsonPrimitive().isNumber() ? o.get(k).getAsInt() : o.get(k).getAsString());
            item.put("url", base + o.get("url").getAsString());
            item.put("status", read ? 2 : 0);
            items.add(item);
        }
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("title", kankan.get("title").getAsString());
        task.put("score", kankan.get("score").getAsInt());
        task.put("all_num", items.size());
        task.put("success_num", done);
        task.put("nav_info", kankan.get("nav_info"));
        task.put("list", items);
        Map<String, Object> sousuo = new LinkedHashMap<>();
        sousuo.put("score", seed.get("sousuo_score").getAsInt());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("kankan_list", task);
        result.put("sousuo_list", sousuo);
        JsonArray groups = seed.getAsJsonArray("new_sousuo_list").deepCopy();
        for (JsonElement g : groups) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("list")) {
                e.getAsJsonObject().addProperty("url", base + e.getAsJsonObject().get("url").getAsString());
            }
        }
        result.put("new_sousuo_list", groups);
        return result;
    }

    /** Records a read of a task's page; returns how many reads [uid] has made. */
    static synchronized int read(String uid, String taskType, String taskId) {
        reads.add(uid + "|" + taskType + "|" + taskId);
        int count = 0;
        for (String r : reads) if (r.startsWith(uid + "|")) count++;
        return count;
    }
}

/* Part of the backend stand-in (see BackendServer): the little-video feed. The recommended list and
 * the user's channel (the videos the user liked) in pages, with a draw-feed ad slot in each
 * recommended page; the detail with a play URL; likes per user; shares counted per video and user. */
package cn.callerio.news.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class LittleVideoRoutes {
    private static final int SHARE_COINS = 10;
    private static final int SHARE_COIN_TIMES = 3;

    private final BackendServer server;
    private final long startedAt = System.currentTimeMillis();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private final Map<String, Deque<String>> likedByUser = new ConcurrentHashMap<>();
    private final Map<String, int[]> shares = new ConcurrentHashMap<>();
    private final Map<String, Deque<String>> sharers = new ConcurrentHashMap<>();
    private final Map<String, Integer> userSharesToday = new ConcurrentHashMap<>();

    private LittleVideoRoutes(BackendServer server) {
        this.server = server;
        for (JsonElement e : server.seed.getAsJsonArray("little_videos")) {
            videos.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    static void register(BackendServer s) {
        LittleVideoRoutes lv = new LittleVideoRoutes(s);
        s.route("GET", "/lv/list", r -> lv.page(new ArrayList<>(lv.videos.keySet()), r, true));
        s.route("GET", "/lv/user/list", r -> lv.page(new ArrayList<>(lv.likedByUser.getOrDefault(r.uid, new LinkedList<>())), r, false));
        s.route("GET", "/lv/detail", r -> new BackendServer.Raw(lv.detail(r.param("id", ""), r.uid)));
        s.route("POST", "/lv/digg", r -> lv.digg(r.param("id", ""), r.intParam("type", 1), r.uid));
        s.route("POST", "/lv/share", r -> lv.share(r.param("id", ""), r.param("way", ""), r.uid));
        s.route("POST", "/user/wx_login", r -> {
            if (r.param("code", "").isEmpty()) throw new BackendServer.ApiError(1, "缺少授权码");
            Map<String, String> user = new LinkedHashMap<>();
            user.put("userId", r.uid == null || r.uid.isEmpty() ? "wx" + Math.abs(r.param("code", "").hashCode()) : r.uid);
            return user;
        });
    }

    private List<JsonObject> page(List<String> ids, BackendServer.Request r, boolean withAds) {
        int page = r.intParam("page", 1);
        int size = server.seed.get("little_video_page_size").getAsInt();
        int adAfter = server.seed.get("little_video_ad_after").getAsInt();
        List<JsonObject> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            items.add(item(ids.get(i), r.uid));
            if (withAds && items.size() == adAfter) {
                JsonObject ad = new JsonObject();
                ad.addProperty("id", "ad_" + page);
                ad.addProperty("drawFeedPositionId", server.seed.get("little_video_position_id").getAsString());
                items.add(ad);
            }
        }
        return items;
    }

    private JsonObject item(String id, String uid) {
        JsonObject seed = video(id);
        JsonObject item = seed.deepCopy();
        Set<String> liked = likes.getOrDefault(id, Set.of());
        int[] shared = shares.getOrDefault(id, new int[2]);
        item.addProperty("digg_num", seed.get("digg_num").getAsInt() + liked.size());
        item.addProperty("is_thumbs_up", liked.contains(uid) ? 1 : 0);
        item.addProperty("share_num", seed.get("share_num").getAsInt() + shared[0]);
        item.addProperty("share_pyq_num", seed.get("share_pyq_num").getAsInt() + shared[1]);
        item.addProperty("url", server.baseUrl() + "lv/page/" + id);
        item.addProperty("cover", server.baseUrl() + "lv/cover/" + id + ".jpg");
        item.addProperty("account_avatar", server.baseUrl() + "lv/avatar/" + seed.get("account_name").getAsString().hashCode() + ".png");
        if (item.has("ad_item")) {
            JsonObject ad = item.getAsJsonObject("ad_item");
            JsonObject label = ad.getAsJsonObject("card_label");
            long end = startedAt + label.get("expire_in").getAsLong() * 1000;
            label.addProperty("expire_at", Math.max(0, (end - System.currentTimeMillis()) / 1000));
            JsonObject jump = ad.getAsJsonObject("jump_item");
            jump.addProperty("url", server.baseUrl() + jump.get("url").getAsString().substring(1));
        }
        return item;
    }

    private JsonObject detail(String id, String uid) {
        JsonObject detail = new JsonObject();
        JsonObject seed = videos.get(id);
        detail.addProperty("success", seed != null);
        if (seed == null) return detail;
        int sharedToday = userSharesToday.getOrDefault(today(uid), 0);
        detail.addProperty("isPlayable", true);
        detail.addProperty("video_play_url", server.baseUrl() + "lv/media/" + id + ".mp4?duration=" + seed.get("duration").getAsInt()
                + "&expire=" + (System.currentTimeMillis() / 1000 + 3600));
        detail.addProperty("is_show_share_conf", sharedToday < SHARE_COIN_TIMES ? 1 : 0);
        detail.add("share_conf", shareConf(sharedToday));
        detail.addProperty("money", String.valueOf(SHARE_COINS));
        JsonArray avatars = new JsonArray();
        for (String sharer : sharers.getOrDefault(id, new LinkedList<>())) avatars.add(server.baseUrl() + "lv/avatar/" + sharer + ".png");
        detail.add("share_avatar_lists", avatars);
        return detail;
    }

    private Map<String, Object> digg(String id, int type, String uid) {
        video(id);
        Set<String> liked = likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        Deque<String> mine = likedByUser.computeIfAbsent(uid, k -> new LinkedList<>());
        mine.remove(id);
        if (type == 1) {
            liked.add(uid);
            mine.addFirst(id);
        } else {
            liked.remove(uid);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("digg_num", item(id, uid).get("digg_num").getAsInt());
        out.put("is_thumbs_up", type == 1 ? 1 : 0);
        return out;
    }

    private Object share(String id, String way, String uid) {
        video(id);
        shares.computeIfAbsent(id, k -> new int[2])[way.equals("WEIXIN_CIRCLE") ? 1 : 0]++;
        Deque<String> recent = sharers.computeIfAbsent(id, k -> new LinkedList<>());
        recent.remove(uid);
        recent.addFirst(uid);
        while (recent.size() > 3) recent.removeLast();
        int count = userSharesToday.merge(today(uid), 1, Integer::sum);
        int coins = count <= SHARE_COIN_TIMES ? SHARE_COINS : 0;
        server.addCoins(uid, coins);
        JsonObject guide = new JsonObject();
        guide.addProperty("is_show_share_conf", coins > 0 ? 1 : 0);
        guide.addProperty("share_conf_type", 1);
        guide.addProperty("beread_money", String.valueOf(SHARE_COINS));
        guide.add("share_conf", shareConf(count));
        JsonObject info = new JsonObject();
        info.add("share_guide", guide);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        out.put("code", 0);
        out.put("message", "");
        out.put("score", coins);
        out.put("items", info);
        return new BackendServer.Raw(out);
    }

    private JsonObject shareConf(int sharedToday) {
        JsonObject conf = new JsonObject();
        conf.addProperty("shareNum", sharedToday);
        conf.addProperty("shareMoney", String.valueOf(SHARE_COINS));
        conf.addProperty("share_tips", "分享给好友，今日还可得<font color='#FF4137'>"
                + Math.max(0, SHARE_COIN_TIMES - sharedToday) * SHARE_COINS + "</font>金币");
        return conf;
    }

    private JsonObject video(String id) {
        JsonObject seed = videos.get(id);
        if (seed == null) throw new BackendServer.ApiError(404, "视频不存在");
        return seed;
    }

    private static String today(String uid) {
        return LocalDate.now() + "/" + uid;
    }
}

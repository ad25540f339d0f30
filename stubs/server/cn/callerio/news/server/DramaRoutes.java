/*
 * Part of the backend stand-in (see BackendServer): the short-drama content service that the
 * short-drama SDK stand-in asks (feed pages, dramas by id, favourites per user), from the seed's
 * "dramas" and in-memory state.
 */
package cn.callerio.news.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class DramaRoutes {
    private static final Map<String, Set<Long>> favorites = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        s.route("GET", "/djx/drama/feed", r -> {
            List<JsonObject> all = dramas(s);
            int offset = Math.min(r.intParam("offset", 0), all.size());
            int end = Math.min(offset + r.intParam("count", 10), all.size());
            Map<String, Object> page = new HashMap<>();
            page.put("list", all.subList(offset, end));
            page.put("has_more", end < all.size());
            return page;
        });
        s.route("GET", "/djx/drama/list", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (String id : r.param("ids", "").split(",")) {
                for (JsonObject d : dramas(s)) if (d.get("id").getAsString().equals(id)) found.add(d);
            }
            return found;
        });
        s.route("POST", "/djx/drama/favor", r -> {
            long id = Long.parseLong(r.param("id", "0"));
            if (dramas(s).stream().noneMatch(d -> d.get("id").getAsLong() == id)) {
                throw new BackendServer.ApiError(1, "短剧不存在");
            }
            Set<Long> set = favorites.computeIfAbsent(r.uid == null ? "" : r.uid, u -> ConcurrentHashMap.newKeySet());
            if (Boolean.parseBoolean(r.param("favor", "true"))) set.add(id); else set.remove(id);
            Map<String, Object> result = new HashMap<>();
            result.put("id", id);
            result.put("favor_count", set.size());
            return result;
        });
    }

    private static List<JsonObject> dramas(BackendServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("dramas")) list.add(e.getAsJsonObject());
        return list;
    }
}

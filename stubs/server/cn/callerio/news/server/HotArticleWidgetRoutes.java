/*
 * Backend stand-in routes of the hot-article home-screen widget: the hottest articles of the seed
 * data with the coins the user earned today, the record of users who placed the widget, and the
 * article page a widget row opens.
 */
package cn.callerio.news.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class HotArticleWidgetRoutes {
    static final int HOT_LIMIT = 10;

    static void register(BackendServer s) {
        Set<String> widgetUsers = ConcurrentHashMap.newKeySet();
        s.route("GET", "/widget/hot_articles", r -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("hot_articles")) hot.add(e.getAsJsonObject());
            hot.sort(Comparator.comparingInt((JsonObject a) -> a.get("read_count").getAsInt()).reversed());
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonObject a : hot.subList(0, Math.min(HOT_LIMIT, hot.size()))) {
                Map<String, String> article = new HashMap<>();
                article.put("id", a.get("id").getAsString());
                article.put("title", a.get("title").getAsString());
                article.put("url", "http://" + r.host + "/widget/article?id=" + a.get("id").getAsString());
                list.add(article);
            }
            Map<String, Object> items = new HashMap<>();
            items.put("list", list);
            items.put("total_score", s.coinsToday(r.uid));
            return items;
        });
        s.route("POST", "/widget/add", r -> {
            widgetUsers.add(r.uid);
            return widgetUsers.size();
        });
        s.route("GET", "/widget/article", r -> {
            for (JsonElement e : s.seed.getAsJsonArray("hot_articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("id").getAsString().equals(r.param("id", ""))) {
                    String page = a.get("title").getAsString() + "\n\n" + a.get("content").getAsString();
                    return new BackendServer.Raw(page.getBytes(StandardCharsets.UTF_8));
                }
            }
            throw new BackendServer.ApiError(404, "no such article");
        });
    }
}

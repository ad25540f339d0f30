/* Part of the backend stand-in (see BackendServer): the task center's tasks per user. */
package cn.callerio.news.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class TaskState {
    private static final Map<String, Set<String>> done = new ConcurrentHashMap<>();

    static List<JsonObject> list(BackendServer server, String uid) {
        List<JsonObject> tasks = new ArrayList<>();
        Set<String> finished = done.getOrDefault(uid, Set.of());
        for (JsonElement e : server.seed.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            task.addProperty("status", finished.contains(task.get("action").getAsString()) ? 2 : 0);
            tasks.add(task);
        }
        return tasks;
    }

    static JsonObject complete(BackendServer server, String uid, String action) {
        for (JsonObject task : list(server, uid)) {
            if (!task.get("action").getAsString().equals(action)) continue;
            if (task.get("status").getAsInt() == 2) throw new BackendServer.ApiError(1, "任务已完成");
            done.computeIfAbsent(uid, u -> ConcurrentHashMap.newKeySet()).add(action);
            server.addCoins(uid, task.get("score").getAsInt());
            task.addProperty("status", 2);
            return task;
        }
        throw new BackendServer.ApiError(2, "没有这个任务");
    }
}

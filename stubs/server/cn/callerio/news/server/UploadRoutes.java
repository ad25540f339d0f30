/*
 * Stand-in for the little-video upload part of the app's server and for the Aliyun OSS bucket the
 * app uploads to: stores the objects PUT into the configured bucket, records the videos the users
 * publish (checking that the object is there and its MD5), ranks the creators by the income their
 * videos' plays earn, lists a user's uploads and binds phone numbers to users.
 */
package cn.callerio.news.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class UploadRoutes {
    private final BackendServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final List<JsonObject> videos = new CopyOnWriteArrayList<>();
    private final Map<String, String> phones = new ConcurrentHashMap<>();

    private UploadRoutes(BackendServer server) {
        this.server = server;
        for (JsonElement video : server.seed.getAsJsonArray("little_video_uploads")) {
            videos.add(video.getAsJsonObject().deepCopy());
        }
    }

    static void register(BackendServer s) {
        UploadRoutes routes = new UploadRoutes(s);
        s.route("PUT", "*", routes::putObject);
        s.route("POST", "/littlevideo/publish", routes::publish);
        s.route("GET", "/littlevideo/earning_top", routes::earningTop);
        s.route("GET", "/littlevideo/my_uploads", routes::myUploads);
        s.route("POST", "/user/bind_phone", routes::bindPhone);
    }

    private String oss(String name) {
        return server.seed.getAsJsonObject("app_config").getAsJsonObject("oss_setting").get(name).getAsString();
    }

    /** OSS PutObject, path style: /bucket/objectKey. Another bucket is refused with OSS's error document. */
    private Object putObject(BackendServer.Request r) {
        String prefix = "/" + oss("video_bucket") + "/";
        if (!r.path.startsWith(prefix)) {
            // The RequestId in this error is a local nanosecond reading and the HostId is a fixed
            // loopback address, whereas Aliyun OSS returns its own request ID and the bucket's
            // endpoint host in these fields.
            return new BackendServer.Raw(404, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchBucket</Code>"
                    + "<Message>The specified bucket does not exist.</Message><RequestId>" + System.nanoTime()
                    + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // The stub stores whatever body arrives under the object key and checks neither a request
        // signature nor a Content-MD5 header, while Aliyun OSS checks the signature on buckets
        // that require one and rejects a body whose MD5 does not match a sent Content-MD5.
        objects.put(r.path.substring(prefix.length()), r.body);
        return new BackendServer.Raw(new byte[0]);
    }

    private Object publish(BackendServer.Request r) throws Exception {
        String url = r.param("url", "");
        String cdn = oss("video_cdn") + "/";
        byte[] data = url.startsWith(cdn) ? objects.get(url.substring(cdn.length())) : null;
        if (data == null) throw new BackendServer.ApiError(1, "视频未上传");
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        if (!md5.equals(r.param("md5", ""))) throw new BackendServer.ApiError(2, "视频校验失败");
        JsonObject video = new JsonObject();
        video.addProperty("uid", String.valueOf(r.uid));
        video.addProperty("nickname", "用户" + r.uid);
        video.addProperty("title", r.param("title", ""));
        video.addProperty("desc", r.param("desc", ""));
        video.addProperty("file_duration", r.param("file_duration", "0"));
        video.addProperty("file_size", r.param("file_size", "0"));
        video.addProperty("object_key", url.substring(cdn.length()));
        video.addProperty("play_num", 0);
        video.addProperty("status", 100);
        video.addProperty("upload_status1", "已发布");
        videos.add(0, video);
        return video;
    }

    /** Creators ranked by income: the plays of all their videos times the income per play. */
    private Object earningTop(BackendServer.Request r) {
        double perPlay = server.seed.get("little_video_income_per_play").getAsDouble();
        Map<String, long[]> byUser = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject video : videos) {
            String uid = video.get("uid").getAsString();
            names.putIfAbsent(uid, video.get("nickname").getAsString());
            long[] sums = byUser.computeIfAbsent(uid, k -> new long[2]);
            sums[0] += video.get("play_num").getAsLong();
            sums[1]++;
        }
        List<String> order = new ArrayList<>(byUser.keySet());
        order.sort(Comparator.<String>comparingLong(u -> -byUser.get(u)[0]).thenComparingLong(u -> -byUser.get(u)[1]));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : order.subList(0, Math.min(20, order.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rank", rows.size() + 1);
            row.put("nickname", names.get(uid));
            row.put("video_num", byUser.get(uid)[1]);
            row.put("income", String.format(Locale.US, "%.2f", byUser.get(uid)[0] * perPlay));
            rows.add(row);
        }
        return rows;
    }

    private Object myUploads(BackendServer.Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject video : videos) {
            if (video.get("uid").getAsString().equals(String.valueOf(r.uid))) mine.add(video);
        }
        return mine;
    }

    private Object bindPhone(BackendServer.Request r) {
        String phone = r.param("phone", "");
        if (!phone.matches("1[3-9]\\d{9}")) throw new BackendServer.ApiError(1, "请输入正确的手机号");
        for (Map.Entry<String, String> bound : phones.entrySet()) {
            if (bound.getValue().equals(phone) && !bound.getKey().equals(r.uid)) {
                throw new BackendServer.ApiError(2, "该手机号已绑定其他账号");
            }
        }
        phones.put(String.valueOf(r.uid), phone);
        return Map.of("phone", phone);
    }
}

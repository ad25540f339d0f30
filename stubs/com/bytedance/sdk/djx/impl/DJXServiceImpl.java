// Part of the short-drama SDK stand-in: the content service. It asks the drama content server
// (the address DJXSdk.init was given) for dramas and favourites, keeps the watch history on the
// device and answers on the main thread.
package com.bytedance.sdk.djx.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DJXServiceImpl implements IDJXService {
    private final String host;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Long, Integer> history = new HashMap<>();

    public DJXServiceImpl(String host) {
        this.host = host;
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback) {
        StringBuilder s = new StringBuilder();
        for (Long id : ids) s.append(s.length() == 0 ? "" : ",").append(id);
        call(new Request.Builder().url(host + "drama/list?ids=" + s).build(), callback, (items, others) -> dramas(items));
    }

    /** One page of the recommended feed; DJXOthers.hasMore tells whether more follow. */
    public void requestFeed(int offset, int count, IDJXCallback<List<DJXDrama>> callback) {
        call(new Request.Builder().url(host + "drama/feed?offset=" + offset + "&count=" + count).build(), callback, (items, others) -> {
            others.hasMore = items.getAsJsonObject().get("has_more").getAsBoolean();
            return dramas(items.getAsJsonObject().get("list"));
        });
    }

    @Override
    public void favorDrama(long id, boolean favor, IDJXCallback<Object> callback) {
        FormBody body = new FormBody.Builder().add("id", String.valueOf(id)).add("favor", String.valueOf(favor)).build();
        call(new Request.Builder().url(host + "drama/favor").post(body).build(), callback, (items, others) -> items);
    }

    /** Records the episode being watched; later results carry it as DJXDrama.index. */
    public void markWatched(long id, int index) {
        history.put(id, index);
    }

    private List<DJXDrama> dramas(JsonElement items) {
        List<DJXDrama> list = gson.fromJson(items, new TypeToken<List<DJXDrama>>() { }.getType());
        for (DJXDrama d : list) {
            Integer watched = history.get(d.id);
            if (watched != null) d.index = watched;
        }
        return list;
    }

    private interface Parser<T> {
        T parse(JsonElement items, DJXOthers others);
    }

    private <T> void call(Request request, IDJXCallback<T> callback, Parser<T> parser) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new DJXError(-1, String.valueOf(e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                main.post(() -> {
                    JsonObject json = gson.fromJson(text, JsonObject.class);
                    if (!json.get("success").getAsBoolean()) {
                        callback.onError(new DJXError(json.get("code").getAsInt(), json.get("message").getAsString()));
                        return;
                    }
                    DJXOthers others = new DJXOthers();
                    callback.onSuccess(parser.parse(json.get("items"), others), others);
                });
            }
        });
    }
}

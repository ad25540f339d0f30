// Stand-in for the VOD SceneKit library (com.bytedance.volc.vod.scenekit): the short-video
// preload strategy. It keeps the feed's playable items in order; with no decoder nothing is
// fetched ahead.
package com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoStrategy {
    private static final List<VideoItem> items = new ArrayList<>();

    public static synchronized void setItems(List<VideoItem> list) {
        items.clear();
        appendItems(list);
    }

    public static synchronized void appendItems(List<VideoItem> list) {
        if (list == null) return;
        for (VideoItem item : list) {
            if (item != null && item.getUrl() != null && !item.getUrl().isEmpty()) items.add(item);
        }
    }

    public static synchronized List<VideoItem> getItems() {
        return new ArrayList<>(items);
    }
}

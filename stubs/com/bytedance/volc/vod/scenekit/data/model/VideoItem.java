// Stand-in for the VOD SceneKit library (com.bytedance.volc.vod.scenekit): one video of a feed.
package com.bytedance.volc.vod.scenekit.data.model;

public class VideoItem {
    private final String vid;
    private final String url;
    private final String cover;

    private VideoItem(String vid, String url, String cover) {
        this.vid = vid;
        this.url = url;
        this.cover = cover;
    }

    public static VideoItem createUrlItem(String vid, String url, String cover) {
        return new VideoItem(vid, url, cover);
    }

    public String getVid() { return vid; }

    public String getUrl() { return url; }

    public String getCover() { return cover; }
}

// Stand-in for the VOD PlayerKit library (com.bytedance.playerkit): a media source given by URL.
// With no decoder, the stand-in reads the media's length and the URL's expiry from the URL's
// query ("duration" in seconds, "expire" in epoch seconds); a URL without a duration lasts 15 s.
package com.bytedance.playerkit.player.source;

import android.net.Uri;

public class MediaSource {
    private final String mediaId;
    private final String url;
    private final String coverUrl;

    private MediaSource(String mediaId, String url, String coverUrl) {
        this.mediaId = mediaId;
        this.url = url;
        this.coverUrl = coverUrl;
    }

    public static MediaSource createUrlSource(String mediaId, String url, String coverUrl) {
        return new MediaSource(mediaId, url, coverUrl);
    }

    public String getMediaId() { return mediaId; }

    public String getUrl() { return url; }

    public String getCoverUrl() { return coverUrl; }

    public long getDuration() {
        String seconds = query("duration");
        return seconds == null ? 15000L : (long) (Double.parseDouble(seconds) * 1000);
    }

    /** Epoch milliseconds after which the URL no longer plays, or 0 for none. */
    public long getExpireTime() {
        String epochSeconds = query("expire");
        return epochSeconds == null ? 0L : Long.parseLong(epochSeconds) * 1000;
    }

    private String query(String key) {
        if (url == null || url.isEmpty()) return null;
        return Uri.parse(url).getQueryParameter(key);
    }
}

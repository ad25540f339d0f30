// Stand-in for the VOD PlayerKit library (com.bytedance.playerkit): the view a source plays in.
// Without a renderer it shows a black surface.
package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.source.MediaSource;

public class VideoView extends FrameLayout {
    private MediaSource source;
    PlaybackController controller;

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void bindDataSource(MediaSource source) {
        this.source = source;
    }

    public MediaSource getDataSource() {
        return source;
    }

    public PlaybackController controller() {
        return controller;
    }
}

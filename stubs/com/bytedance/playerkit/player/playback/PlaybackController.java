// Stand-in for the VOD PlayerKit library (com.bytedance.playerkit): binds one VideoView at a time
// to one player and passes the player's events to the playback listeners. Main thread only.
package com.bytedance.playerkit.player.playback;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.utils.event.Dispatcher;

public class PlaybackController {
    private final Dispatcher dispatcher = new Dispatcher();
    private VideoView videoView;
    private Player player;

    public void bind(VideoView view) {
        if (videoView == view) return;
        if (videoView != null) videoView.controller = null;
        videoView = view;
        if (view != null) view.controller = this;
    }

    public VideoView videoView() {
        return videoView;
    }

    public Player player() {
        return player;
    }

    /** Starts the bound view's source, resuming the player when it already holds that source. */
    public void startPlayback() {
        if (videoView == null) return;
        MediaSource source = videoView.getDataSource();
        if (player != null && player.getDataSource() == source
                && player.getState() != Player.STATE_ERROR) {
            player.start();
            return;
        }
        if (player != null) player.release();
        player = new Player(dispatcher);
        player.setDataSource(source);
        player.prepare();
        player.start();
    }

    public void pausePlayback() {
        if (player != null) player.pause();
    }

    public void stopPlayback() {
        if (player == null) return;
        player.stop();
        player.release();
        player = null;
        bind(null);
    }

    public void addPlaybackListener(Dispatcher.EventListener listener) {
        dispatcher.addEventListener(listener);
    }

    public void removePlaybackListener(Dispatcher.EventListener listener) {
        dispatcher.removeEventListener(listener);
    }
}

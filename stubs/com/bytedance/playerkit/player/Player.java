// Stand-in for the VOD PlayerKit library (com.bytedance.playerkit): a player without a decoder that
// plays its source by the clock. It sends the state events (prepared 2003, started 2004, paused
// 2005, stopped 2006, released 2007, completed 2008, error 2009) and progress (3012) every 500 ms.
package com.bytedance.playerkit.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.playerkit.player.event.InfoProgressUpdate;
import com.bytedance.playerkit.player.event.StateError;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;

public class Player {
    public static final int STATE_PREPARED = 2003;
    public static final int STATE_STARTED = 2004;
    public static final int STATE_PAUSED = 2005;
    public static final int STATE_STOPPED = 2006;
    public static final int STATE_RELEASED = 2007;
    public static final int STATE_COMPLETED = 2008;
    public static final int STATE_ERROR = 2009;
    public static final int INFO_PROGRESS_UPDATE = 3012;

    private static final long TICK_MS = 500;

    private final Dispatcher dispatcher;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private MediaSource source;
    private int state;
    private boolean looping;
    private long position;
    private long startedAt;

    public Player(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setDataSource(MediaSource source) {
        this.source = source;
    }

    public MediaSource getDataSource() {
        return source;
    }

    /**
     * Only the URL and its expiry time are checked here; no media is opened or read before the
     * prepared event goes out.
     */
    public void prepare() {
        if (source == null || TextUtils.isEmpty(source.getUrl())) {
            fail(new PlayerException(PlayerException.CODE_SOURCE_INVALID, "no play url"));
            return;
        }
        if (source.getExpireTime() > 0 && source.getExpireTime() < System.currentTimeMillis()) {
            fail(new PlayerException(PlayerException.CODE_URL_EXPIRED, "play url expired"));
            return;
        }
        position = 0;
        state = STATE_PREPARED;
        dispatcher.dispatchEvent(new Event(STATE_PREPARED));
    }

    public void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED) return;
        if (state == STATE_COMPLETED) position = 0;
        state = STATE_STARTED;
        startedAt = SystemClock.uptimeMillis() - position;
        dispatcher.dispatchEvent(new Event(STATE_STARTED));
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (state != STATE_STARTED) return;
        position = currentPosition();
        handler.removeCallbacks(tick);
        state = STATE_PAUSED;
        dispatcher.dispatchEvent(new Event(STATE_PAUSED));
    }

    public void stop() {
        if (state != STATE_STARTED && state != STATE_PAUSED) return;
        handler.removeCallbacks(tick);
        state = STATE_STOPPED;
        dispatcher.dispatchEvent(new Event(STATE_STOPPED));
    }

    public void release() {
        handler.removeCallbacks(tick);
        state = STATE_RELEASED;
        dispatcher.dispatchEvent(new Event(STATE_RELEASED));
    }

    public void seekTo(long ms) {
        position = Math.max(0, Math.min(ms, getDuration()));
        if (state == STATE_STARTED) startedAt = SystemClock.uptimeMillis() - position;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getState() {
        return state;
    }

    /**
     * The duration is whatever the source carries, not one read from media, so a source without
     * one gives zero and playback completes at the first tick.
     */
    public long getDuration() {
        return source == null ? 0 : source.getDuration();
    }

    public long getCurrentPosition() {
        return state == STATE_STARTED ? currentPosition() : position;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    private long currentPosition() {
        return Math.min(SystemClock.uptimeMillis() - startedAt, getDuration());
    }

    private void tick() {
        long pos = currentPosition();
        dispatcher.dispatchEvent(new InfoProgressUpdate(pos, getDuration()));
        if (state != STATE_STARTED) return;
        if (pos < getDuration()) {
            handler.postDelayed(tick, TICK_MS);
        } else if (looping) {
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MS);
        } else {
            position = pos;
            state = STATE_COMPLETED;
            dispatcher.dispatchEvent(new Event(STATE_COMPLETED));
        }
    }

    private void fail(PlayerException e) {
        state = STATE_ERROR;
        dispatcher.dispatchEvent(new StateError(e));
    }
}

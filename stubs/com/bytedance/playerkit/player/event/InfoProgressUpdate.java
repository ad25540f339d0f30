// Stand-in for the VOD PlayerKit library (com.bytedance.playerkit): progress event (3012).
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.utils.event.Event;

public class InfoProgressUpdate extends Event {
    public long currentPosition;
    public long duration;

    public InfoProgressUpdate(long currentPosition, long duration) {
        super(Player.INFO_PROGRESS_UPDATE);
        this.currentPosition = currentPosition;
        this.duration = duration;
    }
}

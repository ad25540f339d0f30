// Stand-in for the VOD PlayerKit library (com.bytedance.playerkit): error state event (2009).
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.PlayerException;
import com.bytedance.playerkit.utils.event.Event;

public class StateError extends Event {
    public PlayerException e;

    public StateError(PlayerException e) {
        super(Player.STATE_ERROR);
        this.e = e;
    }
}

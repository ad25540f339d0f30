// Stand-in for the VOD PlayerKit library (com.bytedance.playerkit): a player event with its code.
package com.bytedance.playerkit.utils.event;

public class Event {
    private final int code;

    public Event(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> T cast(Class<T> clazz) {
        return clazz.isInstance(this) ? (T) this : null;
    }
}

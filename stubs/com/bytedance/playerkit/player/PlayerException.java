// Stand-in for the VOD PlayerKit library (com.bytedance.playerkit): a playback error with its code.
package com.bytedance.playerkit.player;

public class PlayerException extends Exception {
    /** The play URL has expired. */
    public static final int CODE_URL_EXPIRED = -499897;
    /** The source cannot be played. */
    public static final int CODE_SOURCE_INVALID = -499799;

    private final int code;

    public PlayerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

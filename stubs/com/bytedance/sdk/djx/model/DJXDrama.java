// Stand-in for the short-drama SDK's drama model (com.bytedance.sdk.djx.model.DJXDrama).
package com.bytedance.sdk.djx.model;

import java.io.Serializable;

public class DJXDrama implements Serializable {
    public long id;
    public String title;
    public String desc;
    /** 0 = finished, 1 = still running. */
    public int status;
    /** Number of episodes. */
    public int total;
    /** The episode last watched (1-based), 0 if none. */
    public int index;
    /** Length of one episode in seconds. */
    public int duration;
}

// Stand-in for the short-drama SDK's draw-feed listener
// (com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener). Every page's map carries
// drama_id (Long), title, desc, status (Integer, 0 = finished), total and index (Integer).
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public abstract class IDJXDrawListener {
    public void onDJXPageChange(int position, Map<String, Object> map) {
    }

    public void onDJXVideoPlay(Map<String, Object> map) {
    }

    public void onDJXVideoContinue(Map<String, Object> map) {
    }

    public void onDJXVideoOver(Map<String, Object> map) {
    }

    public void onDJXVideoCompletion(Map<String, Object> map) {
    }

    /** The overlay drawn over a page; null for none. */
    public View createCustomView(ViewGroup container, Map<String, Object> map) {
        return null;
    }
}

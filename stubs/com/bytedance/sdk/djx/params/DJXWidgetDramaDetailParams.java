// Stand-in for the short-drama SDK's drama-detail parameters
// (com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDrama;

public class DJXWidgetDramaDetailParams {
    public DJXDrama mDrama;
    public int mIndex = 1;

    public static DJXWidgetDramaDetailParams obtain(DJXDrama drama) {
        DJXWidgetDramaDetailParams params = new DJXWidgetDramaDetailParams();
        params.mDrama = drama;
        return params;
    }

    public DJXWidgetDramaDetailParams index(int index) {
        mIndex = index;
        return this;
    }
}

// Stand-in for the short-drama SDK's entry point (com.bytedance.sdk.djx.DJXSdk): it is started with
// the address of the drama content service and hands out the service and the widget factory.
package com.bytedance.sdk.djx;

import android.content.Context;

import com.bytedance.sdk.djx.impl.DJXServiceImpl;
import com.bytedance.sdk.djx.impl.DJXPlayFragment;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public final class DJXSdk {
    private static Context sContext;
    private static DJXServiceImpl sService;
    private static IDJXWidgetFactory sFactory;

    private DJXSdk() {
    }

    public static void init(Context context, String host) {
        sContext = context.getApplicationContext();
        sService = new DJXServiceImpl(host);
        sFactory = new IDJXWidgetFactory() {
            @Override
            public IDJXWidget createDraw(DJXWidgetDrawParams params) {
                return DJXPlayFragment.feed(params.mListener);
            }

            @Override
            public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
                return DJXPlayFragment.detail(params.mDrama, params.mIndex);
            }
        };
    }

    public static boolean isStartSuccess() {
        return sService != null;
    }

    public static Context context() {
        return sContext;
    }

    public static IDJXService service() {
        return sService;
    }

    public static IDJXWidgetFactory factory() {
        return sFactory;
    }
}

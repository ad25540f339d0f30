/*
 * Wraps DJXSdk. init starts it with an address built from the api_base_url resource, and the two
 * loaders check isStartSuccess before asking the SDK factory for a draw feed or a drama detail
 * widget.
 */
package cn.callerio.news.ui.drama.utils

import android.content.Context
import cn.callerio.news.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams

/** Starts the short-drama SDK and creates its widgets; null while the SDK is not started. */
object DJXHolder {

    fun init(context: Context) {
        // trimEnd drops trailing slashes so exactly one separates the base from djx/; a base
        // ending "api/" gives "api/djx/".
        DJXSdk.init(context, context.getString(R.string.api_base_url).trimEnd('/') + "/djx/")
    }

    fun loadDramaDraw(params: DJXWidgetDrawParams?, listener: IDJXDrawListener): IDJXWidget? {
        if (!DJXSdk.isStartSuccess()) return null
        // With null params a fresh default is obtained, and the listener is set on whichever
        // params object is used.
        return DJXSdk.factory().createDraw((params ?: DJXWidgetDrawParams.obtain()).listener(listener))
    }

    fun loadDramaDetail(drama: DJXDrama, index: Int): IDJXWidget? {
        if (!DJXSdk.isStartSuccess()) return null
        return DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(drama).index(index))
    }
}

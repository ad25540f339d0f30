/*
 * Builds and sends analytics events to the Sensors SDK. Each helper wraps a fixed event name and
 * fixed property keys in a SensorParam, and track turns its property map into a JSONObject for the
 * shared SensorsDataAPI instance. Element events are keyed by page_name, pop events by
 * window_name.
 */
package cn.callerio.news.service.point.sensors

import cn.callerio.news.service.point.sensors.bean.base.SensorParam
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Hands the app's analytics events to the Sensors SDK. */
object SensorsUtils {
    @JvmStatic
    fun track(param: SensorParam) {
        SensorsDataAPI.sharedInstance().track(param.event, JSONObject(param.properties))
    }

    @JvmStatic
    fun trackElementClickEvent(page: String, elementId: String, elementTitle: String?) =
        track(SensorParam("ElementClick", "page_name" to page, "element_id" to elementId, "element_title" to elementTitle))

    @JvmStatic
    fun trackElementShowEvent(page: String, elementId: String, elementTitle: String?) =
        track(SensorParam("ElementShow", "page_name" to page, "element_id" to elementId, "element_title" to elementTitle))

    /**
     * Pop events carry window_title instead of page_name, plus a free-form extra property.
     */
    @JvmStatic
    fun trackShowEventByPop(windowName: String, title: String?, extra: String?) =
        track(SensorParam("PopShow", "window_name" to windowName, "window_title" to title, "extra" to extra))

    @JvmStatic
    fun trackElementClickEventByPop(windowName: String, elementId: String, title: String?) =
        track(SensorParam("PopClick", "window_name" to windowName, "element_id" to elementId, "element_title" to title))
}

/*
 * Models an analytics event as a name plus a property map. Subclasses fix the event name and the
 * keys, and track sends the event through SensorsUtils.
 */
package cn.callerio.news.service.point.sensors.bean.base

import cn.callerio.news.service.point.sensors.SensorsUtils

/** One analytics event with its properties. */
open class SensorParam(val event: String, vararg properties: Pair<String, Any?>) {
    /**
     * mapOf keeps the vararg order, and a repeated key keeps its last value.
     */
    val properties: Map<String, Any?> = mapOf(*properties)

    fun track() = SensorsUtils.track(this)
}

class SensorAppViewTypeStatusParam(pageName: String, pageTitle: String, status: String, userState: String) :
    SensorParam("AppViewScreen", "page_name" to pageName, "page_title" to pageTitle, "status" to status, "user_state" to userState)

class SensorViewExitTypeStatusParam(pageName: String, pageTitle: String, duration: String, userState: String) :
    SensorParam("AppViewExit", "page_name" to pageName, "page_title" to pageTitle, "duration" to duration, "user_state" to userState)

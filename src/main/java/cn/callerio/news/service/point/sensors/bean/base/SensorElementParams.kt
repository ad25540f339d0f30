/*
 * Prebuilt ElementClick and ElementShow events with the same keys as SensorsUtils' element
 * helpers; the click form also carries status and a content_id that is null when omitted.
 */
package cn.callerio.news.service.point.sensors.bean.base

class SensorElementClickParam(page: String, elementId: String, elementTitle: String, status: String, contentId: String? = null) :
    SensorParam("ElementClick", "page_name" to page, "element_id" to elementId, "element_title" to elementTitle,
        "status" to status, "content_id" to contentId)

class SensorElementShowParam(page: String, elementId: String, elementTitle: String?) :
    SensorParam("ElementShow", "page_name" to page, "element_id" to elementId, "element_title" to elementTitle)

/*
 * A fragment supplies its Sensors page name and page title through these getters.
 */
package cn.callerio.news.service.point.sensors

interface IFragmentSensorsTrackerListener {
    fun getSensorsPageName(): String
    fun getSensorsPageTitle(): String
}

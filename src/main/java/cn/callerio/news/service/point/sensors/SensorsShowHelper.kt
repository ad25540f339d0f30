package cn.callerio.news.service.point.sensors

/** Sends each show event of a list item once until the list's page clears it. */
object SensorsShowHelper {
    private val clockPacketKKZA = HashSet<String>()

    @JvmStatic
    fun trackClockPacketKKZA(page: String, key: String, title: String?) {
        if (clockPacketKKZA.add(key)) {
            SensorsUtils.trackElementShowEvent(page, "timing_red_task_coin_button", title ?: "")
        }
    }

    @JvmStatic
    fun clearClockPacketKKZA() = clockPacketKKZA.clear()
}

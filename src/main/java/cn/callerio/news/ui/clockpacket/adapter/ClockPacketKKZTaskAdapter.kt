/*
 * Binds reading-task items to rows and reports the ones the user has seen. convert shows the
 * title, the score with a plus sign (score 10 shows "+10") and a label picked by status 2 or any
 * other. taskListReport walks the visible positions and hands each item to SensorsShowHelper,
 * which skips keys it has already sent.
 */
package cn.callerio.news.ui.clockpacket.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import cn.callerio.news.R
import cn.callerio.news.model.clockpacket.KKZTaskItem
import cn.callerio.news.service.point.sensors.SensorsShowHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The reading-task articles, in a horizontal row. */
class ClockPacketKKZTaskAdapter : BaseQuickAdapter<KKZTaskItem, BaseViewHolder>(R.layout.item_clock_packet_kkz_task) {
    override fun convert(holder: BaseViewHolder, item: KKZTaskItem) {
        holder.setText(R.id.kkzItemTitle, item.title)
            .setText(R.id.kkzItemScore, "+${item.score}")
            .setText(R.id.kkzItemStatus, if (item.status == 2) "已读" else "去阅读")
    }

    /** Reports the items now on screen as shown (each once per page). */
    fun taskListReport() {
        val manager = recyclerViewOrNull?.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so nothing is
        // reported.
        if (first < 0) return
        for (i in first..manager.findLastVisibleItemPosition()) {
            val item = getItemOrNull(i) ?: continue
            // Without a banner_id the position string becomes the key; position 3 gives "3".
            SensorsShowHelper.trackClockPacketKKZA("timing_red_packet_page", item.banner_id ?: "$i", item.title)
        }
    }
}

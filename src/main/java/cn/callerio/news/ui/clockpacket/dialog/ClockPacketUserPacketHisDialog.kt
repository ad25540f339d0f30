/*
 * Fetches one page of the current user's grab history as soon as the dialog is built and adds one
 * text row per item to historyList. The status line shows either an empty notice, nothing, or a
 * load error. Disposing the request on dismiss stops a late response from touching the closed
 * dialog.
 */
package cn.callerio.news.ui.clockpacket.dialog

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.TextView
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.model.clockpacket.ResponseConfig
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import io.reactivex.disposables.Disposable

/** The user's own grabs, newest first, as the server lists them. */
class ClockPacketUserPacketHisDialog(activity: Activity) : Dialog(activity) {
    private var request: Disposable? = null

    init {
        setContentView(R.layout.dialog_clock_packet_history)
        findViewById<TextView>(R.id.historyClose)?.setOnClickListener { dismiss() }
        setOnDismissListener { request?.dispose() }
        // Both views must exist in the layout, or the !! fails while the dialog is being built.
        val list = findViewById<ViewGroup>(R.id.historyList)!!
        val state = findViewById<TextView>(R.id.historyState)!!
        // Only page 1 with up to 50 entries is fetched; a null user id becomes an empty uid, and
        // date and hour_index are sent empty.
        request = ApiService.getInstance().receiveList(1, 50, MyApp.getUser().userId ?: "", "", "")
            .compose(RxSchedulers.io_main())
            .subscribe({
                val items = it.items ?: emptyList()
                state.text = if (items.isEmpty()) "暂无红包记录" else ""
                items.forEach { item ->
                    val row = layoutInflater.inflate(R.layout.item_clock_packet_history, list, false) as TextView
                    row.text = "${item.time} 抢到${item.reward_num}${item.reward_title}"
                    list.addView(row)
                }
            }, {
                state.text = "加载失败，请稍后再试"
            })
    }

    companion object {
        @JvmStatic
        fun showDialog(activity: Activity, config: ResponseConfig?) = ClockPacketUserPacketHisDialog(activity).show()
    }
}

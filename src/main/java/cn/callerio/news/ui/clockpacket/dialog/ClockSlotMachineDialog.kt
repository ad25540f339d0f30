/*
 * A dialog that sends one grab request when the spin button is pressed and shows the outcome on
 * three reel views and a result line. The slot is named by config.date and the packet's
 * hour_index, or the config's hour_index when the packet has none. The dismiss listener set by
 * showDialog disposes any pending request.
 */
package cn.callerio.news.ui.clockpacket.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.model.clockpacket.ClockPacketTask
import cn.callerio.news.model.clockpacket.ResponseConfig
import cn.callerio.news.model.clockpacket.RewardPacket
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import io.reactivex.disposables.Disposable

/** The slot machine: a spin grabs the current slot's red packet on the server and shows what was won. */
class ClockSlotMachineDialog(activity: Activity, private val config: ResponseConfig, private val packet: RewardPacket) : Dialog(activity) {
    private var request: Disposable? = null
    /**
     * Lazy, so the lookups run at the first spin, after setContentView; the !! fails if the layout
     * lacks a reel.
     */
    private val reels by lazy { listOf(R.id.slotReel1, R.id.slotReel2, R.id.slotReel3).map { findViewById<TextView>(it)!! } }

    init {
        setContentView(R.layout.dialog_clock_slot_machine)
        findViewById<TextView>(R.id.slotTitle)?.text = "${packet.title}红包 · 总价值${config.red_bag_count ?: "0"}元"
        findViewById<TextView>(R.id.slotClose)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.slotSpin)?.setOnClickListener { spin(it as TextView) }
    }

    private fun spin(button: TextView) {
        // Disabling the button first keeps a second tap from sending a second grab. It is turned
        // back on only when the request fails, so after any server answer no further spin is
        // possible.
        button.isEnabled = false
        val result = findViewById<TextView>(R.id.slotResult)!!
        request = ApiService.getInstance().clockPacketGrab(config.date ?: "", packet.hour_index ?: config.hour_index ?: "")
            .compose(RxSchedulers.io_main())
            .subscribe({
                val won = it.items
                // A refused grab, or one with no items, shows the server message, or a fixed text
                // when there is none.
                if (it.success && won != null) {
                    // Keeps the digits of reward_num, left-pads them to three and takes the last
                    // three, one per reel: "0.5" gives "05" and then "005", while "12.34" gives
                    // "1234" and then "234".
                    val digits = (won.reward_num ?: "").filter { c -> c.isDigit() }.padStart(3, '0').takeLast(3)
                    reels.forEachIndexed { i, reel -> reel.text = digits[i].toString() }
                    result.text = "恭喜抢到${won.reward_num}元"
                } else {
                    result.text = it.message ?: "本时段红包已抢过"
                }
            }, {
                button.isEnabled = true
                result.text = "网络异常，请稍后再试"
            })
    }

    companion object {
        /** Shows the dialog; [onClose] runs when it is dismissed. */
        @JvmStatic
        fun showDialog(activity: Activity, config: ResponseConfig, packet: RewardPacket, task: ClockPacketTask?, onClose: () -> Unit): Dialog {
            val dialog = ClockSlotMachineDialog(activity, config, packet)
            // Runs whether the dialog closes through slotClose or back, since a cancel also
            // dismisses.
            dialog.setOnDismissListener {
                dialog.request?.dispose()
                onClose()
            }
            dialog.show()
            return dialog
        }
    }
}

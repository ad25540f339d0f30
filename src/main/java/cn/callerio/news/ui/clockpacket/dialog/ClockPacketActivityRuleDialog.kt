/*
 * Dialog that writes the given rule text into R.id.ruleDesc and closes from R.id.ruleClose; if a
 * view is missing from the layout, the safe calls skip it.
 */
package cn.callerio.news.ui.clockpacket.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import cn.callerio.news.R

/** Shows the activity rules the server sent (rule_desc). */
class ClockPacketActivityRuleDialog(activity: Activity, ruleDesc: String) : Dialog(activity) {
    init {
        setContentView(R.layout.dialog_clock_packet_rule)
        findViewById<TextView>(R.id.ruleDesc)?.text = ruleDesc
        findViewById<TextView>(R.id.ruleClose)?.setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun showDialog(activity: Activity, ruleDesc: String) = ClockPacketActivityRuleDialog(activity, ruleDesc).show()
    }
}

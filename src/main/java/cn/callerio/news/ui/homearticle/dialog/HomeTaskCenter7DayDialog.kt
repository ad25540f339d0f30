/*
 * Builds and shows a plain text dialog from a newcomer's title and description, closable by a
 * touch outside it.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import cn.callerio.news.model.NewUserInfo

/** Tells a new user about the 7-day newcomer tasks. */
class HomeTaskCenter7DayDialog(activity: Activity) : Dialog(activity) {
    fun showDialog(newUser: NewUserInfo?) {
        setContentView(TextView(context).apply {
            setPadding(48, 48, 48, 48)
            // A null user or missing fields become empty text, so the dialog still shows, possibly
            // with blank lines.
            text = "${newUser?.title.orEmpty()}\n${newUser?.desc.orEmpty()}"
        })
        setCanceledOnTouchOutside(true)
        show()
    }
}

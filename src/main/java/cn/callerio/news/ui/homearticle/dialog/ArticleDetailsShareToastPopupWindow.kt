/*
 * Shows a short dark message box centred over an anchor view and dismisses it after a set number
 * of seconds, three by default. Callers chain setTime and setMsg and call isScore before show,
 * because show builds the text view from those fields each time it runs.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A toast-like popup after a share, shown for [setTime] seconds. */
class ArticleDetailsShareToastPopupWindow(private val activity: Activity) :
    PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    private var seconds = 3
    private var message: String? = null
    private var score = false

    /**
     * A zero or negative time is ignored, so the previous value, three at first, stays in force.
     */
    fun setTime(time: Int): ArticleDetailsShareToastPopupWindow = apply { if (time > 0) seconds = time }

    fun setMsg(msg: String?): ArticleDetailsShareToastPopupWindow = apply { message = msg }

    fun isScore(score: Boolean) {
        this.score = score
    }

    fun show(anchor: View) {
        contentView = TextView(activity).apply {
            setPadding(32, 24, 32, 24)
            setBackgroundColor(0xCC000000.toInt())
            setTextColor(Color.WHITE)
            // An explicit message wins; without one, the score flag picks between the two fixed
            // success texts.
            text = message ?: if (score) "分享成功，金币已到账" else "分享成功"
        }
        showAtLocation(anchor, Gravity.CENTER, 0, 0)
        // The dismissal is posted on the anchor and checks isShowing, so a popup already closed is
        // not dismissed again.
        anchor.postDelayed({ if (isShowing) dismiss() }, seconds * 1000L)
    }
}

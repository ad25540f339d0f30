/*
 * Builds its layout in code as a vertical column of message, horizontal progress bar and
 * percentage label. showDialog sets the message and cancelability, shows or hides the bar and
 * label together, resets progress to zero and then shows the dialog. updateProgress can then be
 * called with a fraction as work advances.
 */
package cn.callerio.news.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.callerio.news.basic.utils.dp2px

/** A waiting dialog with a message and, if asked, a progress bar with its percentage. */
class LoadingProgressDialog(context: Context) : Dialog(context) {

    private val messageText = TextView(context).apply { textSize = 15F; setTextColor(0xFF222222.toInt()) }
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val percentText = TextView(context).apply { textSize = 13F; setTextColor(0xFF999999.toInt()) }

    init {
        // Must come before setContentView, because window features can't be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(24.dp2px, 20.dp2px, 24.dp2px, 20.dp2px)
            addView(messageText)
            addView(progressBar, LinearLayout.LayoutParams(220.dp2px, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(percentText)
        })
    }

    fun showDialog(message: String, cancelable: Boolean, showProgress: Boolean) {
        messageText.text = message
        setCancelable(cancelable)
        progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE
        percentText.visibility = progressBar.visibility
        // Clears any progress left over from an earlier showing.
        updateProgress(0F)
        show()
    }

    fun updateProgress(fraction: Float) {
        // A fraction from 0 to 1 maps to 0 to 100, and toInt truncates, so 0.456 shows 45%. The
        // label reads the bar's own value.
        progressBar.progress = (fraction * 100).toInt()
        percentText.text = "${progressBar.progress}%"
    }

    companion object {
        fun newInstance(context: Context) = LoadingProgressDialog(context)
    }
}

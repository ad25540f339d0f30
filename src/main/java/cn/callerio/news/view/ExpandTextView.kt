/*
 * Keeps the full content and redraws it collapsed or expanded. setText stores the text and
 * callback, then defers to setExpandState, which picks the line limit and shown text and, once
 * laid out, reports onExpand, onLoss or onCollapse. setCollapseText and setCollapseEnable change
 * nothing on screen until the next setExpandState call.
 */
package cn.callerio.news.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Text shown in [COLLAPSED_LINES] lines until expanded; tells its callback which state it is in. */
class ExpandTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var callback: ExpandTextCallback? = null
    private var expanded = false
    private var collapseEnable = true
    private var expandText = ""
    private var collapseText = ""
    private var content: CharSequence? = null

    fun setText(text: CharSequence?, expanded: Boolean, callback: ExpandTextCallback) {
        this.content = text
        this.callback = callback
        setExpandState(expanded)
    }

    fun setExpandText(text: String) {
        expandText = text
    }

    fun setCollapseText(text: String) {
        collapseText = text
    }

    fun setCollapseEnable(enable: Boolean) {
        collapseEnable = enable
    }

    fun setExpandState(expanded: Boolean) {
        // With collapse disabled the view stays collapsed, whatever is asked.
        this.expanded = expanded && collapseEnable
        ellipsize = TextUtils.TruncateAt.END
        maxLines = if (this.expanded) Int.MAX_VALUE else COLLAPSED_LINES
        text = if (this.expanded) "${content ?: ""}$collapseText" else content
        // Posted because the line count and ellipsis are only known after the new text is laid
        // out; with no layout yet, no callback runs.
        post {
            val layout = layout ?: return@post
            val cut = layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
            when {
                this.expanded -> callback?.onExpand()
                // At most two lines with no ellipsis on the last means the text fits, so onLoss; a
                // truncated last line falls through to onCollapse.
                !cut && layout.lineCount <= COLLAPSED_LINES -> callback?.onLoss()
                else -> callback?.onCollapse()
            }
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 2
    }
}

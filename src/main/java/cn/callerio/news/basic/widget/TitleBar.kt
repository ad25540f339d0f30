/*
 * White bar built in code, with the back text at the start and a bold title in the center. The
 * title starts from android:text in XML, and setTitle replaces it. The back text does nothing
 * until setBackListener gives it a click action, which replaces any earlier one.
 */
package cn.callerio.news.basic.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import cn.callerio.news.basic.utils.dp2px

/** Title bar: a back button on the left and the title (android:text in a layout) in the middle. */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val backView = TextView(context).apply {
        text = "返回"
        textSize = 15F
        setTextColor(0xFF222222.toInt())
        gravity = Gravity.CENTER_VERTICAL
        // The 16dp side padding widens the tap area of the back text.
        setPadding(16.dp2px, 0, 16.dp2px, 0)
    }

    private val titleView = TextView(context).apply {
        textSize = 17F
        setTextColor(0xFF222222.toInt())
        typeface = Typeface.DEFAULT_BOLD
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Index 0 in getText is the one attribute requested; the typed array must be recycled
        // after reading.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = a.getText(0)
        a.recycle()
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setBackListener(listener: () -> Unit) {
        backView.setOnClickListener { listener() }
    }
}

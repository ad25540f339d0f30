/*
 * Shows its text in bold, keeping the typeface family it was built with.
 */
package cn.callerio.news.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Price text: bold. */
class JdTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        // Restyles the inherited typeface rather than replacing it, so only the weight changes.
        setTypeface(typeface, Typeface.BOLD)
    }
}

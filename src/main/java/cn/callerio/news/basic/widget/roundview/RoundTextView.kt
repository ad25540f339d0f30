/*
 * A TextView given a rounded, filled background from XML attributes by RoundViewDelegate,
 * adjustable through delegate.
 */
package cn.callerio.news.basic.widget.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RoundTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    val delegate = RoundViewDelegate(this, attrs)
}

/*
 * A ConstraintLayout whose background RoundViewDelegate builds as a rounded fill from XML
 * attributes; change it later through delegate.
 */
package cn.callerio.news.basic.widget.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class RoundConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    val delegate = RoundViewDelegate(this, attrs)
}

/*
 * Replaces the view's background with one GradientDrawable, colored and rounded from the RoundView
 * attributes. The setters change that same drawable, so their edits show on the view.
 */
package cn.callerio.news.basic.widget.roundview

import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import cn.callerio.news.R

/** Gives a view a rounded, filled background (attributes rv_backgroundColor, rv_cornerRadius). */
class RoundViewDelegate(private val view: View, attrs: AttributeSet?) {
    private val background = GradientDrawable()

    init {
        val a = view.context.obtainStyledAttributes(attrs, R.styleable.RoundView)
        // Missing attributes give color 0, which is transparent, and radius 0, which gives square
        // corners.
        background.setColor(a.getColor(R.styleable.RoundView_rv_backgroundColor, 0))
        background.cornerRadius = a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0f)
        a.recycle()
        view.background = background
    }

    fun setBackgroundColor(color: Int) {
        background.setColor(color)
    }

    fun setCornerRadius(px: Float) {
        background.cornerRadius = px
    }
}

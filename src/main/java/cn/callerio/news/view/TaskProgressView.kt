/*
 * Draws a pill-shaped track and, over it, a fill from the left whose width is the progress
 * percentage of the view width.
 */
package cn.callerio.news.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A rounded progress bar, 0..100. */
class TaskProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var progress = 0
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setProgress1(percent: Int) {
        // Out-of-range input is clamped, so 150 draws full and -5 draws empty.
        progress = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height gives fully round ends.
        val r = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.parseColor("#FFE0DD")
        canvas.drawRoundRect(rect, r, r, paint)
        rect.right = width * progress / 100f
        paint.color = Color.parseColor("#FF4137")
        canvas.drawRoundRect(rect, r, r, paint)
    }
}

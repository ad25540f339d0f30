/*
 * Counts down on screen. start cancels any earlier timer, shows the view and updates the text
 * every second until it hides itself at zero; leaving the window cancels the timer.
 */
package cn.callerio.news.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Counts [start]'s seconds down on screen and runs the finish block at zero; hidden until started. */
class TaskCountDownView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var timer: CountDownTimer? = null

    fun start(time: Long, onFinish: () -> Unit) {
        timer?.cancel()
        visibility = VISIBLE
        text = "${time}s"
        timer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so 2500 ms left reads 3s rather than 2s.
                text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                visibility = GONE
                onFinish()
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }
}

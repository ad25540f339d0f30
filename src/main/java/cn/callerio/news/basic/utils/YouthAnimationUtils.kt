package cn.callerio.news.basic.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object YouthAnimationUtils {
    /** Moves [view] back and forth between the two points until its animation is cleared. */
    @JvmStatic
    fun tryStartTranslateAnimation(view: View, fromX: Float, toX: Float, fromY: Float, toY: Int, duration: Int) {
        val animation = TranslateAnimation(fromX, toX, fromY, toY.toFloat())
        animation.duration = duration.toLong()
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }
}

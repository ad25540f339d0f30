package cn.callerio.news.utils

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object AnimUtils {
    /** A looping back-and-forth move by x and y tenths of the view's own size (the pointing hand). */
    @JvmStatic
    fun transAnimationXY(x: Int, y: Int): Animation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, x / 10f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, y / 10f).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
}

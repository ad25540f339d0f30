package cn.callerio.news.mob.config

import android.view.View
import cn.callerio.news.third.zqgame.WebActivity

/** The app's own creative shown in an ad slot that has no ad. */
class VideoMediaReserve(
    val title: String?,
    val description: String?,
    val image: String,
    val icon: String,
    val videoUrl: String,
    private val landingUrl: String
) {
    fun registerViewForInteraction(views: ArrayList<View>) {
        views.forEach { view -> view.setOnClickListener { WebActivity.toWeb(it.context, landingUrl, false) } }
    }
}

package cn.callerio.news.ui.notify.scene

import java.util.concurrent.atomic.AtomicInteger

/** Where a launch comes from; SCENE_ORIGIN_ID hands out unique request codes and notification ids. */
object SceneType {
    @JvmField
    val SCENE_ORIGIN_ID = AtomicInteger(1000)

    const val WIDGET_OPEN_ARTICLE = 1
}

package cn.callerio.news.mob.cache.callback

import java.util.UUID

/** Told when an ad of a position has been loaded into the cache. */
open class ModuleMediaRequestCallback(val mediaType: String) {
    val id: String = UUID.randomUUID().toString()

    open fun mobMediaRequestSuccess(mobId: String, positionId: String) {}
}

package cn.callerio.news.mob.cache

import cn.callerio.news.mob.cache.callback.ModuleMediaRequestCallback
import com.youth.mob.media.type.view.drawFeed.MobDrawFeedLoader
import com.youth.mob.media.type.view.drawFeed.MobDrawFeedMedia
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Loaded draw-feed ads by position id, waiting to be shown. */
object ModuleMediaCacheManager {
    private val cache = ConcurrentHashMap<String, ArrayDeque<MobDrawFeedMedia>>()
    private val requesting = ConcurrentHashMap.newKeySet<String>()
    private val callbacks = CopyOnWriteArrayList<ModuleMediaRequestCallback>()

    fun insertMobMediaRequestCallback(callback: ModuleMediaRequestCallback) {
        if (callbacks.none { it.id == callback.id }) callbacks.add(callback)
    }

    fun removeMobMediaRequestCallback(id: String) {
        callbacks.removeAll { it.id == id }
    }

    /** Asks the ad SDK for [count] draw-feed ads of [positionId] unless the cache already holds them. */
    fun requestDrawFeed(positionId: String, count: Int) {
        val missing = count - (cache[positionId]?.count { it.isValid } ?: 0)
        if (missing <= 0 || !requesting.add(positionId)) return
        MobDrawFeedLoader.load(positionId, missing) { id, media ->
            requesting.remove(id)
            synchronized(cache) { cache.getOrPut(id) { ArrayDeque() }.addLast(media) }
            callbacks.forEach { it.mobMediaRequestSuccess(media.mediaId, id) }
        }
    }

    fun isRequesting(positionId: String) = requesting.contains(positionId)

    fun hasMedia(positionId: String) = synchronized(cache) { cache[positionId]?.any { it.isValid } == true }

    /** Takes the next valid ad of [positionId] out of the cache. */
    fun takeMedia(positionId: String): MobDrawFeedMedia? = synchronized(cache) {
        val queue = cache[positionId] ?: return null
        while (queue.isNotEmpty()) {
            val media = queue.removeFirst()
            if (media.isValid) return media
        }
        null
    }
}

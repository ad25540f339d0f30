package cn.callerio.news.mob.loader

import android.app.Activity
import cn.callerio.news.basic.base.DialogManager
import com.youth.mob.media.type.interstitial.MobInterstitialLoader
import com.youth.mob.media.type.interstitial.MobInterstitialMedia

/**
 * Loads interstitial ads and shows them as app dialogs (so DialogManager counts them). A preload
 * keeps the ad for the next request of the same position. The callback tells whether an ad was
 * shown and closed (true) or none could be had (false).
 */
class MobInterstitialLoaderHelper {
    private val loader = MobInterstitialLoader()
    private var preloaded: MobInterstitialMedia? = null

    fun requestInterstitial(activity: Activity, positionKey: String, positionId: String, isPreLoad: Boolean, callback: (Boolean) -> Unit) {
        val cached = preloaded?.takeIf { it.positionId == positionId }
        if (cached != null && !isPreLoad) {
            preloaded = null
            show(activity, cached, callback)
            return
        }
        loader.load(positionKey, positionId, object : MobInterstitialLoader.LoadListener {
            override fun onLoaded(media: MobInterstitialMedia) {
                if (isPreLoad) preloaded = media
                if (isPreLoad || activity.isFinishing) callback(isPreLoad) else show(activity, media, callback)
            }

            override fun onFailed(code: Int, message: String) = callback(false)
        })
    }

    private fun show(activity: Activity, media: MobInterstitialMedia, callback: (Boolean) -> Unit) {
        val dialog = media.createDialog(activity) { callback(true) }
        DialogManager.track(dialog)
        dialog.show()
    }

    fun handleCancelMediaRequest() {
        loader.cancel()
    }
}

/*
 * Opens a drama's detail player at the episode index in the serialized DJXDrama extra, or one past
 * it when the companion's flag was set before launch. The flag is static and is reset on every
 * create, so it affects only the next launch.
 */
package cn.callerio.news.ui.drama

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callerio.news.basic.base.BaseActivity
import cn.callerio.news.ui.drama.utils.DJXHolder
import com.bytedance.sdk.djx.model.DJXDrama

/** Plays a drama's episodes, from the watched one or, after setPlayNext(true), the one after it. */
class DramaDetailActivity : BaseActivity() {

    companion object {
        private var playNextFlag = false

        fun setPlayNext(flag: Boolean) {
            playNextFlag = flag
        }

        fun start(activity: Activity, drama: DJXDrama) {
            activity.startActivity(Intent(activity, DramaDetailActivity::class.java).putExtra("drama", drama))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val drama = intent.getSerializableExtra("drama") as DJXDrama
        // With drama.index 3 and the flag set, index 4 is opened.
        val index = if (playNextFlag) drama.index + 1 else drama.index
        playNextFlag = false
        // If DJXHolder returns no widget because the SDK has not started, the activity closes at
        // once.
        val widget = DJXHolder.loadDramaDetail(drama, index) ?: return finish()
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, widget.fragment)
            .commitNow()
    }
}

/*
 * Builds a row of tab labels from homeTabs and keeps one fragment per tab in home_container,
 * tagged by index, showing one and hiding the others. The first tab is chosen only on a fresh
 * start, since after a restore the FragmentManager brings back the fragments it saved. Each
 * intent, the first or a new one, may open an article in WebActivity and may pick a tab.
 */
package cn.callerio.news.ui.homearticle

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.callerio.news.R
import cn.callerio.news.basic.base.BaseActivity
import cn.callerio.news.model.ChannelItem
import cn.callerio.news.ui.littlevideo.LittleVideoTTFragment
import cn.callerio.news.model.Article
import cn.callerio.news.third.zqgame.WebActivity
import cn.callerio.news.ui.drama.DramaRecommendFragment
import cn.callerio.news.ui.notify.scene.SceneType

/** The app's main screen: the home screens of this build, a tab each. */
class HomeActivity : BaseActivity() {
    /** Title and factory of each home screen. */
    private val homeTabs: List<Pair<String, () -> Fragment>> = listOf(
        "短剧" to { DramaRecommendFragment.newInstance() },
        "小视频" to { LittleVideoTTFragment.newInstance(ChannelItem(0, getString(R.string.little_video_recommend))) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val tabs = findViewById<LinearLayout>(R.id.home_tabs)!!
        // Width 0 with weight 1 splits the row evenly between the labels; each label selects its
        // own index.
        homeTabs.forEachIndexed { index, (title, _) ->
            tabs.addView(TextView(this).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener { selectTab(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        if (savedInstanceState == null && homeTabs.isNotEmpty()) selectTab(0)
        handleLaunch(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleLaunch(intent)
    }

    /** Launches from the home-screen widget: "article" opens that article, "tabPosition" selects a tab. */
    private fun handleLaunch(intent: Intent) {
        // The article opens only for the widget scene; a missing scene_type reads as -1 and
        // matches nothing.
        if (intent.getIntExtra("scene_type", -1) == SceneType.WIDGET_OPEN_ARTICLE) {
            intent.getParcelableExtra<Article>("article")?.let { WebActivity.toWeb(this, it.url, false) }
        }
        val tab = intent.getIntExtra("tabPosition", -1)
        // A missing position (-1) or one out of range is ignored; 5 with two tabs does nothing.
        if (tab in homeTabs.indices) selectTab(tab)
    }

    private fun selectTab(index: Int) {
        val tag = "home_tab_$index"
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Hides every other fragment the manager holds, not only the home tabs.
        fm.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val fragment = fm.findFragmentByTag(tag)
        // A tab's fragment is created only on its first selection; later selections find it by tag
        // and keep its state.
        if (fragment == null) transaction.add(R.id.home_container, homeTabs[index].second(), tag)
        else transaction.show(fragment)
        // commitNow applies the change before returning, so the next selection finds the added
        // fragment by its tag.
        transaction.commitNow()
        val tabs = findViewById<LinearLayout>(R.id.home_tabs)!!
        for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = i == index
    }
}

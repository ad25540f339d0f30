/*
 * Checks that the manifest's launcher entry opens HomeActivity and that it shows the two home
 * tabs, and that one binding layout inflates with both its views present.
 */
package cn.callerio.news.app

import cn.callerio.news.MyApp
import cn.callerio.news.NewsTestRunner
import cn.callerio.news.R
import cn.callerio.news.databinding.ActivitiyCcgameMobHolderLayoutBinding
import cn.callerio.news.ui.homearticle.HomeActivity
import android.view.LayoutInflater
import cn.callerio.news.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(NewsTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsHomeActivity() {
        // Resolved from the package manager, as a device launcher would do it.
        val launch = MyApp.getAppContext().packageManager.getLaunchIntentForPackage("cn.callerio.news")!!
        assertEquals(HomeActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        // Confirms the runner installed the app's own Application class.
        assertTrue(MyApp.getAppContext() is MyApp)
        // shownTexts keeps only visible, non-blank labels in child order, so hidden tabs would
        // fail this.
        assertEquals(listOf("短剧", "小视频"), shownTexts(activity.findViewById(R.id.home_tabs)!!))
    }

    @Test
    fun ccgameBindingInflatesBothViews() {
        val binding = ActivitiyCcgameMobHolderLayoutBinding.inflate(LayoutInflater.from(MyApp.getAppContext()))
        assertNotNull(binding.rewardLoadPromptAnim)
        assertNotNull(binding.rewardLoadPromptClose)
        // The layout root carries no tag.
        assertTrue(binding.root.tag == null)
    }
}

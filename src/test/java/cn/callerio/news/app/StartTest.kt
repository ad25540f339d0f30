package cn.callerio.news.app

import cn.callerio.news.MyApp
import cn.callerio.news.NewsTestRunner
import cn.callerio.news.R
import cn.callerio.news.databinding.ActivitiyCcgameMobHolderLayoutBinding
import cn.callerio.news.ui.homearticle.HomeActivity
import android.view.LayoutInflater
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(NewsTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsHomeActivity() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(MyApp.getAppContext() is MyApp)
        assertNotNull(activity.findViewById(R.id.home_container))
    }

    @Test
    fun ccgameBindingInflatesBothViews() {
        val binding = ActivitiyCcgameMobHolderLayoutBinding.inflate(LayoutInflater.from(MyApp.getAppContext()))
        assertNotNull(binding.rewardLoadPromptAnim)
        assertNotNull(binding.rewardLoadPromptClose)
        assertTrue(binding.root.tag == null)
    }
}

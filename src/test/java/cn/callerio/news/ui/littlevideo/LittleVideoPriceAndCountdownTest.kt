/*
 * Checks two helpers of LittleVideoTTNormalItemBinder on their own: the large ad price span built
 * from a bean's price, and the product countdown that writes hours, minutes and seconds into the
 * binder's views. The countdown runs in a GlobalScope coroutine. The test cancels it in finally,
 * so it stops whether or not the assertions pass.
 */
package cn.callerio.news.ui.littlevideo

import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import cn.callerio.news.NewsTestRunner
import cn.callerio.news.basic.utils.YouthSpanString
import cn.callerio.news.basic.utils.dp2px
import cn.callerio.news.model.AdItem
import cn.callerio.news.model.LittleVideoBean
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.waitUntil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import kotlin.jvm.internal.Ref

@RunWith(NewsTestRunner::class)
class LittleVideoPriceAndCountdownTest {
    /**
     * Only the ad item's price is set; every other bean field keeps its default.
     */
    private fun bean(price: String) = LittleVideoBean().apply { ad_item = AdItem().also { it.price = price } }

    @Test
    fun largePriceSplitsIntoIntegerAndDecimals() {
        val text = YouthSpanString.apply(LittleVideoTTNormalItemBinder.LargeAdPriceSpan(bean("12.5"))) as Spanned
        assertEquals("¥12.5", text.toString())
        // Exactly one size span may cover indexes 1 to 2, the first digit after the currency sign.
        val integer = text.getSpans(1, 2, AbsoluteSizeSpan::class.java).single()
        assertEquals(25.dp2px, integer.size)
        // The larger 25 dp size covers 12., which is the integer digits and the point.
        assertEquals("12.", text.subSequence(text.getSpanStart(integer), text.getSpanEnd(integer)).toString())
        // A price without decimals is shown with .0 added, so 12 becomes ¥12.0.
        assertEquals("¥12.0", YouthSpanString.apply(LittleVideoTTNormalItemBinder.LargeAdPriceSpan(bean("12"))).toString())
    }

    @Test
    fun countdownSplitsSecondsIntoHoursMinutesSeconds() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val binder = LittleVideoTTNormalItemBinder(LayoutInflater.from(activity), ViewPager2(activity), FrameLayout(activity))
        // 3725 seconds is 3600 + 120 + 5, so the expected display is 01, 02, 05.
        val seconds = Ref.IntRef().apply { element = 3725 }
        // ProductCountdown reads the IntRef and updates the binder's views while the job runs.
        val job = GlobalScope.launch { LittleVideoTTNormalItemBinder.ProductCountdown(seconds, binder).countdown() }
        try {
            assertTrue(waitUntil { binder.dataBinding.countdownHour.text.isNotEmpty() })
            val shown = with(binder.dataBinding) { listOf(countdownHour, countdownMinute, countdownSeconds).map { it.text.toString() } }
            assertEquals(listOf("01", "02", "05"), shown)
        } finally {
            job.cancel()
        }
    }
}

/*
 * Robolectric tests for the user-home date picker, which is shown as a bottom-sheet dialog over a
 * bare AppCompatActivity. The picker is fed year, month and day label tables for 1901 to 2099. The
 * first test turns the three wheels with synthetic touch drags, presses submit, and checks both
 * the date passed to the listener and that the dialog has closed. The second test checks that no
 * picker fragment survives when the activity is recreated. After each show, click or recreate, the
 * main looper is idled so that pending fragment transactions and posted work run before any
 * assertion.
 */
package cn.callerio.news.usercenter

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.callerio.news.NewsTestRunner
import cn.callerio.news.R
import cn.callerio.news.ui.usercenter.view.UserHomeCalendarPickerView
import com.contrarywind.view.WheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nlf.calendar.Solar
import com.nlf.calendar.util.SolarUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(NewsTestRunner::class)
class CalendarPickerTest {
    /**
     * Sends a down, a move and an up at one x position, 50 ms apart, so the wheel sees a purely
     * vertical drag of dy pixels; a negative dy moves the finger upward.
     */
    private fun drag(view: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 200f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, 200f + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, 200f + dy, 0))
    }

    /**
     * The tables are indexed by year minus 1901, then month minus 1, so every year gets the same
     * twelve month labels.
     */
    private val years = (1901..2099).map { "$it" }
    private val months = years.map { (1..12).map { m -> "$m" } }
    /**
     * Day counts come from SolarUtil per year and month, so February 1904 gets 29 labels and
     * February 1901 gets 28.
     */
    private val days = (1901..2099).map { y -> (1..12).map { m -> (1..SolarUtil.getDaysOfMonth(y, m)).map { d -> "${d}日" } } }

    @Test
    fun pickerOpensOnTodayAndSubmitsTheTurnedDate() {
        // This stays null unless the listener fires, so the final equality check also proves that
        // submit reached the listener.
        var chosen: Triple<Int?, Int?, Int?>? = null
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = UserHomeCalendarPickerView(years, months, days, object : UserHomeCalendarPickerView.OnDateSelectListener {
            override fun onDateSelected(year: Int?, month: Int?, day: Int?) {
                chosen = Triple(year, month, day)
            }
        })
        picker.show(activity.supportFragmentManager)
        // Without idling, the show transaction has not run yet, so picker.dialog and its wheels
        // would not exist.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = picker.dialog as BottomSheetDialog
        // A non-hideable sheet cannot be dismissed by swiping it down, which leaves submit as the
        // way out in this test.
        assertFalse(dialog.behavior.isHideable)
        val (yearWheel, monthWheel, dayWheel) = listOf(R.id.options1, R.id.options2, R.id.options3).map { dialog.findViewById<WheelView>(it)!! }
        val today = Solar.fromDate(Date())
        // Wheel indices are zero-based offsets into the tables, so 15 March 2024 is expected as
        // [123, 2, 14].
        assertEquals(listOf(today.year - 1901, today.month - 1, today.day - 1), listOf(yearWheel, monthWheel, dayWheel).map { it.currentItem })

        drag(yearWheel, -100f) // two years on
        // Month and day drag distances are not checked against fixed targets. The expected values
        // below are read back from these wheels, so the test only proves that submit reports each
        // wheel's index plus one.
        drag(monthWheel, 100f)
        drag(dayWheel, 100f)
        dialog.findViewById<View>(R.id.btnSubmit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Triple(today.year + 2, monthWheel.currentItem + 1, dayWheel.currentItem + 1), chosen)
        // Submitting must also dismiss the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun openPickerClosesWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        UserHomeCalendarPickerView(years, months, days, object : UserHomeCalendarPickerView.OnDateSelectListener {
            override fun onDateSelected(year: Int?, month: Int?, day: Int?) {}
        }).show(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // Checking single() confirms that showing the picker added exactly one fragment and
        // nothing else.
        assertTrue(controller.get().supportFragmentManager.fragments.single() is UserHomeCalendarPickerView)
        // Recreation normally restores fragments from saved state, so a null lookup afterwards
        // means the picker did not come back.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag(UserHomeCalendarPickerView::class.java.simpleName))
    }
}

/*
 * Shows a calendar card for the selected date. Whenever the calendar widget reports a date change,
 * the header texts, the lunar and weekday lines, the two detail lists and the optional four-item
 * bottom row are all rebuilt from that date. On the first change the holder also builds the years,
 * months and days lists. The header views use those lists to open UserHomeCalendarPickerView, and
 * the date picked there is sent back to the calendar widget, which fires the same change listener
 * again.
 */
package cn.callerio.news.ui.usercenter.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callerio.news.R
import cn.callerio.news.basic.imageload.ImageLoaderHelper
import cn.callerio.news.databinding.InUserCalendarViewBinding
import cn.callerio.news.model.mytab.UserCenterItemInfo
import cn.callerio.news.ui.usercenter.view.UserHomeCalendarPickerView
import cn.callerio.news.utils.NClick
import com.e.a.a_2
import com.e.a.a.c_2
import com.necer.d.d_2
import com.necer.h.f_2
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.temporal.WeekFields

/**
 * The adapter supplies the click callback for the bottom items and the fragment manager for the
 * picker.
 */
class CalendarViewHolder(private val adapter:UserCenterAdapter, parent: ViewGroup) : UserCenterHolder<InUserCalendarViewBinding>(
    InUserCalendarViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    override
    fun convert(item: UserCenterItemInfo) {
        // Nothing is bound while dataBinding is null.
        dataBinding?.let { bind->
            bind.crCalendar.setCheckMode(d_2.SINGLE_DEFAULT_CHECKED)
            // Every view update below runs inside this listener, so the texts change only when the
            // widget reports a date, not when convert itself runs.
            bind.crCalendar.setOnCalendarChangedListener{holder, year, month, localDate ,isClick->
                val day = localDate.f()
                // An exception here ends this block silently, so the views after the failing step
                // keep their previous text.
                try {
                    bind.crDay.text = day.toString()
                    val lunarDate = f_2.a(year, month, day)
                    val calendar = a_2.a(lunarDate.lunarYear, lunarDate.lunarMonth, lunarDate.lunarDay)
                    val lunarMonthText = calendar.o()
                    val lunarDayText = calendar.p()
                    bind.crLunar.text = "$lunarMonthText月$lunarDayText"
                    bind.crWeekday.text = "周"+calendar.r()
                    if(Build.VERSION.SDK_INT >=26){
                        // Weeks start on Monday, and week 1 is whichever week contains January 1
                        // (minimal days 1). If January 1 falls on a Sunday, that Sunday is week 1
                        // and January 2 is week 2.
                        val weekFields = WeekFields.of(DayOfWeek.MONDAY, 1)
                        val weeksForYear = LocalDateTime.of(year, month, day, 0, 0, 0).get(weekFields.weekOfYear())
                        bind.crT1.text = "第$weeksForYear" + "周 " + calendar.u().c() + "座"
                    }else{
                        bind.crT1.text = calendar.u().c()
                    }
                    bind.crT2.text = calendar.c() + "年 "+ calendar.d()+"月 "+calendar.j()+"日 " +"属" +calendar.m()

                    val jiList = calendar.s()
                    var ji = ""
                    // Each entry is followed by one space, so ["a","b"] becomes "a b ". An empty
                    // list leaves the text empty.
                    for (i in 0..jiList.size - 1) {
                        ji += (jiList[i] + " ")
                    }
                    val yiList = calendar.t()
                    var yi = ""
                    for (i in 0..yiList.size - 1) {
                        yi += (yiList[i] + " ")
                    }

                    bind.crJiDetail.text = ji
                    bind.crJiDetail.paint.isFakeBoldText = true
                    bind.crXgDetail.text = yi
                    bind.crXgDetail.paint.isFakeBoldText = true
                } catch (e: Exception) {

                }

                try {
                    //头部选择日期跳转对话框
                   if (years.size == 0) {
                        for(year in 1901..2099){
                            val monthList = ArrayList<String>()
                            val dayList = ArrayList<MutableList<String>>()
                            for(month in 1..12){
                                // January 1901 is skipped, so the month list for 1901 has 11
                                // entries starting at "2". This is why the picker reads the month
                                // from the list text instead of from the index.
                                if (year == 1901 && month==1) continue
                                val monthDays: MutableList<String> = ArrayList()
                                val dayCount: Int = c_2.a(year , month)
                                for (d in 1..dayCount) {
                                    val solarDate = com.e.a.d_2.a(year, month, d)
                                    // Each day label is the day number followed by 周 and the value
                                    // returned by b().
                                    monthDays.add("$d日 周${solarDate.b()}")
                                }
                                dayList.add(monthDays)
                                monthList.add("$month")
                            }
                            days.add(dayList)
                            months.add(monthList)
                            years.add("$year")
                        }
                    }
                    // All four header views open the same picker, and these listeners are
                    // reassigned on every date change.
                    bind.crDay.setOnClickListener {
                        popDateSelectorDialog()
                    }
                    bind.crWeekday.setOnClickListener {
                        popDateSelectorDialog()
                    }
                    bind.crLunarV.setOnClickListener {
                        popDateSelectorDialog()
                    }
                    bind.crPopSelect.setOnClickListener {
                        popDateSelectorDialog()
                    }

                }catch (e: Exception){
                    e.printStackTrace()
                }

                try {
                    val crImgArr = arrayOf(bind.crImg1, bind.crImg2, bind.crImg3,bind.crImg4)
                    item.item_data?.also {
                        // The bottom row is filled only when there are exactly four items. In any
                        // other case its visibility is left as it was.
                        if (it.size == 4){
                            val crImgClick = arrayOf(bind.crM1, bind.crM2, bind.crM3,bind.crM4)
                            val crTxtArr = arrayOf(bind.crTxt1, bind.crTxt2, bind.crTxt3,bind.crTxt4)
                            bind.calendarBottom.visibility = View.VISIBLE

                            for(index in 0..it.size-1){
                                val info = it[index]
                                ImageLoaderHelper.get().load(crImgArr[index].context,info.image,R.drawable.transparent_bg,crImgArr[index])
                                crTxtArr[index].text = info.title
                                // The item is tagged as "calendar" before it reaches the adapter's
                                // callback.
                                info.item_type = "calendar"
                                crImgClick[index].setOnClickListener(fun (it: View) {
                                    // Rapid repeated taps are dropped, and nothing happens when
                                    // the adapter has no action.
                                    if (NClick.isFastClick(it)) return
                                    if (adapter.action != null) {
                                        adapter.action?.onCallBack(info)
                                    }
                                })
                            }
                        }
                    }
                }catch (e: Exception){

                }
            }
        }
    }

    /**
     * These lists are index-aligned: years[i], months[i][j] and days[i][j][k] describe the same
     * wheel positions in the picker.
     */
    val years: MutableList<String> = ArrayList()
    val months: MutableList<MutableList<String>> = ArrayList()
    val days: MutableList<MutableList<MutableList<String>>> = ArrayList()

    /**
     * 选择日期
     */
    fun popDateSelectorDialog(){

        // No picker is shown while the adapter has no fragment manager.
        adapter.fragmentManager?.let {

            UserHomeCalendarPickerView(years,months,days, object : UserHomeCalendarPickerView.OnDateSelectListener {
                override fun onDateSelected(year: Int?, month: Int?, day: Int?) {
                    //通知日历控件
                    if (year != null && month != null && day != null) {
                        // The date is forwarded only when all three parts are present. Moving the
                        // widget triggers the change listener, which refreshes the card.
                        dataBinding?.crCalendar?.a(year,month,day)
                    }
                }
            }).show(it)

        }



    }

}

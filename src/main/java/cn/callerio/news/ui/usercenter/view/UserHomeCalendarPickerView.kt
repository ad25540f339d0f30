/*
 * Shows a bottom-sheet picker with three linked wheels built from the nested year, month and day
 * lists it is given. It opens on today's position. On submit, the selected wheel indices are
 * turned back into a year, a month and a day and passed to the listener; cancel only closes the
 * sheet. The show overload stops a second copy from opening. Lifecycle and visibility changes are
 * also passed to FragmentTrackHelper.
 */
package cn.callerio.news.ui.usercenter.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import cn.callerio.news.R
import com.bigkoo.pickerview.view.WheelOptions
import com.contrarywind.view.WheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nlf.calendar.Solar
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import java.util.Date

/**
 * 首页-自定义时间选择器
 */
class UserHomeCalendarPickerView(
        private val years :List<String>?=null,
        private val months :List<List<String>>?=null,
        private val days: List<List<List<String>>>?=null,
        private val listener: OnDateSelectListener? = null
): BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * TAG is the fragment tag used by show, and the two string tags tell the buttons apart in
     * onClick.
     */
    companion object {
        private val TAG = UserHomeCalendarPickerView::class.java.simpleName
        private const val TAG_SUBMIT = "submit"
        private const val TAG_CANCEL = "cancel"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheet)
        // Recreated by the system (rotation, process restore), the sheet has lost its lists and
        // listener, so it closes.
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_user_home_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHideable()
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * With isHideable false, dragging the sheet down cannot hide it.
     */
    private fun setHideable() {
        dialog?.let {
            if (it is BottomSheetDialog) {
                it.behavior.run {
                    isHideable = false
                }
            }
        }
    }

    /**
     * This is set at the end of initView, and onClick reads it with !!, so it must exist before
     * any button is clicked.
     */
    private var wheelOptions: WheelOptions<String>? = null

    private fun initView() {
        val btnSubmit: ImageView? = view?.findViewById(R.id.btnSubmit)
        val btnCancel: ImageView? = view?.findViewById(R.id.btnCancel)
        btnSubmit?.tag = TAG_SUBMIT
        btnCancel?.tag = TAG_CANCEL
        btnSubmit?.setOnClickListener(this)
        btnCancel?.setOnClickListener(this)
        val timePickerView: LinearLayout? = view?.findViewById(R.id.optionspicker)
        // 时间选择器
        timePickerView?.setBackgroundColor(Color.WHITE)
         // This local shadows the field until the assignment at the end of the apply block.
         val wheelOptions = WheelOptions<String>(timePickerView,true)

        wheelOptions.apply {
            setTextContentSize(19)
            setLabels("年", "月", "")
            //设置是否循环滚动
            setTextXOffset(0,0,0)
            setCyclic(false, false, false)

            //设置字体样式,MONOSPACE是等宽的
            setTypeface(Typeface.MONOSPACE)
            setDividerColor(-0x2a2a2b)//light theme color
            //设置是否有分割线
            setDividerType(WheelView.DividerType.FILL)
            //设置线间距
            setLineSpacingMultiplier(2.3F)

            setTextColorOut(-0x575758)
            setTextColorCenter(-0xcccccd)//light theme color

            isCenterLabel(false)

            // The month wheel follows the year wheel, and the day wheel follows the month wheel.
            setPicker(years, months, days)
            val solarDate = Solar.fromDate(Date())
            //选择当前时间
            setCurrentItems(solarDate.year - 1901, solarDate.month - 1, solarDate.day - 1)
            this@UserHomeCalendarPickerView.wheelOptions = wheelOptions
        }

    }

    override fun onClick(view: View) {
        // The tag is the one set in initView and tells submit apart from cancel.
        when(view.tag as String) {
            TAG_SUBMIT -> {
                val yearIndex = wheelOptions!!.currentItems[0]
                val monthIndex = wheelOptions!!.currentItems[1]
                val dayIndex = wheelOptions!!.currentItems[2]

                // The year becomes null if its index is outside the list.
                val year = years!!.let {ylist->
            if (yearIndex < ylist.size){
                ylist[yearIndex]
            }else{
                null
            }

        }
                // The month is read from the list text too, since a year's list need not start at
                // January; the day is sent as index + 1.
                listener?.onDateSelected(year?.toInt(), months!![yearIndex][monthIndex].toInt(), dayIndex + 1)
                // The listener is notified before the sheet closes.
                dismiss()
            }
            TAG_CANCEL -> {
                dismiss()
            }
        }
    }

    /**
     * The sheet is shown only when it is not already added and no fragment with the same tag
     * exists.
     */
    fun show(fragmentManager: FragmentManager) {
        if (!isAdded && fragmentManager.findFragmentByTag(TAG) == null) {
            show(fragmentManager, TAG)
        }
    }
    /**
     * The parameters are nullable, and a null year comes from an out-of-range index.
     */
    interface OnDateSelectListener {
        fun onDateSelected(year: Int?, month: Int?, day: Int?)
    }

    /**
     * This and the three overrides below forward visibility, pause, resume and user-hint changes
     * to FragmentTrackHelper after the normal handling.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

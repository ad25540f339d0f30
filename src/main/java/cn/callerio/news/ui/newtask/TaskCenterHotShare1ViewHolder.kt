/*
 * Binds one task-center item with three sub-tasks into its row layout and action button. convert
 * fixes which container views show, fills the sub-task rows through initSubTasks, then sets the
 * button's label, click callback and opacity. initSubTasks first puts every row back to the
 * unfinished look and only then styles rows whose status is 2. It also fills the two progress bars
 * from those statuses, so a recycled holder never keeps marks from an earlier item.
 */
package cn.callerio.news.ui.newtask

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.basic.utils.YouthResUtils
import cn.callerio.news.databinding.ItemTaskcenterHotShareItem1Binding
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder

/**
 * Holds the generated binding and the listener that gets the whole item on a button tap; convert
 * can run again on the same holder for each new item.
 */
class TaskCenterHotShare1ViewHolder(val binding: ItemTaskcenterHotShareItem1Binding, val action: CallBackParamListener) : BaseViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun convert(info: TaskCenterItemInfo) {
        binding.taskHotShareCount.visibility = View.GONE
        binding.taskHotShareTinyBg.visibility = View.GONE
        binding.taskHotShareTaskTitle.visibility = View.VISIBLE
        binding.taskHotShareFullBg.visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE

        initSubTasks(info)
        binding.button.visibility = View.GONE
        binding.button.text = info.but
        // The tap hands the whole TaskCenterItemInfo back to action, so the listener, not this
        // holder, decides what happens next.
        binding.button.setOnClickListener { action.onCallBack(info) }
        // An item status of 2 dims the button to half opacity; the click listener is attached
        // either way.
        binding.button.alpha = if (info.status == 2) 0.5f else 1f
        // Text colour and background are set on every bind so values left by another item do not
        // carry over.
        binding.button.setTextColor(YouthResUtils.getColor(R.color.white))
        binding.button.setBackgroundResource(R.drawable.bg_common_btn)
    }

    private fun initSubTasks(info: TaskCenterItemInfo) {
        // Rows are filled only when exactly three sub-tasks exist. For null or any other count,
        // all row text, styling and progress are skipped, which keeps indices 0 to 2 in range
        // below.
        if (info.list != null && info.list.size == 3) {
            binding.taskHotShareTask1Title.text = info.list[0].score
            binding.taskHotShareTask1Des.text = info.list[0].desc
            binding.taskHotShareTask2Title.text = info.list[1].score
            binding.taskHotShareTask2Des.text = info.list[1].desc
            binding.taskHotShareTask3Title.text = info.list[2].score
            binding.taskHotShareTask3Des.text = info.list[2].desc
            // A reused holder may still show an earlier item's finished rows, so every row starts
            // unfinished: red text on white, no finish icon, empty bars.
            arrayOf(binding.taskHotShareTask1Des, binding.taskHotShareTask2Des, binding.taskHotShareTask3Des).forEach {
                it.setTextColor(YouthResUtils.getColor(R.color.color_FF3838))
                it.delegate.setBackgroundColor(YouthResUtils.getColor(R.color.white))
                it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            // Only two bars exist for three rows; both start empty and are raised by the status
            // checks below.
            binding.taskHotShareTask1Progress.progress = 0
            binding.taskHotShareTask2Progress.progress = 0
            // The checks run in row order and a later one may overwrite an earlier bar. Statuses
            // 2,2,0 give bar 1 = 50 then 100, and bar 2 = 50. Statuses 0,0,2 give bar 1 = 0 and
            // bar 2 = 100.
            if (info.list[0].status == 2) {
                binding.taskHotShareTask1Des.setTextColor(YouthResUtils.getColor(R.color.white))
                binding.taskHotShareTask1Des.delegate.setBackgroundColor(YouthResUtils.getColor(R.color.color_FF3838))
                binding.taskHotShareTask1Progress.progress = 50
                // The finish icon is loaded from the app context for each finished row and drawn
                // at the start of the description text.
                val finishDrawable = ContextCompat.getDrawable(MyApp.getAppContext(), R.drawable.task_center_hot_share_finish)
                binding.taskHotShareTask1Des.setCompoundDrawablesWithIntrinsicBounds(finishDrawable, null, null, null)
            }
            if (info.list[1].status == 2) {
                binding.taskHotShareTask2Des.delegate.setBackgroundColor(YouthResUtils.getColor(R.color.color_FF3838))
                binding.taskHotShareTask2Des.setTextColor(YouthResUtils.getColor(R.color.white))
                // Finishing the second step fills bar 1 to 100, replacing the 50 set for the first
                // step.
                binding.taskHotShareTask1Progress.progress = 100
                binding.taskHotShareTask2Progress.progress = 50
                val finishDrawable = ContextCompat.getDrawable(MyApp.getAppContext(), R.drawable.task_center_hot_share_finish)
                binding.taskHotShareTask2Des.setCompoundDrawablesWithIntrinsicBounds(finishDrawable, null, null, null)
            }
            if (info.list[2].status == 2) {
                binding.taskHotShareTask3Des.delegate.setBackgroundColor(YouthResUtils.getColor(R.color.color_FF3838))
                binding.taskHotShareTask3Des.setTextColor(YouthResUtils.getColor(R.color.white))
                binding.taskHotShareTask2Progress.progress = 100
                val finishDrawable = ContextCompat.getDrawable(MyApp.getAppContext(), R.drawable.task_center_hot_share_finish)
                binding.taskHotShareTask3Des.setCompoundDrawablesWithIntrinsicBounds(finishDrawable, null, null, null)
            }
        }
    }
}

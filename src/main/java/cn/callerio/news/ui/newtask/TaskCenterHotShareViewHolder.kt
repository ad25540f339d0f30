/*
 * Binds a task-center item with three sub-tasks into the hot-share layout, and can hide the action
 * button when the holder is used among related articles. convert sets the root's bottom margin,
 * chooses the visible container views through setFullView, fills the rows with initSubTasks and
 * then configures the button. initSubTasks resets each row to the unfinished look before marking
 * rows with status 2 and raising the two progress bars in step order. The item's own status drives
 * the button's opacity.
 */
package cn.callerio.news.ui.newtask

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.basic.utils.YouthResUtils
import cn.callerio.news.basic.utils.dp2px
import cn.callerio.news.databinding.ItemTaskcenterHotShareItemBinding
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder

/**
 * isArticleRelate defaults to false, so callers that omit it get a visible button; action receives
 * the bound item when the button is tapped.
 */
class TaskCenterHotShareViewHolder(val binding: ItemTaskcenterHotShareItemBinding,
                                   val isArticleRelate: Boolean = false, val action: CallBackParamListener) : BaseViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun convert(info: TaskCenterItemInfo) {
        // The cast requires the root's layout params to be MarginLayoutParams, as supplied by its
        // parent. The 14dp margin is converted to pixels, and the params are assigned back so the
        // view lays out again with the change.
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = 14.dp2px
        binding.root.layoutParams = layoutParams

        val isFullView = true
        val isFinish = false

        // setFullView runs first and shows the button; the button visibility set after
        // initSubTasks then makes the final choice from isArticleRelate.
        setFullView(isFullView, isFinish)
        initSubTasks(info)
        binding.button.visibility = if (isArticleRelate) View.GONE else View.VISIBLE
        binding.button.text = info.but
        binding.button.setOnClickListener { action.onCallBack(info) }
        // The button is half transparent when the item's status is 2, and the click listener is
        // still attached in that case.
        binding.button.alpha = if (info.status == 2) 0.5f else 1f
        binding.button.setTextColor(YouthResUtils.getColor(R.color.white))
        binding.button.setBackgroundResource(R.drawable.bg_common_btn)
    }

    private fun initSubTasks(info: TaskCenterItemInfo) {
        // Exactly three entries are required. With null or any other size, the rows keep whatever
        // text, colours and progress they already had.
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
            binding.taskHotShareTask1Progress.progress = 0
            binding.taskHotShareTask2Progress.progress = 0
            // Each finished row gets white text on red with a finish icon. Example: statuses 2,0,2
            // give bar 1 = 50 and bar 2 = 100, since only the second and third checks touch bar 2.
            if (info.list[0].status == 2) {
                binding.taskHotShareTask1Des.setTextColor(YouthResUtils.getColor(R.color.white))
                binding.taskHotShareTask1Des.delegate.setBackgroundColor(YouthResUtils.getColor(R.color.color_FF3838))
                binding.taskHotShareTask1Progress.progress = 50
                val finishDrawable = ContextCompat.getDrawable(MyApp.getAppContext(), R.drawable.task_center_hot_share_finish)
                binding.taskHotShareTask1Des.setCompoundDrawablesWithIntrinsicBounds(finishDrawable, null, null, null)
            }
            if (info.list[1].status == 2) {
                binding.taskHotShareTask2Des.delegate.setBackgroundColor(YouthResUtils.getColor(R.color.color_FF3838))
                binding.taskHotShareTask2Des.setTextColor(YouthResUtils.getColor(R.color.white))
                // This replaces the first step's 50, so bar 1 is full once step two is done
                // regardless of step one.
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

    /**
     * Switches between the full and tiny variants. Full shows the title, full background and
     * button; otherwise only the tiny background shows. The count view is hidden in both cases.
     */
    private fun setFullView(isFullView: Boolean, isFinish: Boolean) {
        binding.taskHotShareCount.visibility = View.GONE
        binding.taskHotShareTinyBg.visibility = if (isFullView) View.GONE else View.VISIBLE
        binding.taskHotShareTaskTitle.visibility = if (isFullView) View.VISIBLE else View.GONE
        binding.taskHotShareFullBg.visibility = if (isFullView) View.VISIBLE else View.GONE
        binding.button.visibility = if (isFullView) View.VISIBLE else View.GONE
    }
}

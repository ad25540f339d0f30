/*
 * A text view that finds the watch_drama entry in TaskCenterHelper's taskList. It shows that
 * task's title with either a done label (status 2) or its coin reward, and hides itself when no
 * such task exists.
 */
package cn.callerio.news.ui.drama.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.callerio.news.ui.taskcenter.helper.TaskCenterHelper

/** The drama feed's task box: the user's drama-watching task from the task list, with its reward. */
class DramaIndexBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun bindActivity(owner: LifecycleOwner) {
        // An owner not yet created leaves the view unchanged.
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        val task = TaskCenterHelper.taskList.firstOrNull { it.action == "watch_drama" }
        isVisible = task != null
        task ?: return
        text = if (task.status == 2) "${task.title} 已完成" else "${task.title} +${task.score}金币"
    }
}

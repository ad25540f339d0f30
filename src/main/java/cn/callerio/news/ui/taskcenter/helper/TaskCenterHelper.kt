package cn.callerio.news.ui.taskcenter.helper

import android.app.Activity
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.utils.ToastUtils

/** The user's task list from the server, and the newcomer tasks in it. */
object TaskCenterHelper {
    @JvmStatic
    var taskList: List<TaskCenterItemInfo> = emptyList()
        private set

    @JvmStatic
    fun httpGetNewTaskList(onSuccess: () -> Unit, onFail: () -> Unit) {
        ApiService.getInstance().taskList().subscribe({
            taskList = it.items ?: emptyList()
            onSuccess()
        }, { onFail() })
    }

    /** The newcomer task bound to [action] that is not done yet. */
    @JvmStatic
    fun findNewcomerTask(action: String): TaskCenterItemInfo? =
        taskList.firstOrNull { it.action == action && it.status != 2 }

    @JvmStatic
    fun completeNewcomerTask(activity: Activity, task: TaskCenterItemInfo) {
        ApiService.getInstance().completeTask(task.action).subscribe({
            task.status = 2
            if (!activity.isFinishing) ToastUtils.showToast("任务完成，获得${it.items?.score ?: task.score}金币")
        }, { ToastUtils.toast(it.message) })
    }
}

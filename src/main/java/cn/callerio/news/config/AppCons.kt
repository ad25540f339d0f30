/*
 * Shared key names for bundle and intent extras; the sender and the reader must use the same
 * constant for a value to be found.
 */
package cn.callerio.news.config

/** Bundle and intent extra keys. */
object AppCons {
    const val TASK_ID = "task_id"
    const val RECORD_TIME = "record_time"
    const val TASK_TYPE = "task_type"
    const val IS_REWARD_READ = "is_reward_read"
    const val WEBVIEW_FROM_TASK = "webview_from_task"
    const val TASK_ACTION = "task_action"
    const val TASK_READ_PROGRESS_TIME = "task_read_progress_time"
}

/*
 * Shows a toast by handing the text to ToastUtils.
 */
package cn.callerio.news.basic.utils

import cn.callerio.news.utils.ToastUtils

object YouthToastUtils {
    @JvmStatic
    fun showToast(text: String) = ToastUtils.toast(text)
}

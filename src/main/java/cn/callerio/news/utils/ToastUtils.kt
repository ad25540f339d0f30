/*
 * Shows short toasts with the application context, posting them to the UI thread.
 */
package cn.callerio.news.utils

import android.widget.Toast
import cn.callerio.news.MyApp
import cn.callerio.news.basic.utils.YouthThreadUtils

object ToastUtils {
    /** Shows [text] briefly; callable from any thread. */
    @JvmStatic
    fun toast(text: String?) {
        // Null or empty text shows nothing.
        if (text.isNullOrEmpty()) return
        YouthThreadUtils.runOnUiThread { Toast.makeText(MyApp.getAppContext(), text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showToast(text: String) = toast(text)
}

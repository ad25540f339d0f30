/*
 * Tells whether the active network is connected; with no active network the null info does not
 * equal true, which gives false.
 */
package cn.callerio.news.basic.utils

import android.content.Context
import android.net.ConnectivityManager
import cn.callerio.news.MyApp

object YouthNetworkUtils {
    @JvmStatic
    fun isAvailable(): Boolean {
        val cm = MyApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}

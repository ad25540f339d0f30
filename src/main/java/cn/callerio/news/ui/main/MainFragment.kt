/*
 * Starts HomeActivity with a content type and a flag passed as extras.
 */
package cn.callerio.news.ui.main

import android.app.Activity
import android.content.Intent
import cn.callerio.news.ui.homearticle.HomeActivity

object MainFragment {
    /** Opens the home screen at the content type [ctype]. */
    @JvmStatic
    fun startNewLandingPage(activity: Activity, ctype: Int, flag: Int) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity, clearing the activities above
        // it, instead of stacking a new one.
        activity.startActivity(Intent(activity, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("ctype", ctype)
            .putExtra("flag", flag))
    }
}

package cn.callerio.news.ui.homearticle.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

/** Base of the home pop-ups: a dialog without title whose own view draws the background. */
open class HomeBaseDialog(val activity: Context) : Dialog(activity) {

    fun initDialog(view: View) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

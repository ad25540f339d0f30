package cn.callerio.news.ui.home.dailywithdraw.dialog

import android.app.Dialog
import android.content.Context

/** A dialog that does not pause the little-video feed; the feed knows it by name only. */
class DailyWithdrawPlusOneFloatDialog(context: Context) : Dialog(context)

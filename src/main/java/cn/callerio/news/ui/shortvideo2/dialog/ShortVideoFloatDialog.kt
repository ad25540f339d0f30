package cn.callerio.news.ui.shortvideo2.dialog

import android.app.Dialog
import android.content.Context

/** A dialog that does not pause the little-video feed; the feed knows it by name only. */
class ShortVideoFloatDialog(context: Context) : Dialog(context)

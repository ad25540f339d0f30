/*
 * Shows a text dialog after a share: a first line naming the share channel and the article title,
 * then a body chosen by the dialog type. Callers set the share info, article, type and money or
 * config before showSuccessDialog, which reads them all at that moment.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import cn.callerio.news.basic.utils.StringUtils
import cn.callerio.news.model.LittleVideoBean
import cn.callerio.news.model.ShareConf
import cn.callerio.news.service.share.ShareInfo

/** Shown after a share: type 1 tells what a friend's read earns, type 2 the share tip. */
class ShareSuccessDialog(activity: Activity) : Dialog(activity) {
    private var shareInfo: ShareInfo? = null
    private var article: LittleVideoBean? = null
    private var dialogType = 1
    var bereadMoney: String? = null
    var shareConfig: ShareConf? = null

    fun setShareInfo(info: ShareInfo?): ShareSuccessDialog = apply { shareInfo = info }

    fun setArticle(article: LittleVideoBean?): ShareSuccessDialog = apply { this.article = article }

    fun setDialogType(type: Int) {
        dialogType = type
    }

    fun showSuccessDialog() {
        val head = "已分享到${shareInfo?.shareWayName.orEmpty()}：${article?.title.orEmpty()}\n"
        // Type 1 shows the coins a friend's read earns from bereadMoney; any other type renders
        // shareConfig's tips through fromHtmlSafe and keeps only the plain text via toString.
        val body = if (dialogType == 1) "好友阅读后你可得${bereadMoney.orEmpty()}金币"
        else StringUtils.fromHtmlSafe(shareConfig?.shareTips()).toString()
        setContentView(TextView(context).apply {
            setPadding(48, 48, 48, 48)
            text = head + body
        })
        setCanceledOnTouchOutside(true)
        show()
    }
}

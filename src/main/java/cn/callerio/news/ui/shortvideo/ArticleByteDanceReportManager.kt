/*
 * Writes little-video play and click events to the debug log with the article id and where the
 * event came from.
 */
package cn.callerio.news.ui.shortvideo

import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.model.ArticleFromPosition
import cn.callerio.news.model.LittleVideoBean

/** Reports little-video plays and clicks to the content partner's log. */
object ArticleByteDanceReportManager {
    private const val TAG = "ByteDanceReport"

    fun littleReportVideoStartPlay(article: LittleVideoBean?, from: ArticleFromPosition) {
        // A null article logs nothing.
        article?.let { YouthLogger.d(TAG, "video_play id=${it.id} from=$from") }
    }

    fun littleReportVideoClick(article: LittleVideoBean?, from: ArticleFromPosition) {
        article?.let { YouthLogger.d(TAG, "video_click id=${it.id} from=$from") }
    }
}

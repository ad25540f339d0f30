package cn.callerio.news.ui.homearticle.articledetail

import cn.callerio.news.model.ShareConf

/** Detail of a video: its play URL and share settings. */
class ArticleDetailConfigInfo {
    var success: Boolean = false
    var isPlayable: Boolean = false
    var video_play_url: String? = null
    var is_show_share_conf: Int = 0
    var share_conf: ShareConf? = null
    var share_avatar_lists: List<String>? = null
    var money: String? = null
    var third_way: String? = null
    var third_way_pyq: String? = null
}

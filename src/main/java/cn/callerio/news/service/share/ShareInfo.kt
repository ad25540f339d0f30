package cn.callerio.news.service.share

import cn.callerio.news.model.LittleVideoBean
import cn.callerio.news.model.ShareConf
import cn.callerio.news.model.share.ShareCallBack

/** A share request of a little video and, once sent, how it went out. */
class ShareInfo(
    val article: LittleVideoBean,
    val iconKey: String,
    val shareType: Int,
    val source_code: Int,
    val channel: String,
    val callback: ShareCallBack
) {
    var shareWayName: String? = null
    var shareId: String? = null
    var shareConfig: ShareConf? = null
    var third_way: String? = null
    var third_way_pyq: String? = null
}

package cn.callerio.news.model

/** A little video the user uploads (and, from the server, one already published). */
data class UGCVideoDetail(
    var title: String? = null,
    var desc: String? = null,
    var file_duration: String? = null,
    var file_size: String? = null,
    var progress: Int = 0,
    var percent: String? = null,
    var status: Int = 0,
    var upload_status1: String? = null,
    var upload_status2: String? = null,
    var object_key: String? = null
)

/*
 * Listener contract for upload progress, completion and failure from PublishKit.
 */
package cn.callerio.news.ui.littlevideo.activity

import cn.callerio.news.model.UGCVideoDetail

interface PublishUploadCallBack {
    fun onProgress(key: String, progress: Int, fail: Boolean, model: UGCVideoDetail?)
}

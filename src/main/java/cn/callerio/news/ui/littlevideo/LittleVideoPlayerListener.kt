/*
 * Playback callbacks for a little video; each has an empty default body, so implementers override
 * only the events they need.
 */
package cn.callerio.news.ui.littlevideo

import cn.callerio.news.model.LittleVideoBean

interface LittleVideoPlayerListener {
    fun onStart(article: LittleVideoBean) {}
    fun onResume(article: LittleVideoBean) {}
    fun onPause(article: LittleVideoBean) {}
    fun onProgressUpdate(article: LittleVideoBean) {}
    fun onComplete(article: LittleVideoBean, forced: Boolean) {}
    fun onAdShow(article: LittleVideoBean) {}
}

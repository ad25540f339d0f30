package cn.callerio.news.ui.shortvideo

import io.reactivex.disposables.Disposable

/** Keeps the latest video-detail request; a newer one cancels the one before. */
object ShortVideoListKit {
    private var videoUrlSubscribe: Disposable? = null

    fun setVideoUrlSubscribe(disposable: Disposable) {
        videoUrlSubscribe?.dispose()
        videoUrlSubscribe = disposable
    }
}

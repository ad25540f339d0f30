package cn.callerio.news.basic.imageload

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads images into views with Glide. */
class ImageLoaderHelper private constructor() {

    fun load(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            return
        }
        Glide.with(view).load(url).into(view)
    }

    /** [centerCrop]: fill the view, cutting off what does not fit. */
    fun load(view: ImageView, url: String, centerCrop: Boolean) {
        val request = Glide.with(view).load(url)
        (if (centerCrop) request.centerCrop() else request).into(view)
    }

    companion object {
        private val instance by lazy { ImageLoaderHelper() }

        @JvmStatic
        fun get(): ImageLoaderHelper = instance
    }
}

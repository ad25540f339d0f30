package cn.callerio.news.extensions

import cn.callerio.news.basic.utils.dp2px as basicDp2px

/** The same conversion as [cn.callerio.news.basic.utils.dp2px], under this package's name. */
val Int.dp2px: Int
    get() = basicDp2px

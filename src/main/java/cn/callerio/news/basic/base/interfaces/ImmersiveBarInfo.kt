package cn.callerio.news.basic.base.interfaces

/** Status-bar look of a screen; a navigationBarColor of -1 leaves the navigation bar alone. */
class ImmersiveBarInfo(
    val isDarkFont: Boolean,
    val fitsSystemWindows: Boolean,
    val statusBarColor: Int,
    val navigationBarColor: Int
)

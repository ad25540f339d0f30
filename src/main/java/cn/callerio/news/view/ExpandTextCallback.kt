package cn.callerio.news.view

interface ExpandTextCallback {
    /** The text fits collapsed; there is nothing to expand. */
    fun onLoss()
    fun onCollapse()
    fun onExpand()
}

package cn.callerio.news.listener

/** An operation asked of a page by its host, e.g. 3 = refresh now. */
interface OperatListener {
    fun onOperate(optionId: Int, bundle: android.os.Bundle?)
}

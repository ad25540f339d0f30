package cn.callerio.news.utils

import cn.callerio.news.MyApp
import cn.callerio.news.model.User

object UserUtil {
    @JvmStatic
    fun getUser(): User = MyApp.getUser()
}

package cn.callerio.news.utils

import cn.callerio.news.MyApp
import cn.callerio.news.model.User
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.login.AbLoginCallBack

object UserUtil {
    @JvmStatic
    fun getUser(): User = MyApp.getUser()

    /** Runs [block] when a user is signed in, else signs in with WeChat first. */
    @JvmStatic
    fun checkIsLogin(block: () -> Unit) {
        if (!getUser().userId.isNullOrEmpty()) block()
        else ZqModel.getLoginModel().wxLogin(object : AbLoginCallBack() {
            override fun onSuccess() = block()
        })
    }
}

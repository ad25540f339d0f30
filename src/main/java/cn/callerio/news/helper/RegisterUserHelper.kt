package cn.callerio.news.helper

import cn.callerio.news.MyApp
import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.network.api.ApiService

object RegisterUserHelper {
    /**
     * Runs [block] once this device has a user id, registering one with the server when it has none.
     * A failed registration runs [block] too, which then finds the id still empty.
     */
    @JvmStatic
    fun checkUserIdIsEmpty(block: () -> Unit) {
        if (!MyApp.getUser().userId.isNullOrEmpty()) {
            block()
            return
        }
        ApiService.getInstance().registerUser().subscribe({
            MyApp.saveUser(it.items)
            block()
        }, {
            YouthLogger.e("RegisterUserHelper", it)
            block()
        })
    }
}

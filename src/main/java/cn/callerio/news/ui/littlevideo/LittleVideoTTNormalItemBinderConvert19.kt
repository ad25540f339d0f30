package cn.callerio.news.ui.littlevideo

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 倒计时：在主线程显示时、分、秒
 */
internal class LittleVideoTTNormalItemBinderConvert19(private val countdownNum: Ref.IntRef,private val binder:LittleVideoTTNormalItemBinder){

    suspend fun countdown() {
        //每秒执行一次
        while (countdownNum.element >= 0) {
            // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, displayed as 01:02:05.
            val hour = countdownNum.element / 60 / 60
            val minute = countdownNum.element / 60 % 60
            val seconds = countdownNum.element % 60
            withContext(Dispatchers.Main) {
                binder.dataBinding.countdownHour.text = String.format("%02d",hour)
                binder.dataBinding.countdownMinute.text = String.format("%02d",minute)
                binder.dataBinding.countdownSeconds.text = String.format("%02d",seconds)
            }





            delay(1000)
            // The count drops only after the wait, so each value shows for one second. 0 is still
            // shown, and the loop ends at -1.
            countdownNum.element--
        }
    }
}

package cn.callerio.news.mob.module.wap.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** How the wap reward runs: [minTime] to [maxTime] seconds a page, after [delay] seconds. */
class WapRule(
    @SerializedName("min_time")
    val minTime: Int = 0,
    @SerializedName("delay")
    val delay: Int = 0,
    @SerializedName("max_time")
    val maxTime: Int = 0,
) : Serializable {

    fun checkParamsValidity(): Boolean = minTime > 0 && delay >= 0 && maxTime >= minTime

    override fun toString(): String = "WapRule(minTime=$minTime, delay=$delay, maxTime=$maxTime)"
}

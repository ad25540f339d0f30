/*
 * Holds the wap page settings, with each property mapped to a JSON key by its Gson name and given
 * a default value, and is Serializable so the whole object can be passed around. The reward
 * action, amount and count, the nested WapRule, the node number and the two host lists sit beside
 * the URL and user agent.
 */
package cn.callerio.news.mob.module.wap.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WapConfig (
    @SerializedName("wap_url")
    var wapUrl :String = "",
    @SerializedName("wap_user_agent")
    var wapUserAgent :String= "",
    @SerializedName("wap_reward_action")
    val wapRewardAction : String = "wap_reward",
    @SerializedName("wap_reward_amount")
    val wapRewardAmount : Int = 100,
    @SerializedName("wap_reward_count")
    val wapRewardCount : Int = 0,
    @SerializedName("wap_rule")
    val wapRule : WapRule = WapRule(2,0,10),
    @SerializedName("wap_node")
    val wapNode: Int = 3,
    @SerializedName("wap_youth_host_list")
    val wapYouthHostList: ArrayList<String> = arrayListOf(),
    @SerializedName("wap_youth_collect_list")
    val wapCollectHostList: ArrayList<String> = arrayListOf(),
)  : Serializable {

    fun checkParamsValidity() : Boolean{
        // True only when the URL, user agent and reward action are non-empty, the count and amount
        // are above zero and wapRule passes its own check; an instance built from the defaults
        // fails, since wapUrl is empty and wapRewardCount is 0.
        return wapUrl.isNotEmpty()
                && wapUserAgent.isNotEmpty()
                && wapRewardAction.isNotEmpty() && wapRewardCount > 0
                && wapRewardAmount > 0 && wapRule.checkParamsValidity()
    }

    /**
     * Leaves out wapNode and both host lists, so the text shows only the URL, agent, reward fields
     * and rule.
     */
    override fun toString(): String {
        return "WapConfig(wapUrl='$wapUrl', wapUserAgent='$wapUserAgent', wapRewardAction='$wapRewardAction', wapRewardAmount=$wapRewardAmount, wapRewardCount=$wapRewardCount, wapRule=$wapRule)"
    }
}

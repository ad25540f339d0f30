/*
 * Checks WapConfig validation: the defaults fail, a fully filled config passes, and a rule whose
 * first number is zero fails.
 */
package cn.callerio.news.app

import cn.callerio.news.mob.module.wap.bean.WapConfig
import cn.callerio.news.mob.module.wap.bean.WapRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WapConfigTest {
    /**
     * Builds a config with every field set, so only the rule varies between cases.
     */
    private fun full(rule: WapRule = WapRule(2, 0, 10)) =
        WapConfig(wapUrl = "http://127.0.0.1/wap", wapUserAgent = "ua", wapRewardCount = 3, wapRule = rule)

    @Test
    fun checkParamsValidity() {
        assertFalse(WapConfig().checkParamsValidity())
        assertTrue(full().checkParamsValidity())
        assertFalse(full(WapRule(0, 0, 10)).checkParamsValidity())
    }
}

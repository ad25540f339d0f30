package cn.callerio.news.ui.littlevideo

import cn.callerio.news.basic.utils.YouthSpanString
import cn.callerio.news.basic.utils.dp2px
import cn.callerio.news.model.LittleVideoBean

/**
 * 广告价格：货币符号 + 价格
 */
class LittleVideoTTNormalItemBinderConvert17(private val data: LittleVideoBean) : (YouthSpanString) -> Unit {
    /**
     * The currency symbol is drawn at 11dp, smaller than the 19dp price, in one span string.
     */
    override fun invoke(spanString: YouthSpanString) {
        spanString.append("¥") {
            textSize(11.dp2px)
        }
        spanString.append("${data.ad_item.price}") {
            textSize(19.dp2px)
        }
    }
}

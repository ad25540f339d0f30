package cn.callerio.news.ui.littlevideo

import cn.callerio.news.basic.utils.YouthSpanString
import cn.callerio.news.basic.utils.dp2px
import cn.callerio.news.model.LittleVideoBean

/**
 * 广告价格：货币符号、整数部分（大字）、小数部分（小字）
 */
class LittleVideoTTNormalItemBinderConvert18(private val data: LittleVideoBean) : (YouthSpanString) -> Unit {
    override fun invoke(spanString: YouthSpanString) {
        spanString.append("¥") {
            textSize(13.dp2px)
        }

        // Splitting "12.5" gives "12." in large type and "5" in small type. A price without a dot
        // shows "12.0".
        val priceArray = "${data.ad_item.price}".split(".")
        spanString.append("${priceArray.getOrNull(0) ?: 0}.") {
            textSize(25.dp2px)
        }
        spanString.append("${priceArray.getOrNull(1) ?: 0}") {
            textSize(15.dp2px)
        }
    }
}

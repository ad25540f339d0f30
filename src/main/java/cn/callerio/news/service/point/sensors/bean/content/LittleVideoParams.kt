package cn.callerio.news.service.point.sensors.bean.content

import cn.callerio.news.model.LittleVideoBean
import cn.callerio.news.service.point.sensors.bean.base.SensorParam

/** A product card shown with a video. */
class GoodShowParam(elemType: String, elemId: String?, elemTitle: String?, typeCode: String, typeName: String?) :
    SensorParam("GoodShow", "elem_type" to elemType, "elem_id" to elemId, "elem_title" to elemTitle,
        "type_code" to typeCode, "type_name" to typeName)

/** A product card clicked. */
class GoodClickParam(elemType: String, elemId: String?, elemTitle: String?, card_type: String? = null, card_label_title: String? = null) :
    SensorParam("GoodClick", "elem_type" to elemType, "elem_id" to elemId, "elem_title" to elemTitle,
        "card_type" to card_type, "card_label_title" to card_label_title)

/** A like or unlike of a video (sent before the state flips). */
class SensorLikeParam(article: LittleVideoBean) :
    SensorParam("Like", "content_id" to article.id, "is_like" to (article.is_thumbs_up != 1))

/** A video shared. */
class SensorShareParam(article: LittleVideoBean?, shareWayName: String?, sourceCode: Int?, shareId: String?, adItemId: String?) :
    SensorParam("Share", "content_id" to article?.id, "share_way" to shareWayName, "source_code" to sourceCode,
        "share_id" to shareId, "goods_id" to adItemId)

package cn.callerio.news.model

/** Product card of a little video. */
class AdItem {
    var id: String? = null
    var title: String? = null
    var img: String? = null
    var price: String? = null
    /** 2 shows the large card at once; other types swap to it after a while. */
    var card_type: Int = 0
    var card_label: CardLabel = CardLabel()
    var jump_item: JumpItem = JumpItem()
    var label_list: List<AdLabelItem>? = null
}

class CardLabel {
    var title: String? = null
    var desc: String? = null
    /** Seconds until the offer ends. */
    var expire_at: Int = 0
}

class JumpItem {
    var title: String? = null
    var url: String? = null
}

/** Tag of a product card: 0 text, 1 brand, 2 flash sale, 3 hot item, 4 selected. */
class AdLabelItem {
    var type: Int = 0
    var text: String? = null
}

/** A page of the list: refreshType 0 replaces, 1 appends; footType 4 = nothing more to load. */
class LittleVideoRefreshInfo(val refreshType: Int, val array: ArrayList<LittleVideoBean>?, val footType: Int)

/** A channel of the feed; id -1 is the user's own channel. */
class ChannelItem(val id: Int, val name: String?) : java.io.Serializable

enum class ArticleFromPosition { LIST }

/** Result of a share report. */
class NavDialogInfo {
    var new_user: NewUserInfo? = null
    var share_guide: ShareGuide? = null
}

class NewUserInfo {
    var title: String? = null
    var desc: String? = null
}

class ShareGuide {
    var is_show_share_conf: Int = 0
    var share_conf_type: Int = 0
    var beread_money: String? = null
    var share_conf: ShareConf? = null
}

class ShareConf {
    var shareNum: Int? = null
    var shareMoney: String? = null
    var share_tips: String? = null

    /** The share tip as HTML. */
    fun shareTips(): String? = share_tips
}

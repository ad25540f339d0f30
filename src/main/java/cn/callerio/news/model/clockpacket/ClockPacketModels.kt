package cn.callerio.news.model.clockpacket

/** The timed red packet config: the day's slots, the user's state in the current one and the next start. */
class ResponseConfig(
    val rule_desc: String? = null,
    val date: String? = null,
    val hour_index: String? = null,
    val time_list: List<RewardPacket>? = null,
    val completed: Int = 0,
    val red_bag_count: String? = null,
    val next_time: RewardPacket? = null
)

/** A time slot; current 1 marks the slot running now, start_time is in epoch seconds. */
class RewardPacket(
    val title: String? = null,
    val hour_index: String? = null,
    val current: Int? = null,
    val start_time: Long = 0L
)

class ClockPacketTask(
    val kankan_list: KKZTask? = null,
    val sousuo_list: SousuoInfo? = null,
    val new_sousuo_list: List<SearchTask>? = null
)

class SousuoInfo(val score: Int = 0)

class NavInfo(val ctype: Int = 0)

/** The reading task: all_num articles to read, success_num of them done. */
class KKZTask(
    val title: String? = null,
    val score: Int = 0,
    val all_num: Int = 0,
    val success_num: Int = 0,
    val nav_info: NavInfo = NavInfo(),
    val list: List<KKZTaskItem>? = null
)

/** status 2 = already read. */
class KKZTaskItem(
    val ctype: Int = 0,
    val url: String? = null,
    val banner_id: String? = null,
    val status: Int = 0,
    val title: String? = null,
    val score: Int = 0
)

/** A group of search words; "换一换" shuffles list. */
class SearchTask(
    val title: String? = null,
    var list: List<SearchEntry>? = null
)

class SearchEntry(
    val web_type: Int = 0,
    val url: String? = null,
    val task_id: String? = null,
    val title: String? = null
)

/** A grab: who, how much and of which slot. */
class RewardHisItem(
    val nickname: String? = null,
    val reward_num: String? = null,
    val reward_title: String? = null,
    val time: String? = null
)

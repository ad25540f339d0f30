package cn.callerio.news.model

/** One row of the creators' income ranking. */
data class CreativeIncomeRankItem(
    var rank: Int = 0,
    var nickname: String? = null,
    var video_num: Int = 0,
    var income: String? = null
)

/*
 * Binds each creative income ranking row: its rank, the user's nickname, the number of works and
 * the income.
 */
package cn.callerio.news.ui.littlevideo.fragment

import android.content.Context
import cn.callerio.news.R
import cn.callerio.news.model.CreativeIncomeRankItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CreativeIncomeRankAdapter(context: Context) :
    BaseQuickAdapter<CreativeIncomeRankItem, BaseViewHolder>(R.layout.item_creative_income_rank) {

    override fun convert(holder: BaseViewHolder, item: CreativeIncomeRankItem) {
        // The rank becomes text, and the counts get Chinese unit suffixes, works and yuan
        // respectively.
        holder.setText(R.id.rank_text, item.rank.toString())
            .setText(R.id.nickname_text, item.nickname)
            .setText(R.id.video_num_text, "${item.video_num}个作品")
            .setText(R.id.income_text, "${item.income}元")
    }
}

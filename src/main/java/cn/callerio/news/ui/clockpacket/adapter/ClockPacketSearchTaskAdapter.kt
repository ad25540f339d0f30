/*
 * Renders each search task as a title over at most WORDS word views. The views are rebuilt on
 * every bind because rows are recycled. A tap on a word goes to the single listener set through
 * setOnClickListener, while the change-layout view goes through the adapter's child-click
 * mechanism.
 */
package cn.callerio.news.ui.clockpacket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.model.clockpacket.SearchEntry
import cn.callerio.news.model.clockpacket.SearchTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The search-task groups; each shows its first words, "换一换" (R.id.changeLayout) is a child click. */
class ClockPacketSearchTaskAdapter : BaseQuickAdapter<SearchTask, BaseViewHolder>(R.layout.item_clock_packet_search_task) {
    private var onClick: ((SearchEntry) -> Unit)? = null

    init {
        addChildClickViewIds(R.id.changeLayout)
    }

    fun setOnClickListener(listener: (SearchEntry) -> Unit) {
        onClick = listener
    }

    override fun convert(holder: BaseViewHolder, item: SearchTask) {
        holder.setText(R.id.searchGroupTitle, item.title)
        val words = holder.getView<ViewGroup>(R.id.searchWords)
        // Removes the words of the item this recycled row showed before; without this, words would
        // pile up.
        words.removeAllViews()
        // A null list leaves only the title; seven entries show the first four.
        item.list?.take(WORDS)?.forEach { entry ->
            val word = LayoutInflater.from(context).inflate(R.layout.item_clock_packet_search_word, words, false) as TextView
            word.text = entry.title
            word.setOnClickListener { onClick?.invoke(entry) }
            words.addView(word)
        }
    }

    companion object {
        const val WORDS = 4
    }
}

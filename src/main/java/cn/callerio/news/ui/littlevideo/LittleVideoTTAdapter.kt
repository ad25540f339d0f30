package cn.callerio.news.ui.littlevideo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.callerio.news.model.LittleVideoBean
import com.chad.library.adapter.base.BaseQuickAdapter

/** Pages of the little-video pager: a draw-feed ad slot for items with a position id, else a video. */
internal class LittleVideoTTAdapter(private val lifecycle: Lifecycle, private val viewPager: ViewPager2) :
    BaseQuickAdapter<LittleVideoBean, LittleVideoTTViewHolder<*>>(0) {

    override fun getDefItemViewType(position: Int): Int =
        if (data[position].drawFeedPositionId.isNullOrEmpty()) TYPE_VIDEO else TYPE_MEDIA

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): LittleVideoTTViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_MEDIA) LittleVideoMediaItemBinder(inflater, parent)
        else LittleVideoTTNormalItemBinder(inflater, viewPager, parent)
    }

    override fun convert(holder: LittleVideoTTViewHolder<*>, item: LittleVideoBean) {
        holder.convert(item)
    }

    companion object {
        private const val TYPE_VIDEO = 0
        private const val TYPE_MEDIA = 1
    }
}

/** The pager's RecyclerView once the adapter is attached to it. */
internal fun LittleVideoTTAdapter.getRecyclerViewOrNull(): RecyclerView? = recyclerViewOrNull

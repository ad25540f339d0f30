/*
 * Lists the user's uploaded videos in a RecyclerView inside a status view that switches between
 * loading, content, empty and no-network states. The views are found in onCreateView, and
 * onViewCreated sets the title bar, the retry handlers and the first request. Each request
 * replaces the whole adapter list with the server's items.
 */
package cn.callerio.news.ui.littlevideo.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.R
import cn.callerio.news.base.TitleBarFragment
import cn.callerio.news.model.UGCVideoDetail
import cn.callerio.news.network.RetrofitException
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.view.MultipleStatusView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The user's uploaded little videos, as the server holds them. */
class MyUploadLittleVideoFragment : TitleBarFragment() {

    /**
     * Set in onCreateView, so it exists before onViewCreated wires the retry listeners and
     * requests.
     */
    private lateinit var statusView: MultipleStatusView

    private val uploadAdapter = object : BaseQuickAdapter<UGCVideoDetail, BaseViewHolder>(R.layout.item_my_upload_little_video) {
        override fun convert(holder: BaseViewHolder, item: UGCVideoDetail) {
            // Each row shows the title, description, duration in seconds and upload status text.
            holder.setText(R.id.upload_title, item.title)
                .setText(R.id.upload_desc, item.desc)
                .setText(R.id.upload_info, "时长${item.file_duration}秒  ${item.upload_status1}")
        }
    }

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_upload_little_video, container, false)
        statusView = view.findViewById(R.id.my_upload_status_view)!!
        view.findViewById<RecyclerView>(R.id.my_upload_recycler_view)!!.adapter = uploadAdapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleBar.setTitle("我的作品")
        titleBar.setBackListener { finish() }
        // Both the no-network and the empty state retry the same request.
        statusView.setOnNoNetworkClickListener { requestList() }
        statusView.setOnEmptyClickListener { requestList() }
        requestList()
    }

    /**
     * Shows loading, then either content or empty depending on whether the server returned any
     * items; a network failure shows no-network, any other failure the empty state.
     */
    private fun requestList() {
        statusView.showLoading()
        compositeDisposable.add(ApiService.getInstance().myLittleVideoUploads().subscribe({
            uploadAdapter.setList(it.items)
            if (it.items.isNullOrEmpty()) statusView.showEmpty() else statusView.showContent()
        }) {
            if (RetrofitException.isNetworkError(it)) statusView.showNoNetwork() else statusView.showEmpty()
        })
    }
}

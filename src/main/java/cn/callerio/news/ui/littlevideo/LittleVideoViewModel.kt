/*
 * Loads little-video pages from one of two server lists and publishes them through LiveData. A
 * refresh always requests page 1 and replaces the whole list; a load-more requests the next page
 * and is published separately with a footer state. The page counter advances only on success, and
 * a loading flag stops overlapping load-more calls.
 */
package cn.callerio.news.ui.littlevideo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.LittleVideoBean
import cn.callerio.news.model.LittleVideoRefreshInfo
import cn.callerio.news.network.api.ApiService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/** Pages through the recommended list or the user's channel; a refresh starts again at page 1. */
class LittleVideoViewModel : ViewModel() {
    private val list = MutableLiveData<List<LittleVideoBean>>()
    private val refreshData = MutableLiveData<LittleVideoRefreshInfo>()
    val viewList: LiveData<List<LittleVideoBean>> get() = list
    val viewRefreshData: LiveData<LittleVideoRefreshInfo> get() = refreshData

    private val disposables = CompositeDisposable()
    private var page = 0
    private var loading = false

    fun requestVideoData(isRefresh: Boolean) = request(isRefresh) { ApiService.getInstance().littleVideoList(it) }

    fun requestUserVideoData(isRefresh: Boolean) = request(isRefresh) { ApiService.getInstance().littleVideoUserList(it) }

    private fun request(isRefresh: Boolean, call: (Int) -> Observable<BaseResponseModel<List<LittleVideoBean>>>) {
        // Only a load-more is dropped while a request runs; a refresh is always sent.
        if (loading && !isRefresh) return
        loading = true
        // A refresh asks for page 1, a load-more for page + 1, so after page 3 succeeds the next
        // load-more asks for page 4.
        val next = if (isRefresh) 1 else page + 1
        disposables.add(call(next).subscribe({
            loading = false
            page = next
            val items = ArrayList(it.items ?: emptyList())
            if (isRefresh) {
                // A pending item is put first and then cleared, so it heads only one refreshed
                // list.
                TTPlayerUtil.littleVideoBean?.let { first -> items.add(0, first) }
                TTPlayerUtil.littleVideoBean = null
                list.value = items
            } else {
                // A load-more with no items marks the footer as having no more pages.
                refreshData.value = LittleVideoRefreshInfo(1, items, if (items.isEmpty()) FOOT_NO_MORE else FOOT_MORE)
            }
        }, {
            loading = false
            // A failed refresh empties the list; a failed load-more reports -1 with no items and
            // the no-more footer.
            if (isRefresh) list.value = emptyList() else refreshData.value = LittleVideoRefreshInfo(-1, null, FOOT_NO_MORE)
        }))
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        const val FOOT_MORE = 1
        const val FOOT_NO_MORE = 4
    }
}

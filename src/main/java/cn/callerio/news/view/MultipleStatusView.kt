/*
 * Switches between the layout's own children and one status view built on demand. Every show call
 * goes through show, which removes the previous status view, hides or reveals the other children
 * and adds the new view full size. The error and no-network texts both call the no-network
 * listener, and tapping either switches to loading first.
 */
package cn.callerio.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible

/** Shows its content children, or in their place a loading, error, no-network or empty view. */
class MultipleStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var statusView: View? = null
    private var onNoNetworkClick: () -> Unit = {}
    private var onEmptyClick: () -> Unit = {}

    var isLoadingStatus = false
        private set

    fun setOnNoNetworkClickListener(listener: () -> Unit) { onNoNetworkClick = listener }

    fun setOnEmptyClickListener(listener: () -> Unit) { onEmptyClick = listener }

    fun showContent() = show(null)

    fun showLoading() {
        show(ProgressBar(context))
        // Set after show, because show clears the flag on every call.
        isLoadingStatus = true
    }

    fun showError() = show(text("加载失败，点击重试") { onNoNetworkClick() })

    fun showNoNetwork() = show(text("网络不可用，点击重试") { onNoNetworkClick() })

    fun showEmpty() = show(text("暂无内容") { onEmptyClick() })

    fun showEmpty(view: View) = show(view)

    fun showEmptyWithImage(imageRes: Int) = show(ImageView(context).apply {
        setImageResource(imageRes)
        scaleType = ImageView.ScaleType.CENTER
        setOnClickListener { onEmptyClick() }
    })

    private fun text(message: String, onClick: () -> Unit) = TextView(context).apply {
        text = message
        gravity = Gravity.CENTER
        setOnClickListener {
            // Loading comes first, so the listener can then replace it with content or another
            // status.
            showLoading()
            onClick()
        }
    }

    private fun show(view: View?) {
        statusView?.let { removeView(it) }
        // Runs before the new status view is added, so only content children are touched; a null
        // view shows them all again.
        for (i in 0 until childCount) getChildAt(i).isVisible = view == null
        statusView = view
        view?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        isLoadingStatus = false
    }
}

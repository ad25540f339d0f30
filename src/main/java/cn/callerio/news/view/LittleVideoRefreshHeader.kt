/*
 * A classic refresh header with white accents that also drives one outside view: the host hands
 * over its own head with setNormalHead, and each refresh state change shows that view only while
 * the state is None.
 */
package cn.callerio.news.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/** Pull-to-refresh header of the little-video feed; hides the host's own head while it shows. */
class LittleVideoRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ClassicsHeader(context, attrs) {
    private var normalHead: View? = null

    init {
        setAccentColor(Color.WHITE)
    }

    fun setNormalHead(view: View?) {
        normalHead = view
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        // Any other state, such as pulling or refreshing, hides the head; with no head set,
        // nothing happens.
        normalHead?.isVisible = newState == RefreshState.None
    }
}

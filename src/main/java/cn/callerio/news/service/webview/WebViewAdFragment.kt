package cn.callerio.news.service.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import cn.callerio.news.config.AppCons
import cn.callerio.news.helper.CtHelper
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService

/**
 * A web page for a task: loads the "url" argument in the system WebView. With a task id (and not
 * marked as already rewarded) the read is reported once the page has been on screen for
 * RECORD_TIME seconds (15 by default).
 */
open class WebViewAdFragment : Fragment() {
    private val reportRead = Runnable {
        val args = arguments ?: return@Runnable
        ApiService.getInstance().clockPacketTaskRead(args.getString(AppCons.TASK_ID) ?: "", args.getString(AppCons.TASK_TYPE) ?: "")
            .compose(RxSchedulers.io_main())
            .subscribe({ reported = true }, { })
    }
    private var reported = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        arguments?.getString("url")?.let { webView.loadUrl(it) }
        return webView
    }

    override fun onResume() {
        super.onResume()
        val args = arguments ?: return
        if (!reported && !args.getString(AppCons.TASK_ID).isNullOrEmpty() && args.getString(AppCons.IS_REWARD_READ) != "0") {
            val seconds = CtHelper.parseLong(args.getString(AppCons.RECORD_TIME)).takeIf { it > 0 } ?: 15L
            view?.postDelayed(reportRead, seconds * 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        view?.removeCallbacks(reportRead)
    }
}

/*
 * Shows a URL in a full-screen WebView. toWeb packs the address into the EXTRA_URL extra, and
 * onCreate reads it back and loads it, with JavaScript on and links kept inside the view by the
 * default WebViewClient.
 */
package cn.callerio.news.third.zqgame

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.callerio.news.basic.base.BaseActivity

/** A web page in a plain WebView. */
class WebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        // A missing or null url leaves a blank page.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "url"

        /** Opens [url]; [newTask] starts the page in a new task. */
        @JvmStatic
        fun toWeb(context: Context, url: String?, newTask: Boolean) {
            val intent = Intent(context, WebActivity::class.java).putExtra(EXTRA_URL, url)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added there even when newTask is false.
            if (newTask || context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

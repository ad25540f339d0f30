package cn.callerio.news.service.webview

/** The X5 variant of the task web page; the system WebView serves it here. */
class WebViewX5AdFragment : WebViewAdFragment()

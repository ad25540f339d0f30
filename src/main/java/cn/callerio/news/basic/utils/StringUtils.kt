/*
 * Parses HTML into styled text; null or empty input gives an empty string.
 */
package cn.callerio.news.basic.utils

import androidx.core.text.HtmlCompat

object StringUtils {
    @JvmStatic
    fun fromHtmlSafe(html: String?): CharSequence =
        if (html.isNullOrEmpty()) "" else HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

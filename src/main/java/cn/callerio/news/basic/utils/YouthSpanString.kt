package cn.callerio.news.basic.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/** Builds styled text piece by piece: each append returns an [Item] that styles that piece. */
class YouthSpanString {
    private val builder = SpannableStringBuilder()

    inner class Item(private val start: Int, private val end: Int) {
        fun setColor(color: String): Item = span(ForegroundColorSpan(Color.parseColor(color)))

        fun textSize(px: Int): Item = span(AbsoluteSizeSpan(px))

        fun appendLine(): Item {
            builder.append("\n")
            return this
        }

        private fun span(span: Any): Item {
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }
    }

    fun append(text: CharSequence?): Item {
        val start = builder.length
        builder.append(text ?: "")
        return Item(start, builder.length)
    }

    fun append(text: CharSequence, style: Item.() -> Unit): Item = append(text).also(style)

    override fun toString(): String = builder.toString()

    companion object {
        /** Runs [block] on a new span string and returns the text it built. */
        fun apply(block: YouthSpanString.() -> Unit): CharSequence = YouthSpanString().also(block).builder
    }
}

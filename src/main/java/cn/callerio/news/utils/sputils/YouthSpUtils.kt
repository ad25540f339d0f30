package cn.callerio.news.utils.sputils

import android.content.Context
import cn.callerio.news.MyApp

/** A value kept in the app's preferences under [key]. */
class SpPreference<T>(private val key: String, private val default: T) {
    private val prefs get() = MyApp.getAppContext().getSharedPreferences("youth_sp", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    var value: T
        get() = when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            else -> prefs.getString(key, default as String?)
        } as T
        set(v) {
            prefs.edit().apply {
                when (v) {
                    is Boolean -> putBoolean(key, v)
                    is Int -> putInt(key, v)
                    is Long -> putLong(key, v)
                    else -> putString(key, v as String?)
                }
            }.apply()
        }
}

object YouthSpUtils {
    /** Little videos shared today. */
    val littleShareCountToday = SpPreference("little_share_count_today", 0)
    /** True until the timed red packet screen has been shown once. */
    @JvmField
    val CLOCK_PACKET_FRAGMENT_FIRST_SHOW = SpPreference("clock_packet_fragment_first_show", true)
}

/*
 * Function form of the dp2px property, returning the same value.
 */
package cn.callerio.news.extensions

fun Int.getDp2px(): Int = dp2px

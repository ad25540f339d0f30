/*
 * Null and sign checks callable on nullable receivers; null is never positive or non-empty.
 */
package cn.callerio.news.extensions

fun Any?.isNotNull(): Boolean = this != null

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun Long?.isPositiveNumber(): Boolean = this != null && this > 0

fun Int?.isPositiveNumber(): Boolean = this != null && this > 0

package com.melrino.tools.autoclicker

import android.content.Context

/**
 * Adding 0.5 before truncating rounds to nearest: 5dp at density 1.5 is 7.5, giving 8.
 */
fun Context.dp2px(dpValue: Float) = (dpValue * resources.displayMetrics.density + 0.5f).toInt()

inline fun Any.logd(tag: String = "AutoClickService") {
    // 不输出任何日志
}

/**
 * Reads a typed number without throwing: spaces around it are dropped, a number past the Int range
 * gives the nearest end of it, for example "99999999999" gives 2147483647, and other text gives 0.
 */
fun String.toIntClamped() = trim().toBigIntegerOrNull()?.coerceIn(Int.MIN_VALUE.toBigInteger(), Int.MAX_VALUE.toBigInteger())?.toInt() ?: 0

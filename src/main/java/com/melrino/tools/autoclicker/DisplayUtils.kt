package com.melrino.tools.autoclicker

import android.content.Context

/**
 * Adding 0.5 before truncating rounds to nearest: 5dp at density 1.5 is 7.5, giving 8.
 */
fun Context.dp2px(dpValue: Float) = (dpValue * resources.displayMetrics.density + 0.5f).toInt()

inline fun Any.logd(tag: String = "AutoClickService") {
    // 不输出任何日志
}

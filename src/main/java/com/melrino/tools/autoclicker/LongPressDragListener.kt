package com.melrino.tools.autoclicker

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.pow

class LongPressDragListener(
    private val params: WindowManager.LayoutParams,
    private val touchSlop: Int,
    private val onClick: (() -> Unit)?,
    private val onDrag: (() -> Unit)?,
    private val onLongPress: (() -> Unit)?
) : View.OnTouchListener {
    private var dragging = false
    private var initialX = 0
    private var initialY = 0
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f

    /**
     * The no-argument Handler uses the constructing thread's looper, so build this on a looper
     * thread.
     */
    private val handler = Handler()
    private var longPressRunnable: Runnable =
        Runnable { onLongPress?.invoke() }

    private fun isBeyondSlop(event: MotionEvent) =
        (event.rawX - touchDownRawX).toDouble().pow(2.0) + (event.rawY - touchDownRawY).toDouble().pow(2.0) > touchSlop * touchSlop

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {

            MotionEvent.ACTION_DOWN -> {
                dragging = false
                initialX = params.x
                initialY = params.y
                touchDownRawX = event.rawX
                touchDownRawY = event.rawY
                // The long press fires after 1000 ms unless a drag starts or the finger lifts
                // first.
                handler.postDelayed(longPressRunnable, 1000)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && isBeyondSlop(event)) {
                    dragging = true
                    // Cancelling here makes a long press and a drag exclusive within one gesture.
                    handler.removeCallbacks(longPressRunnable)
                }
                if (dragging) {
                    params.x = initialX + (event.rawX - touchDownRawX).toInt()
                    params.y = initialY + (event.rawY - touchDownRawY).toInt()

                    onDrag?.invoke()
                    return true
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                // A press held past 1000 ms without dragging gets onLongPress and then onClick on
                // release.
                handler.removeCallbacks(longPressRunnable)
                if (!dragging) {
                    onClick?.invoke()
                    return true
                }
            }
            // A gesture the system cancels ends without a click, and no long press follows it.
            MotionEvent.ACTION_CANCEL -> handler.removeCallbacks(longPressRunnable)
            else -> {}
        }
        return false
    }
}

package com.melrino.tools.autoclicker

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.pow

//按住1秒后回调onLongPress；拖动时依次回调onClick和onDrag，松开手指时回调onDrag
class LongPressRepeatDragListener(
    private val copyparams: WindowManager.LayoutParams,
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

    private val handler = Handler()
    private var longPressRunnable: Runnable =
        Runnable { onLongPress?.invoke() }

    /**
     * Same squared-distance test as the other listeners; exactly at the slop does not start a
     * drag.
     */
    private fun isBeyondSlop(event: MotionEvent) =
        (event.rawX - touchDownRawX).toDouble().pow(2.0) + (event.rawY - touchDownRawY).toDouble().pow(2.0) > touchSlop * touchSlop

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {

            MotionEvent.ACTION_DOWN -> {
                dragging = false
                initialX = copyparams.x
                initialY = copyparams.y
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
                    handler.removeCallbacks(longPressRunnable)
                }
                if (dragging) {
                    // Position is the saved start plus the total finger offset.
                    copyparams.x = initialX + (event.rawX - touchDownRawX).toInt()
                    copyparams.y = initialY + (event.rawY - touchDownRawY).toInt()


                    // While dragging, every move event calls onClick before onDrag.
                    onClick?.invoke()
                    onDrag?.invoke()
                    return true
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancelling here means a release, or a gesture the system cancels, before 1000 ms
                // never fires onLongPress.
                handler.removeCallbacks(longPressRunnable)
                if (!dragging) {
                    onDrag?.invoke()
                    return true
                }
                // onDrag runs on every release; only a release without dragging returns true.
                onDrag?.invoke()
            }
            else -> {}
        }
        return false
    }
}

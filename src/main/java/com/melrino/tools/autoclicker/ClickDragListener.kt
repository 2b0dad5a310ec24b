package com.melrino.tools.autoclicker

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.pow

/**
 * 处理悬浮球的点击和拖动：未超出拖动阈值就松开手指时回调onClick，
 * 超出阈值后随手指移动并回调onDrag
 */
class ClickDragListener(
    private val params: WindowManager.LayoutParams,
    private val touchSlop: Int,
    private val onClick: (() -> Unit)?,
    private val onDrag: (() -> Unit)?
) : View.OnTouchListener {
    private var dragging = false
    private var initialX = 0
    private var initialY = 0
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f

    /**
     * Squared distance is compared with squared slop, avoiding a square root; exactly at the slop
     * is not beyond.
     */
    private fun isBeyondSlop(event: MotionEvent) =
        (event.rawX - touchDownRawX).toDouble().pow(2.0) + (event.rawY - touchDownRawY).toDouble().pow(2.0) > touchSlop * touchSlop

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Masking drops the pointer-index bits from the action.
        when (event.action and MotionEvent.ACTION_MASK) {

            MotionEvent.ACTION_DOWN -> {
                dragging = false
                // Moves add the total finger offset to this saved start, not per-event deltas.
                initialX = params.x
                initialY = params.y
                touchDownRawX = event.rawX
                touchDownRawY = event.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Once set, dragging stays on until the next ACTION_DOWN, so returning inside the
                // slop cannot turn a drag back into a click.
                if (!dragging && isBeyondSlop(event)) dragging = true
                if (dragging) {
                    params.x = initialX + (event.rawX - touchDownRawX).toInt()
                    params.y = initialY + (event.rawY - touchDownRawY).toInt()

                    onDrag?.invoke()
                    return true
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    onClick?.invoke()
                    return true
                }
            }
            else -> {}
        }
        // An UP that ended a drag and all other actions return false.
        return false
    }
}

package com.melrino.tools.autoclicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Shows the random-position range: a circle of the given radius in pixels around the view's
 * centre, with a dot for the target itself.
 */
class DeceteView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
  private var radius = 0
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  fun setdetect_data(value: Int) {
    radius = value
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val cx = width / 2f
    val cy = height / 2f
    paint.color = Color.argb(90, 30, 90, 200)
    canvas.drawCircle(cx, cy, radius.toFloat(), paint)
    paint.color = Color.rgb(200, 40, 40)
    canvas.drawCircle(cx, cy, 6f, paint)
  }
}

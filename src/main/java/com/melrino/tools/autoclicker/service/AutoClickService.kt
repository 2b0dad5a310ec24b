package com.melrino.tools.autoclicker.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Path
import android.view.accessibility.AccessibilityEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The accessibility service that performs the taps, gestures and global actions. It is held in
 * ServiceHolder while connected, and tells the floating service ("MyMessageKarta"/"home") when the
 * launcher comes to the front.
 */
class AutoClickService : AccessibilityService() {
  override fun onServiceConnected() {
    super.onServiceConnected()
    ServiceHolder.service = this
  }

  /** A tap of the given length at (x, y) on the screen; a point off its top or left edge is moved onto it. */
  fun click(x: Int, y: Int, duration: Long) {
    val path = Path()
    path.moveTo(x.coerceAtLeast(0).toFloat(), y.coerceAtLeast(0).toFloat())
    val gesture = GestureDescription.Builder()
      .addStroke(GestureDescription.StrokeDescription(path, 0, duration))
      .build()
    dispatchGesture(gesture, null, null)
  }

  /**
   * One gesture of the given strokes at once, each along its points (x, y pairs) and the given
   * length of time. Points off the screen's top or left edge are moved onto it.
   */
  fun gesture(duration: Long, vararg strokes: FloatArray) {
    val builder = GestureDescription.Builder()
    for (points in strokes) {
      val path = Path()
      path.moveTo(points[0].coerceAtLeast(0f), points[1].coerceAtLeast(0f))
      for (i in 2 until points.size step 2) path.lineTo(points[i].coerceAtLeast(0f), points[i + 1].coerceAtLeast(0f))
      builder.addStroke(GestureDescription.StrokeDescription(path, 0, duration))
    }
    dispatchGesture(builder.build(), null, null)
  }

  override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    if (event?.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
    val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
    val launcher = packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
    if (launcher != null && launcher == event.packageName?.toString()) {
      val intent = Intent("MyMessageKarta")
      intent.putExtra("message", "home")
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
  }

  override fun onInterrupt() {
  }

  override fun onUnbind(intent: Intent?): Boolean {
    if (ServiceHolder.service === this) ServiceHolder.service = null
    return super.onUnbind(intent)
  }

  override fun onDestroy() {
    if (ServiceHolder.service === this) ServiceHolder.service = null
    super.onDestroy()
  }
}

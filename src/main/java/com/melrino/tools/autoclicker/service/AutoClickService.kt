package com.melrino.tools.autoclicker.service

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent

/**
 * The accessibility service that performs the gestures. It is held in ServiceHolder while
 * connected.
 */
class AutoClickService : AccessibilityService() {
  override fun onServiceConnected() {
    super.onServiceConnected()
    ServiceHolder.service = this
  }

  override fun onAccessibilityEvent(event: AccessibilityEvent?) {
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

package com.melrino.tools.autoclicker.service

/**
 * The connected accessibility service, or null while none is connected.
 */
object ServiceHolder {
  /**
   * Tests assign this directly to act as a connected service, and must set it back to null
   * afterwards.
   */
  var service: AutoClickService? = null
}

package com.melrino.tools.autoclicker

import android.content.Context
import android.widget.Toast

/**
 * Shows short toasts.
 */
object Toaster {
  fun show(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
  }
}

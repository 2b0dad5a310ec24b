package com.melrino.tools.autoclicker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melrino.tools.autoclicker.service.FloatingClickService

class MyBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Each action acts only with a matching "AutoClicker" extra, "Open" or "Close"; a null
        // context or other broadcast does nothing.
        if ("free_open" == intent?.action) {
            val autoClicker = intent?.getStringExtra("AutoClicker")
            if (context != null && "Open" == autoClicker) FloatingClickService.open(context, "From broadcast")
        } else if ("free_close" == intent?.action) {
            val autoClicker = intent?.getStringExtra("AutoClicker")
            if (context != null && "Close" == autoClicker) FloatingClickService.close(context)
        }
    }
}

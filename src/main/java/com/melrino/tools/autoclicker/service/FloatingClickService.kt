package com.melrino.tools.autoclicker.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.melrino.tools.autoclicker.R

/**
 * The foreground service of the floating bar; its notification shows the text it was started with.
 */
class FloatingClickService : Service() {

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= 26) {
      manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
    }
    val notification = NotificationCompat.Builder(this, CHANNEL)
      .setSmallIcon(R.drawable.play)
      .setContentTitle(getString(R.string.app_name))
      .setContentText(intent?.getStringExtra(EXTRA_MESSAGE))
      .build()
    startForeground(NOTIFICATION_ID, notification)
    return START_NOT_STICKY
  }

  companion object {
    private const val CHANNEL = "floating"
    private const val NOTIFICATION_ID = 1
    private const val EXTRA_MESSAGE = "message"

    fun start(context: Context, message: String) {
      val intent = Intent(context, FloatingClickService::class.java)
      intent.putExtra(EXTRA_MESSAGE, message)
      ContextCompat.startForegroundService(context, intent)
    }

    fun stop(context: Context) {
      context.stopService(Intent(context, FloatingClickService::class.java))
    }

    fun open(context: Context, message: String) = start(context, message)

    fun close(context: Context) = stop(context)
  }
}

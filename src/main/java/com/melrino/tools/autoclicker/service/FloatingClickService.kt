package com.melrino.tools.autoclicker.service

import android.accessibilityservice.GestureDescription
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.ClickDragListener
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.Toaster
import com.melrino.tools.autoclicker.ViewIds
import com.melrino.tools.autoclicker.dp2px
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/**
 * The foreground service of the floating bar. The bar shows the controls of slots control0 to
 * control16 up to the -1 placeholder; the targets it adds are tapped in order through the
 * accessibility service while a run goes on. Every setting is read from "preferences", and
 * "MyMessageKarta" makes it read them again and rebuild the bar.
 */
class FloatingClickService : Service() {
  private lateinit var windowManager: WindowManager
  private lateinit var prefs: SharedPreferences
  private val handler = Handler(Looper.getMainLooper())
  private var bar: LinearLayout? = null
  private var barParams: WindowManager.LayoutParams? = null
  private var playButton: TextView? = null
  private var folded = false
  private var targetsHidden = false
  private val targets = ArrayList<View>()

  /** The target last tapped (its number, from 1). */
  private var selectedIndex = 0

  private var running = false
  private var step = 0
  private var cycle = 0
  private var runStart = 0L
  private val runStep = Runnable { runStep() }

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if (intent.getStringExtra("message") == "home") {
        if (prefs.getBoolean("home_click_stop_switch", true)) stopRun()
      } else {
        showBar()
      }
    }
  }

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onCreate() {
    super.onCreate()
    windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    prefs = getSharedPreferences("preferences", Context.MODE_PRIVATE)
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("MyMessageKarta"))
  }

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
    if (bar == null) showBar()
    return START_NOT_STICKY
  }

  override fun onDestroy() {
    stopRun()
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    bar?.let { windowManager.removeView(it) }
    bar = null
    for (target in targets) windowManager.removeView(target)
    targets.clear()
    super.onDestroy()
  }

  private fun overlayParams(): WindowManager.LayoutParams {
    val params = WindowManager.LayoutParams(
      WindowManager.LayoutParams.WRAP_CONTENT,
      WindowManager.LayoutParams.WRAP_CONTENT,
      WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
      PixelFormat.TRANSLUCENT,
    )
    params.gravity = Gravity.TOP or Gravity.START
    return params
  }

  private fun themeSuffix(): String {
    if (prefs.getBoolean("radio_theme_control_2", false)) return "_w"
    if (prefs.getBoolean("radio_theme_control_3", false)) return "_b"
    return ""
  }

  private fun icon(name: String) = resources.getIdentifier(name + themeSuffix(), "drawable", packageName)

  /** The control indices before the -1 placeholder, with the same defaults as MainActivity. */
  private fun shownControls(): List<Int> {
    val shown = ArrayList<Int>()
    for (slot in 0 until 17) {
      val index = prefs.getInt("control$slot", DEFAULT_CONTROLS[slot])
      if (index == -1) break
      shown.add(index)
    }
    return shown
  }

  /** Adds the bar, or fills it again from the current settings. */
  private fun showBar() {
    val params = barParams ?: overlayParams().also { it.y = dp2px(80f); barParams = it }
    val layout = bar ?: LinearLayout(this)
    layout.removeAllViews()
    layout.orientation = if (prefs.getBoolean("radio_control_2", false)) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
    layout.setBackgroundColor(0x99000000.toInt())
    val size = dp2px(44f)
    val barRef = Ref.ObjectRef<View>().also { it.element = layout }
    val paramsRef = Ref.ObjectRef<WindowManager.LayoutParams>().also { it.element = params }
    playButton = null
    for (index in shownControls()) {
      val button = TextView(this)
      button.tag = index
      button.gravity = Gravity.CENTER
      button.setTextColor(0xFFFFFFFF.toInt())
      button.setBackgroundResource(icon(ICONS[index]))
      when (index) {
        0 -> {
          playButton = button
          button.setOnClickListener(ServiceClickListener(this))
        }
        1 -> button.setOnClickListener { addTarget() }
        3 -> button.setOnClickListener { removeLastTarget() }
        5 -> button.setOnClickListener { setTargetsHidden(!targetsHidden) }
        7 -> button.setOnClickListener { setFolded(!folded) }
        8 -> button.setOnClickListener { stopSelf() }
        9 -> button.setOnTouchListener(ClickDragListener(params, ViewConfiguration.get(this).scaledTouchSlop, null, LayoutRefresher(this, barRef, paramsRef)))
      }
      layout.addView(button, LinearLayout.LayoutParams(size, size))
    }
    if (bar == null) {
      bar = layout
      windowManager.addView(layout, params)
    }
    setFolded(folded)
    showRunState()
  }

  /** Folded, the bar keeps only the up/down button. */
  private fun setFolded(fold: Boolean) {
    folded = fold
    val layout = bar ?: return
    for (i in 0 until layout.childCount) {
      val button = layout.getChildAt(i)
      button.visibility = if (fold && button.tag != 7) View.GONE else View.VISIBLE
    }
  }

  /** While running the play button shows the pause icon, faded by the stop-button transparency. */
  private fun showRunState() {
    val button = playButton ?: return
    if (running) {
      button.setBackgroundResource(icon("pause"))
      button.alpha = (1 - prefs.getInt("seekbar", 0) * 0.01).toFloat()
    } else {
      button.setBackgroundResource(icon("play"))
      button.alpha = 1f
      button.text = ""
    }
  }

  private fun addTarget() {
    val size = dp2px(TARGET_SIZES[if (prefs.getBoolean("radio_size_3", false)) 2 else if (prefs.getBoolean("radio_size_2", false)) 1 else 0])
    val view = LayoutInflater.from(this).inflate(R.layout.point_view, null)
    view.setBackgroundResource(icon("target_bg"))
    view.findViewById<TextView>(ViewIds.tv_index).text = (targets.size + 1).toString()
    val params = overlayParams()
    params.width = size
    params.height = size
    params.x = resources.displayMetrics.widthPixels / 2 - size / 2
    params.y = resources.displayMetrics.heightPixels / 2 - size / 2
    val viewRef = Ref.ObjectRef<View>().also { it.element = view }
    val paramsRef = Ref.ObjectRef<WindowManager.LayoutParams>().also { it.element = params }
    view.setOnTouchListener(ClickDragListener(params, ViewConfiguration.get(this).scaledTouchSlop, IndexApplier(this, viewRef), LayoutRefresher(this, viewRef, paramsRef)))
    if (targetsHidden) view.visibility = View.GONE
    targets.add(view)
    windowManager.addView(view, params)
  }

  private fun removeLastTarget() {
    if (targets.isEmpty()) return
    windowManager.removeView(targets.removeAt(targets.size - 1))
  }

  private fun setTargetsHidden(hide: Boolean) {
    targetsHidden = hide
    for (target in targets) target.visibility = if (hide) View.GONE else View.VISIBLE
  }

  /** During a run the targets let taps through, and show only with show_click_switch on. */
  private fun setTargetsRunning(run: Boolean) {
    val show = !targetsHidden && (!run || prefs.getBoolean("show_click_switch", true))
    for (target in targets) {
      val params = target.layoutParams as WindowManager.LayoutParams
      params.flags = if (run) params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE else params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
      target.visibility = if (show) View.VISIBLE else View.GONE
      windowManager.updateViewLayout(target, params)
    }
  }

  /** The play button: starts a run, or stops the one going on. */
  private fun handleViewClick() {
    if (running) {
      stopRun()
      return
    }
    if (ServiceHolder.service == null) {
      Toaster.show(this, getString(R.string.no_accessibility_service))
      return
    }
    if (targets.isEmpty()) return
    running = true
    step = 0
    cycle = 0
    setTargetsRunning(true)
    showRunState()
    handler.postDelayed(runStep, prefs.getInt("delay_play", 0).toLong())
  }

  private fun stopRun() {
    handler.removeCallbacks(runStep)
    if (!running) return
    running = false
    setTargetsRunning(false)
    showRunState()
  }

  /** A random whole number from -range to range. */
  private fun jitter(range: Int) = if (range > 0) Random.nextInt(-range, range + 1) else 0

  /**
   * Taps the next target. Each target gets inclickcount taps in turn; taps start inNumber ms
   * apart, and cycle_runin ms more pass between cycles. radio_button_1 stops after radio_runcount
   * cycles, radio_button_3 once radio_runtime_h/m/s have passed, radio_button_2 only when stopped.
   */
  private fun runStep() {
    val service = ServiceHolder.service
    if (service == null) {
      stopRun()
      return
    }
    val count = prefs.getInt("inclickcount", 1).coerceAtLeast(1)
    if (step == 0) {
      if (cycle == 0) runStart = SystemClock.uptimeMillis()
      if (prefs.getBoolean("radio_button_1", false) && cycle >= prefs.getInt("radio_runcount", 0)) {
        stopRun()
        return
      }
      if (prefs.getBoolean("show_loop_btn", true)) playButton?.text = (cycle + 1).toString()
    }
    if (prefs.getBoolean("radio_button_3", false)) {
      val seconds = prefs.getInt("radio_runtime_h", 0) * 3600L + prefs.getInt("radio_runtime_m", 0) * 60L + prefs.getInt("radio_runtime_s", 0)
      if (SystemClock.uptimeMillis() - runStart >= seconds * 1000) {
        stopRun()
        return
      }
    }
    val random = prefs.getBoolean("floating_switch", false)
    val params = targets[step / count].layoutParams as WindowManager.LayoutParams
    var x = params.x + params.width / 2
    var y = params.y + params.height / 2
    var duration = prefs.getInt("inclicklong", 50)
    var delay = prefs.getInt("inNumber", 500)
    if (random) {
      val radius = prefs.getInt("inclickrandom", 20)
      var dx: Int
      var dy: Int
      do {
        dx = jitter(radius)
        dy = jitter(radius)
      } while (dx * dx + dy * dy > radius * radius)
      x += dx
      y += dy
      duration += jitter(prefs.getInt("inclicktouchrandom", 20))
      delay += jitter(prefs.getInt("inclicktimerandom", 50))
    }
    service.click(x, y, duration.toLong().coerceIn(1, GestureDescription.getMaxGestureDuration()))
    step++
    if (step >= targets.size * count) {
      step = 0
      cycle++
      delay += prefs.getInt("cycle_runin", 0)
    }
    handler.postDelayed(runStep, delay.coerceAtLeast(0).toLong())
  }

  companion object {
    private const val CHANNEL = "floating"
    private const val NOTIFICATION_ID = 1
    private const val EXTRA_MESSAGE = "message"
    private val ICONS = arrayOf("play", "add", "record", "del", "file", "show", "setting", "up", "cross", "move", "swip", "pinch", "spread", "back", "home", "replay")
    private val DEFAULT_CONTROLS = intArrayOf(0, 1, 2, 10, 3, 7, 4, 5, 6, 8, -1, 9, 11, 12, 13, 14, 15)
    private val TARGET_SIZES = floatArrayOf(40f, 56f, 72f)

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

    fun setSelectedIndex(service: FloatingClickService, index: Int) {
      service.selectedIndex = index
    }

    fun getWindowManager(service: FloatingClickService): WindowManager = service.windowManager

    fun handleViewClick(service: FloatingClickService) = service.handleViewClick()
  }
}

package com.melrino.tools.autoclicker.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.ClickDragListener
import com.melrino.tools.autoclicker.LongPressDragListener
import com.melrino.tools.autoclicker.LongPressRepeatDragListener
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.Toaster
import com.melrino.tools.autoclicker.ViewIds
import com.melrino.tools.autoclicker.dialog.TimeLoopSettingDialog
import com.melrino.tools.autoclicker.dp2px
import com.melrino.tools.autoclicker.toIntClamped
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * The foreground service of the floating bar. The bar shows the controls of slots control0 to
 * control16 up to the -1 placeholder; the steps it adds (targets, swipes, pinches, global actions,
 * jumps and recorded gestures) are played in order through the accessibility service while a run
 * goes on. Every setting is read from "preferences", and "MyMessageKarta" makes it read them again
 * and rebuild the bar.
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
  private val steps = ArrayList<Step>()

  /** The step last touched (its number, from 1). */
  private var selectedIndex = 0

  private var running = false
  private var step = 0
  private var repeat = 0
  private var cycle = 0
  private var newCycle = true
  private var runStart = 0L
  private val runStep = Runnable { runStep() }

  /**
   * A step of the sequence: its kind (the index of the control that adds it) and its views, the
   * first of them carrying its number.
   */
  private class Step(val kind: Int) {
    val views = ArrayList<View>()

    /** A target's or a swipe's own settings, in the order of settingsOf; null uses the main ones. */
    var own: IntArray? = null

    /** A jump: the step it goes back to (from 1), how many times a cycle, and how often so far. */
    var jumpTo = 1
    var jumpCount = 1
    var jumped = 0

    /** A recorded gesture: its points as x, y offsets from its start, and how long it took. */
    var path = FloatArray(2)
    var duration = 1L
  }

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
    for (view in stepViews()) windowManager.removeView(view)
    steps.clear()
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
        1, in 10..15 -> button.setOnClickListener { addStep(index) }
        2 -> button.setOnClickListener { record() }
        3 -> button.setOnClickListener { if (steps.isNotEmpty()) removeStep(steps.last()) }
        4 -> button.setOnClickListener { showSaveLoad() }
        5 -> button.setOnClickListener { setTargetsHidden(!targetsHidden) }
        6 -> button.setOnClickListener { showQuickSettings() }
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

  private fun targetSize() = dp2px(TARGET_SIZES[if (prefs.getBoolean("radio_size_3", false)) 2 else if (prefs.getBoolean("radio_size_2", false)) 1 else 0])

  private fun stepViews() = steps.flatMap { it.views }

  /**
   * Adds a step of the given kind after the others. Its views go to the given places (x, y of each
   * view's top-left corner), or else to the screen centre, a swipe's start and end a little apart.
   * A long press opens a target's, a swipe's or a jump's dialog.
   */
  private fun addStep(kind: Int, places: IntArray? = null): Step {
    val step = Step(kind)
    val size = targetSize()
    val count = if (kind == SWIPE) 2 else 1
    val startRef = Ref.ObjectRef<View>()
    val slop = ViewConfiguration.get(this).scaledTouchSlop
    for (i in 0 until count) {
      val view = LayoutInflater.from(this).inflate(R.layout.point_view, null)
      view.setBackgroundResource(icon(if (kind == CLICK) "target_bg" else ICONS[kind]))
      val params = overlayParams()
      params.width = size
      params.height = size
      params.x = places?.get(2 * i) ?: (resources.displayMetrics.widthPixels / 2 - size / 2 + (2 * i - count + 1) * size)
      params.y = places?.get(2 * i + 1) ?: (resources.displayMetrics.heightPixels / 2 - size / 2)
      val viewRef = Ref.ObjectRef<View>().also { it.element = view }
      val paramsRef = Ref.ObjectRef<WindowManager.LayoutParams>().also { it.element = params }
      if (i == 0) startRef.element = view
      view.setOnTouchListener(
        when (kind) {
          SWIPE -> LongPressRepeatDragListener(params, slop, IndexApplier(this, startRef), LayoutRefresher(this, viewRef, paramsRef)) {
            showStepSettings(step, R.layout.swipepointsettingdialog, SWIPE_IDS, ::SwipeViewDefaultsClickListener, ::SwipeRandomFieldsToggleListener, ::DismissDialogClickListener)
          }
          CLICK -> LongPressDragListener(params, slop, IndexApplier(this, viewRef), LayoutRefresher(this, viewRef, paramsRef)) {
            showStepSettings(step, R.layout.pointsettingdialog, POINT_IDS, ::PointViewDefaultsClickListener, ::RandomFieldsToggleListener, ::DismissAlertClickListener)
          }
          JUMP -> LongPressDragListener(params, slop, IndexApplier(this, viewRef), LayoutRefresher(this, viewRef, paramsRef)) { showJumpSettings(step) }
          else -> LongPressDragListener(params, slop, IndexApplier(this, viewRef), LayoutRefresher(this, viewRef, paramsRef), EmptyAction)
        },
      )
      if (targetsHidden) view.visibility = View.GONE
      step.views.add(view)
      windowManager.addView(view, params)
    }
    steps.add(step)
    numberSteps()
    return step
  }

  private fun removeStep(step: Step) {
    for (view in step.views) windowManager.removeView(view)
    steps.remove(step)
    numberSteps()
  }

  /** Numbers the steps in order; a swipe's start reads "S<n>" and its end "E<n>". */
  private fun numberSteps() {
    for ((i, step) in steps.withIndex()) {
      for ((j, view) in step.views.withIndex()) {
        view.findViewById<TextView>(ViewIds.tv_index).text = (if (step.kind != SWIPE) "" else if (j == 0) "S" else "E") + (i + 1)
      }
    }
  }

  private fun setTargetsHidden(hide: Boolean) {
    targetsHidden = hide
    for (view in stepViews()) view.visibility = if (hide) View.GONE else View.VISIBLE
  }

  /** During a run the steps' views let taps through, and show only with show_click_switch on. */
  private fun setTargetsRunning(run: Boolean) {
    val show = !targetsHidden && (!run || prefs.getBoolean("show_click_switch", true))
    for (view in stepViews()) {
      val params = view.layoutParams as WindowManager.LayoutParams
      params.flags = if (run) params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE else params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
      view.visibility = if (show) View.VISIBLE else View.GONE
      windowManager.updateViewLayout(view, params)
    }
  }

  /** Record: a full-screen overlay catches one gesture, which becomes a step marked at its start. */
  private fun record() {
    val overlay = View(this)
    overlay.id = ViewIds.drawview_id
    overlay.setBackgroundColor(0x3300AAFF)
    val params = overlayParams()
    params.width = WindowManager.LayoutParams.MATCH_PARENT
    params.height = WindowManager.LayoutParams.MATCH_PARENT
    val points = ArrayList<Float>()
    overlay.setOnTouchListener { _, event ->
      points.add(event.rawX)
      points.add(event.rawY)
      if (event.action == MotionEvent.ACTION_UP) {
        windowManager.removeView(overlay)
        val size = targetSize()
        val step = addStep(RECORD, intArrayOf(points[0].toInt() - size / 2, points[1].toInt() - size / 2))
        step.path = FloatArray(points.size) { points[it] - points[it % 2] }
        step.duration = (event.eventTime - event.downTime).coerceIn(1, GestureDescription.getMaxGestureDuration())
      }
      true
    }
    windowManager.addView(overlay, params)
  }

  /** A dialog over other apps that shows the given view. */
  private fun overlayDialog(view: View): AlertDialog {
    val dialog = AlertDialog.Builder(this).create()
    dialog.setView(view)
    dialog.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
    dialog.show()
    return dialog
  }

  /**
   * The settings dialog of a target or a swipe. ids: the two radio buttons (the main settings, its
   * own), the fields of settingsOf in its order (the random switch fourth), then delete, save and
   * cancel.
   */
  private fun showStepSettings(
    step: Step,
    layout: Int,
    ids: IntArray,
    defaults: (View) -> View.OnClickListener,
    toggle: (View) -> CompoundButton.OnCheckedChangeListener,
    cancel: (AlertDialog) -> View.OnClickListener,
  ) {
    val view = LayoutInflater.from(this).inflate(layout, null)
    val dialog = overlayDialog(view)
    val fields = (0 until 7).map { view.findViewById<View>(ids[it + 2]) }
    val randomSwitch = fields[3] as Switch
    for ((i, value) in settingsOf(step).withIndex()) {
      val field = fields[i]
      if (field is Switch) field.isChecked = value == 1 else (field as EditText).setText(value.toString())
    }
    randomSwitch.setOnCheckedChangeListener(toggle(view))
    val useDefaults = defaults(view)
    val useOwn = View.OnClickListener {
      view.findViewById<RadioButton>(ids[0]).isChecked = false
      view.findViewById<RadioButton>(ids[1]).isChecked = true
      for (i in 0..3) fields[i].isEnabled = true
      toggle(view).onCheckedChanged(randomSwitch, randomSwitch.isChecked)
    }
    view.findViewById<View>(ids[0]).setOnClickListener(useDefaults)
    view.findViewById<View>(ids[1]).setOnClickListener(useOwn)
    (if (step.own == null) useDefaults else useOwn).onClick(view)
    view.findViewById<View>(ids[9]).setOnClickListener {
      removeStep(step)
      dialog.dismiss()
    }
    view.findViewById<View>(ids[10]).setOnClickListener {
      // A blank field is saved as 0 and a blank count as 1, as MainActivity saves them.
      step.own = if (view.findViewById<RadioButton>(ids[1]).isChecked) IntArray(7) {
        val field = fields[it]
        if (field is Switch) (if (field.isChecked) 1 else 0) else (field as EditText).text.toString().ifBlank { if (it == 2) "1" else "0" }.toIntClamped()
      } else null
      dialog.dismiss()
    }
    view.findViewById<View>(ids[11]).setOnClickListener(cancel(dialog))
  }

  /** The jump dialog: the step to go back to, one of those before it, and how many times a cycle. */
  private fun showJumpSettings(step: Step) {
    val view = LayoutInflater.from(this).inflate(R.layout.jumppointdialog, null)
    val dialog = overlayDialog(view)
    val before = (1..maxOf(1, steps.indexOf(step))).map { it.toString() }
    val spinner = view.findViewById<Spinner>(ViewIds.goto_spinner)
    spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, before)
    spinner.setSelection(minOf(step.jumpTo, before.size) - 1)
    val times = view.findViewById<EditText>(ViewIds.jump_point_num)
    times.setText(step.jumpCount.toString())
    view.findViewById<View>(ViewIds.save).setOnClickListener {
      step.jumpTo = spinner.selectedItemPosition + 1
      step.jumpCount = times.text.toString().ifBlank { "1" }.toIntClamped()
      dialog.dismiss()
    }
    view.findViewById<View>(ViewIds.cancel).setOnClickListener(DismissAlertClickListener(dialog))
  }

  private fun slot(number: Int) = prefs.getString("slot$number", null)?.let { JSONObject(it) }

  /** Save / load: 16 named slots kept in "preferences", each with a sequence of steps. */
  private fun showSaveLoad() {
    val view = LayoutInflater.from(this).inflate(R.layout.saveloaddialog, null)
    val dialog = overlayDialog(view)
    val radios = (1..16).map { view.findViewById<RadioButton>(resources.getIdentifier("d_radio_button_$it", "id", packageName)) }
    val names = (1..16).map { view.findViewById<EditText>(resources.getIdentifier("d_radio_edit$it", "id", packageName)) }
    for ((i, radio) in radios.withIndex()) {
      names[i].setText(slot(i + 1)?.getString("name"))
      radio.setOnClickListener { for (other in radios) other.isChecked = other === radio }
    }
    view.findViewById<View>(ViewIds.save).setOnClickListener {
      val number = radios.indexOfFirst { it.isChecked } + 1
      if (number == 0) return@setOnClickListener
      val save = {
        prefs.edit().putString("slot$number", JSONObject().put("name", names[number - 1].text.toString()).put("steps", stepsToJson()).toString()).commit()
        dialog.dismiss()
      }
      val saved = slot(number)
      if (saved == null || saved.getJSONArray("steps").length() == 0) {
        save()
        return@setOnClickListener
      }
      val confirmView = LayoutInflater.from(this).inflate(R.layout.saveloadconfirmdialog, null)
      val confirm = overlayDialog(confirmView)
      confirmView.findViewById<TextView>(ViewIds.confirm_info).text = getString(R.string.save_over_slot, saved.getString("name"))
      confirmView.findViewById<View>(ViewIds.confirm_y).setOnClickListener {
        confirm.dismiss()
        save()
      }
      confirmView.findViewById<View>(ViewIds.confirm_n).setOnClickListener(DismissPromptClickListener(confirm))
    }
    view.findViewById<View>(ViewIds.load).setOnClickListener {
      val saved = slot(radios.indexOfFirst { it.isChecked } + 1)?.getJSONArray("steps")
      if (saved != null && saved.length() > 0) {
        loadSteps(saved)
        dialog.dismiss()
      }
    }
    view.findViewById<View>(ViewIds.cancel).setOnClickListener(DismissNoticeClickListener(dialog))
  }

  /** Each step's kind, its views' places, its own settings, its jump and its recorded gesture. */
  private fun stepsToJson(): JSONArray {
    val array = JSONArray()
    for (step in steps) {
      val places = JSONArray()
      for (view in step.views) {
        val params = view.layoutParams as WindowManager.LayoutParams
        places.put(params.x).put(params.y)
      }
      array.put(
        JSONObject().put("kind", step.kind).put("places", places).put("own", step.own?.let { JSONArray(it.toList()) })
          .put("jump", JSONArray(listOf(step.jumpTo, step.jumpCount))).put("path", JSONArray(step.path.toList())).put("duration", step.duration),
      )
    }
    return array
  }

  private fun loadSteps(array: JSONArray) {
    while (steps.isNotEmpty()) removeStep(steps.last())
    for (i in 0 until array.length()) {
      val item = array.getJSONObject(i)
      val places = item.getJSONArray("places")
      val step = addStep(item.getInt("kind"), IntArray(places.length()) { places.getInt(it) })
      step.own = item.optJSONArray("own")?.let { own -> IntArray(own.length()) { own.getInt(it) } }
      step.jumpTo = item.getJSONArray("jump").getInt(0)
      step.jumpCount = item.getJSONArray("jump").getInt(1)
      val path = item.getJSONArray("path")
      step.path = FloatArray(path.length()) { path.getDouble(it).toFloat() }
      step.duration = item.getLong("duration")
    }
  }

  /**
   * Quick setting: the main click, swipe and run-mode settings in one dialog. Saving stores them
   * under MainActivity's keys and tells MainActivity to show them.
   */
  private fun showQuickSettings() {
    val view = LayoutInflater.from(this).inflate(R.layout.easysettingdialog, null)
    val dialog = overlayDialog(view)
    for ((id, key, default) in QUICK_FIELDS) view.findViewById<EditText>(id).setText(prefs.getInt(key, default).toString())
    val radios = listOf(ViewIds.radio_button_1, ViewIds.radio_button_2, ViewIds.radio_button_3).map { view.findViewById<RadioButton>(it) }
    for ((i, radio) in radios.withIndex()) radio.isChecked = prefs.getBoolean("radio_button_${i + 1}", i == 1)
    radios[0].setOnClickListener(TimeLoopSettingDialog.Radio1Listener(view))
    radios[1].setOnClickListener(TimeLoopSettingDialog.Radio2Listener(view))
    radios[2].setOnClickListener(ClearRadioButtonsClickListener(view))
    view.findViewById<View>(ViewIds.easy_save).setOnClickListener {
      val editor = prefs.edit()
      // A blank count (default 1) is saved as 1 and any other blank field as 0, as MainActivity
      // saves them.
      for ((id, key, default) in QUICK_FIELDS) {
        editor.putInt(key, view.findViewById<EditText>(id).text.toString().ifBlank { if (default == 1) "1" else "0" }.toIntClamped())
      }
      for ((i, radio) in radios.withIndex()) editor.putBoolean("radio_button_${i + 1}", radio.isChecked)
      editor.commit()
      LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("MyMessage").putExtra("message", "load"))
      dialog.dismiss()
    }
    view.findViewById<View>(ViewIds.easy_cancel).setOnClickListener(DismissWarningClickListener(dialog))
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
    if (steps.isEmpty()) return
    running = true
    step = 0
    repeat = 0
    cycle = 0
    newCycle = true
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

  /** The centre of a step's view, moved by a random offset of at most radius. */
  private fun randomCentre(view: View, radius: Int): Point {
    val params = view.layoutParams as WindowManager.LayoutParams
    var dx: Int
    var dy: Int
    do {
      dx = jitter(radius)
      dy = jitter(radius)
    } while (dx * dx + dy * dy > radius * radius)
    return Point(params.x + params.width / 2 + dx, params.y + params.height / 2 + dy)
  }

  /**
   * A step's settings: interval, hold, count, random (1 on), random position, random interval and
   * random hold. They are its own, or else the main settings of the moment: the click ones for a
   * target, the swipe ones for a swipe, a pinch or a spread.
   */
  private fun settingsOf(step: Step): IntArray {
    step.own?.let { return it }
    val random = intArrayOf(if (prefs.getBoolean("floating_switch", false)) 1 else 0, prefs.getInt("inclickrandom", 20), prefs.getInt("inclicktimerandom", 50), prefs.getInt("inclicktouchrandom", 20))
    if (step.kind == CLICK) return intArrayOf(prefs.getInt("inNumber", 500), prefs.getInt("inclicklong", 50), prefs.getInt("inclickcount", 1)) + random
    return intArrayOf(prefs.getInt("inswiptime", 300), prefs.getInt("inswiplong", 200), prefs.getInt("inswipcount", 1)) + random
  }

  /**
   * Plays the next step. A target gets its count of taps, each starting its interval after the
   * last; a swipe, pinch or spread its count of gestures, each its interval after the last ends. Back
   * and home wait inNumber ms, a recorded gesture inswiptime ms after it ends. A jump goes back to
   * its step until it has done so its count of times in this cycle. cycle_runin ms more pass
   * between cycles. radio_button_1 stops after radio_runcount cycles, radio_button_3 once
   * radio_runtime_h/m/s have passed, radio_button_2 only when stopped.
   */
  private fun runStep() {
    val service = ServiceHolder.service
    if (service == null || steps.isEmpty()) {
      stopRun()
      return
    }
    if (newCycle) {
      newCycle = false
      if (cycle == 0) runStart = SystemClock.uptimeMillis()
      if (prefs.getBoolean("radio_button_1", false) && cycle >= prefs.getInt("radio_runcount", 0)) {
        stopRun()
        return
      }
      if (prefs.getBoolean("show_loop_btn", true)) playButton?.text = (cycle + 1).toString()
      for (each in steps) each.jumped = 0
    }
    if (prefs.getBoolean("radio_button_3", false)) {
      val seconds = prefs.getInt("radio_runtime_h", 0) * 3600L + prefs.getInt("radio_runtime_m", 0) * 60L + prefs.getInt("radio_runtime_s", 0)
      if (SystemClock.uptimeMillis() - runStart >= seconds * 1000) {
        stopRun()
        return
      }
    }
    // Steps deleted during the run leave the index past the end.
    if (step >= steps.size) step = 0
    val current = steps[step]
    var next = step + 1
    var count = 1
    var delay: Int
    when (current.kind) {
      BACK, HOME -> {
        service.performGlobalAction(if (current.kind == BACK) AccessibilityService.GLOBAL_ACTION_BACK else AccessibilityService.GLOBAL_ACTION_HOME)
        delay = prefs.getInt("inNumber", 500)
      }
      JUMP -> {
        if (current.jumped < current.jumpCount) {
          current.jumped++
          next = (current.jumpTo - 1).coerceAtMost(step)
        }
        delay = 0
      }
      RECORD -> {
        val start = randomCentre(current.views[0], 0)
        service.gesture(current.duration, FloatArray(current.path.size) { current.path[it] + if (it % 2 == 0) start.x else start.y })
        delay = current.duration.toInt() + prefs.getInt("inswiptime", 300)
      }
      else -> {
        val values = settingsOf(current)
        val random = values[3] == 1
        count = values[2].coerceAtLeast(1)
        delay = values[0] + if (random) jitter(values[5]) else 0
        val duration = (values[1] + if (random) jitter(values[6]) else 0).toLong().coerceIn(1, GestureDescription.getMaxGestureDuration())
        val radius = if (random) values[4] else 0
        val at = randomCentre(current.views[0], radius)
        val x = at.x.toFloat()
        val y = at.y.toFloat()
        val span = dp2px(PINCH_SPAN).toFloat()
        when (current.kind) {
          CLICK -> service.click(at.x, at.y, duration)
          SWIPE -> randomCentre(current.views[1], radius).let { end -> service.gesture(duration, floatArrayOf(x, y, end.x.toFloat(), end.y.toFloat())) }
          SPREAD -> service.gesture(duration, floatArrayOf(x, y, x - span, y), floatArrayOf(x, y, x + span, y))
          else -> service.gesture(duration, floatArrayOf(x - span, y, x, y), floatArrayOf(x + span, y, x, y))
        }
        // A gesture's interval starts when it ends.
        if (current.kind != CLICK) delay += duration.toInt()
      }
    }
    if (++repeat >= count) {
      repeat = 0
      step = next
    }
    if (step >= steps.size) {
      step = 0
      cycle++
      newCycle = true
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

    /** Step kinds: the indices of the controls that add them. */
    private const val CLICK = 1
    private const val RECORD = 2
    private const val SWIPE = 10
    private const val SPREAD = 12
    private const val BACK = 13
    private const val HOME = 14
    private const val JUMP = 15

    /** How far from a pinch's or spread's centre its two strokes start or end, in dp. */
    private const val PINCH_SPAN = 80f

    private val POINT_IDS = intArrayOf(
      ViewIds.radio_point_button_1, ViewIds.radio_point_button_2, ViewIds.defined_frequency, ViewIds.defined_touch_time,
      ViewIds.defined_click_count, ViewIds.random_switch, ViewIds.random_position, ViewIds.random_click_time,
      ViewIds.random_touch_time, ViewIds.delete_point, ViewIds.save, ViewIds.cancel,
    )
    private val SWIPE_IDS = intArrayOf(
      ViewIds.swipe_radio_point_button_1, ViewIds.swipe_radio_point_button_2, ViewIds.swipe_defined_frequency,
      ViewIds.defined_swipe_touch_time, ViewIds.defined_swipe_count, ViewIds.swipe_random_switch, ViewIds.swipe_random_position,
      ViewIds.swipe_random_click_time, ViewIds.swipe_random_touch_time, ViewIds.swipe_delete_point, ViewIds.swipe_save, ViewIds.swipe_cancel,
    )

    /** The quick-setting fields: view, preference key and MainActivity's default. */
    private val QUICK_FIELDS = arrayOf(
      Triple(ViewIds.easy_inNumber, "inNumber", 500), Triple(ViewIds.easy_inclicklong, "inclicklong", 50),
      Triple(ViewIds.easy_inclickcount, "inclickcount", 1), Triple(ViewIds.easy_inswiptime, "inswiptime", 300),
      Triple(ViewIds.easy_inswiplong, "inswiplong", 200), Triple(ViewIds.easy_inswipcount, "inswipcount", 1),
      Triple(ViewIds.radio_runcount, "radio_runcount", 0), Triple(ViewIds.radio_runtime_h, "radio_runtime_h", 0),
      Triple(ViewIds.radio_runtime_m, "radio_runtime_m", 0), Triple(ViewIds.radio_runtime_s, "radio_runtime_s", 0),
    )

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

package com.melrino.tools.autoclicker.service

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class FloatingClickServiceTest {
  private val app = RuntimeEnvironment.getApplication()
  private val prefs = app.getSharedPreferences("preferences", Context.MODE_PRIVATE)
  private lateinit var clicker: AutoClickService

  /** A tap as dispatched: where, and for how long. */
  data class Tap(val x: Int, val y: Int, val duration: Long)

  @Before
  fun connectAccessibilityService() {
    clicker = Robolectric.buildService(AutoClickService::class.java).create().get()
    AutoClickService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(clicker)
  }

  private val started = ArrayList<FloatingClickService>()

  /** LocalBroadcastManager outlives a test: a service left running would hear the next test's broadcasts. */
  @After
  fun stopServices() {
    for (service in started) if (!shadowOf(service).isStoppedBySelf) service.onDestroy()
    ServiceHolder.service = null
  }

  private fun settings(vararg values: Pair<String, Any>) {
    val editor = prefs.edit()
    for ((key, value) in values) {
      if (value is Boolean) editor.putBoolean(key, value) else editor.putInt(key, value as Int)
    }
    editor.commit()
  }

  private fun start(): FloatingClickService =
    Robolectric.buildService(FloatingClickService::class.java, Intent().putExtra("message", "Foreground Service is running..."))
      .create().startCommand(0, 1).get().also { started.add(it) }

  private fun windows(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views

  private fun bar() = windows().first { it is LinearLayout } as LinearLayout

  private fun targets() = windows().filter { it.findViewById<View>(ViewIds.tv_index) != null }

  private fun button(index: Int): View = (0 until bar().childCount).map { bar().getChildAt(it) }.first { it.tag == index }

  private fun icon(view: View) = shadowOf(view.background).createdFromResId

  private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  private fun taps() = shadowOf(clicker).gesturesDispatched.map {
    val stroke = it.description().getStroke(0)
    val bounds = RectF()
    stroke.path.computeBounds(bounds, true)
    Tap(bounds.left.toInt(), bounds.top.toInt(), stroke.duration)
  }

  private fun drag(view: View, dx: Float, dy: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10f + dx, 10f + dy, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10f + dx, 10f + dy, 0))
  }

  private fun params(view: View) = view.layoutParams as WindowManager.LayoutParams

  private fun centre(view: View) = Pair(params(view).x + params(view).width / 2, params(view).y + params(view).height / 2)

  @Test
  fun barShowsTheSavedControlsAndFollowsTheSettings() {
    val service = start()
    assertEquals("Foreground Service is running...", shadowOf(shadowOf(service).lastForegroundNotification).contentText)
    assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params(bar()).type)
    assertEquals(listOf(0, 1, 2, 10, 3, 7, 4, 5, 6, 8), (0 until bar().childCount).map { bar().getChildAt(it).tag })
    assertEquals(LinearLayout.HORIZONTAL, bar().orientation)
    assertEquals(R.drawable.add, icon(button(1)))
    button(1).performClick()

    settings("control1" to 9, "control2" to -1, "radio_control_1" to false, "radio_control_2" to true, "radio_theme_control_1" to false, "radio_theme_control_3" to true)
    LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("MyMessageKarta").putExtra("message", "karta"))
    idle(0)
    assertEquals(2, windows().size)
    assertEquals(listOf(0, 9), (0 until bar().childCount).map { bar().getChildAt(it).tag })
    assertEquals(LinearLayout.VERTICAL, bar().orientation)
    assertEquals(R.drawable.play_b, icon(button(0)))

    service.onDestroy()
    started.remove(service)
    assertTrue(windows().isEmpty())
  }

  @Test
  fun broadcastsOpenAndCloseTheBar() {
    app.sendBroadcast(Intent("free_open").putExtra("AutoClicker", "Open"))
    idle(0)
    assertEquals(FloatingClickService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    app.sendBroadcast(Intent("free_close").putExtra("AutoClicker", "Close"))
    idle(0)
    assertEquals(FloatingClickService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
  }

  @Test
  fun controlsAddDeleteHideFoldMoveAndClose() {
    settings("control10" to 9, "control11" to -1)
    val service = start()
    button(1).performClick()
    button(1).performClick()
    assertEquals(listOf("1", "2"), targets().map { it.findViewById<TextView>(ViewIds.tv_index).text.toString() })
    val metrics = app.resources.displayMetrics
    assertEquals(Pair(metrics.widthPixels / 2, metrics.heightPixels / 2), centre(targets()[0]))

    drag(targets()[1], 100f, 50f)
    assertEquals(Pair(metrics.widthPixels / 2 + 100, metrics.heightPixels / 2 + 50), centre(targets()[1]))

    button(3).performClick()
    assertEquals(1, targets().size)
    button(5).performClick()
    assertEquals(View.GONE, targets()[0].visibility)
    button(5).performClick()
    assertEquals(View.VISIBLE, targets()[0].visibility)

    button(7).performClick()
    assertEquals(listOf(7), (0 until bar().childCount).map { bar().getChildAt(it) }.filter { it.visibility == View.VISIBLE }.map { it.tag })
    button(7).performClick()
    assertEquals(View.VISIBLE, button(1).visibility)

    val y = params(bar()).y
    drag(button(9), 30f, 40f)
    assertEquals(y + 40, params(bar()).y)
    assertEquals(30, params(bar()).x)

    button(8).performClick()
    assertTrue(shadowOf(service).isStoppedBySelf)
  }

  @Test
  fun playTapsEachTargetWithTheSavedTimings() {
    settings("inNumber" to 100, "inclicklong" to 30, "inclickcount" to 2, "delay_play" to 200, "cycle_runin" to 50,
      "radio_button_1" to true, "radio_button_2" to false, "radio_runcount" to 2, "seekbar" to 40)
    start()
    button(1).performClick()
    button(1).performClick()
    drag(targets()[1], 100f, 0f)
    val first = centre(targets()[0])
    val second = centre(targets()[1])

    button(0).performClick()
    assertEquals(R.drawable.pause, icon(button(0)))
    assertEquals(0.6f, button(0).alpha, 0.001f)
    assertTrue(params(targets()[0]).flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0)
    // taps start at 200 ms, inNumber apart, with cycle_runin more between the cycles
    var now = 0L
    for ((count, at) in listOf(200L, 300L, 400L, 500L, 650L, 750L, 850L, 950L).withIndex()) {
      idle(at - 1 - now)
      assertEquals(count, taps().size)
      idle(1)
      now = at
      assertEquals((if (count < 4) "1" else "2"), (button(0) as TextView).text.toString())
    }
    idle(1000)
    val expected = listOf(first, first, second, second, first, first, second, second).map { Tap(it.first, it.second, 30) }
    assertEquals(expected, taps())
    assertEquals(R.drawable.play, icon(button(0)))
    assertEquals(0, params(targets()[0]).flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
  }

  @Test
  fun runModesStopAfterTheirCountOrTimeOrWhenTold() {
    settings("inNumber" to 300, "radio_button_2" to false, "radio_button_3" to true, "radio_runtime_s" to 1)
    start()
    button(1).performClick()
    button(0).performClick()
    idle(5000)
    assertEquals(4, taps().size)

    settings("radio_button_1" to true, "radio_button_3" to false, "radio_runcount" to 0)
    button(0).performClick()
    idle(5000)
    assertEquals(4, taps().size)

    settings("radio_button_1" to false, "radio_button_2" to true, "show_click_switch" to false)
    button(0).performClick()
    idle(60_000)
    assertEquals(4 + 201, taps().size)
    assertEquals(View.GONE, targets()[0].visibility)
    button(0).performClick()
    idle(5000)
    assertEquals(205, taps().size)
    assertEquals(View.VISIBLE, targets()[0].visibility)
  }

  @Test
  fun launcherInFrontStopsARunOnlyWithTheSwitchOn() {
    val home = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "launcher"; name = "Home" } }
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home)
    val event = AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "launcher" }
    settings("inNumber" to 100, "home_click_stop_switch" to false)
    start()
    button(1).performClick()
    button(0).performClick()
    idle(50)
    clicker.onAccessibilityEvent(event)
    idle(1000)
    assertEquals(11, taps().size)

    settings("home_click_stop_switch" to true)
    clicker.onAccessibilityEvent(event)
    idle(1000)
    assertEquals(11, taps().size)
    assertEquals(R.drawable.play, icon(button(0)))
  }

  @Test
  fun randomTapsStayWithinTheirBounds() {
    settings("floating_switch" to true, "inclickrandom" to 10, "inclicktouchrandom" to 5, "inclicktimerandom" to 20,
      "inNumber" to 100, "inclicklong" to 30, "radio_button_1" to true, "radio_button_2" to false, "radio_runcount" to 100)
    start()
    button(1).performClick()
    val (x, y) = centre(targets()[0])
    button(0).performClick()
    idle(100 * 80 - 1)
    assertTrue(taps().size < 100)
    idle(100 * 40)
    val taps = taps()
    assertEquals(100, taps.size)
    assertTrue(taps.all { (it.x - x) * (it.x - x) + (it.y - y) * (it.y - y) <= 100 && it.duration in 25..35 })
    assertTrue(taps.map { Pair(it.x, it.y) }.toSet().size > 1)
  }

  @Test
  fun withoutTheAccessibilityServicePlayOnlyWarns() {
    start()
    button(1).performClick()
    clicker.onUnbind(null)
    assertNull(ServiceHolder.service)
    button(0).performClick()
    idle(5000)
    assertEquals(app.getString(R.string.no_accessibility_service), ShadowToast.getTextOfLatestToast())
    assertTrue(taps().isEmpty())
    assertFalse(icon(button(0)) == R.drawable.pause)
  }
}

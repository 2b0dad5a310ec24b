package com.melrino.tools.autoclicker.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.app.AlertDialog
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
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.MainActivity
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
import org.robolectric.shadows.ShadowDialog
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
    /**
     * onServiceConnected is protected, hence reflection; Robolectric's buildService only creates
     * the service, it does not connect it.
     */
    AutoClickService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(clicker)
  }

  /**
   * Every service from start(), so stopServices can destroy the ones still running.
   */
  private val started = ArrayList<FloatingClickService>()

  /** LocalBroadcastManager outlives a test: a service left running would hear the next test's broadcasts. */
  @After
  fun stopServices() {
    // A service that stopped itself is skipped, so onDestroy never runs twice on it.
    for (service in started) if (!shadowOf(service).isStoppedBySelf) service.onDestroy()
    ServiceHolder.service = null
  }

  private fun settings(vararg values: Pair<String, Any>) {
    val editor = prefs.edit()
    for ((key, value) in values) {
      // Any value that is not a Boolean must be an Int; anything else throws ClassCastException.
      if (value is Boolean) editor.putBoolean(key, value) else editor.putInt(key, value as Int)
    }
    // commit() writes at once, so the service reads these values as soon as it starts.
    editor.commit()
  }

  /**
   * The "message" extra becomes the foreground notification's text, as the first test checks.
   */
  private fun start(): FloatingClickService =
    Robolectric.buildService(FloatingClickService::class.java, Intent().putExtra("message", "Foreground Service is running..."))
      .create().startCommand(0, 1).get().also { started.add(it) }

  /**
   * Every view the code under test added through WindowManager, in the order it was added.
   */
  private fun windows(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views

  private fun bar() = windows().first { it is LinearLayout } as LinearLayout

  /**
   * Targets are the windows holding a tv_index label, in the order they were added.
   */
  private fun targets() = windows().filter { it.findViewById<View>(ViewIds.tv_index) != null }

  /**
   * Controls are found by their tag, the control index, not by position, because the bar's order
   * follows the saved settings.
   */
  private fun button(index: Int): View = (0 until bar().childCount).map { bar().getChildAt(it) }.first { it.tag == index }

  private fun icon(view: View) = shadowOf(view.background).createdFromResId

  /**
   * Advances the fake clock and runs every task due by then; idle(0) runs only what is due now.
   */
  private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /**
   * Only the first stroke is read, and its bounds' top-left corner is the tap point, which is the
   * point itself for a one-point tap.
   */
  private fun taps() = shadowOf(clicker).gesturesDispatched.map {
    val stroke = it.description().getStroke(0)
    val bounds = RectF()
    stroke.path.computeBounds(bounds, true)
    Tap(bounds.left.toInt(), bounds.top.toInt(), stroke.duration)
  }

  /** A stroke as dispatched: the points of its path, and how long it takes. */
  data class Stroke(val points: List<Pair<Int, Int>>, val duration: Long)

  private fun gestures() = shadowOf(clicker).gesturesDispatched.map { dispatch ->
    val description = dispatch.description()
    (0 until description.strokeCount).map {
      val stroke = description.getStroke(it)
      // approximate returns (fraction, x, y) triples; distinct collapses repeats, so a tap is one
      // point and a straight swipe is its two ends.
      val path = stroke.path.approximate(0.5f)
      Stroke((path.indices step 3).map { i -> Pair(path[i + 1].toInt(), path[i + 2].toInt()) }.distinct(), stroke.duration)
    }
  }

  private fun tap(at: Pair<Int, Int>, duration: Long) = listOf(Stroke(listOf(at), duration))

  private fun swipe(from: Pair<Int, Int>, to: Pair<Int, Int>, duration: Long) = listOf(Stroke(listOf(from, to), duration))

  private fun actions() = shadowOf(clicker).globalActionsPerformed

  /** Every control on the bar, in index order. */
  private fun showAllControls() = settings(*Array<Pair<String, Any>>(17) { "control$it" to (if (it == 16) -1 else it) })

  private fun oneCycle() = settings("radio_button_1" to true, "radio_button_2" to false, "radio_runcount" to 1)

  private fun label(view: View) = view.findViewById<TextView>(ViewIds.tv_index).text.toString()

  private fun longPress(view: View) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    // The finger is held for 1001 ms of fake time, so a press timed on the main looper counts as
    // long.
    idle(1001)
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1001, MotionEvent.ACTION_UP, 10f, 10f, 0))
  }

  private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

  private fun AlertDialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

  private fun AlertDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

  private fun AlertDialog.press(id: Int) = findViewById<View>(id).performClick()

  private fun drag(view: View, dx: Float, dy: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    // One MOVE carries the whole offset, so the view moves by exactly dx and dy.
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10f + dx, 10f + dy, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10f + dx, 10f + dy, 0))
  }

  private fun params(view: View) = view.layoutParams as WindowManager.LayoutParams

  /**
   * Window position plus half its size, in pixels.
   */
  private fun centre(view: View) = Pair(params(view).x + params(view).width / 2, params(view).y + params(view).height / 2)

  @Test
  fun barShowsTheSavedControlsAndFollowsTheSettings() {
    val service = start()
    assertEquals("Foreground Service is running...", shadowOf(shadowOf(service).lastForegroundNotification).contentText)
    assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params(bar()).type)
    // Default bar order when no control settings are saved.
    assertEquals(listOf(0, 1, 2, 10, 3, 7, 4, 5, 6, 8), (0 until bar().childCount).map { bar().getChildAt(it).tag })
    assertEquals(LinearLayout.HORIZONTAL, bar().orientation)
    assertEquals(R.drawable.add, icon(button(1)))
    button(1).performClick()

    settings("control1" to 9, "control2" to -1, "radio_control_1" to false, "radio_control_2" to true, "radio_theme_control_1" to false, "radio_theme_control_3" to true)
    // This broadcast makes the service rebuild the bar from the settings written above; the target
    // added earlier stays.
    LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("MyMessageKarta").putExtra("message", "karta"))
    idle(0)
    // The bar and the one target.
    assertEquals(2, windows().size)
    assertEquals(listOf(0, 9), (0 until bar().childCount).map { bar().getChildAt(it).tag })
    assertEquals(LinearLayout.VERTICAL, bar().orientation)
    assertEquals(R.drawable.play_b, icon(button(0)))

    service.onDestroy()
    started.remove(service)
    // onDestroy removes every window the service added.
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
    // Appends control 9, the bar's drag handle, after the ten default controls.
    settings("control10" to 9, "control11" to -1)
    val service = start()
    button(1).performClick()
    button(1).performClick()
    assertEquals(listOf("1", "2"), targets().map { it.findViewById<TextView>(ViewIds.tv_index).text.toString() })
    val metrics = app.resources.displayMetrics
    // A new target starts at the centre of the display.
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
    // Folding with control 7 hides every other control.
    assertEquals(listOf(7), (0 until bar().childCount).map { bar().getChildAt(it) }.filter { it.visibility == View.VISIBLE }.map { it.tag })
    button(7).performClick()
    assertEquals(View.VISIBLE, button(1).visibility)

    val y = params(bar()).y
    drag(button(9), 30f, 40f)
    // The bar moves by the drag; x ends at 30, so it started at x 0.
    assertEquals(y + 40, params(bar()).y)
    assertEquals(30, params(bar()).x)

    button(8).performClick()
    // Control 8 closes the bar by stopping the service itself.
    assertTrue(shadowOf(service).isStoppedBySelf)
  }

  @Test
  fun playTapsEachTargetWithTheSavedTimings() {
    // Each target is tapped inclickcount times, so cycle 1 taps at 200, 300, 400 and 500 ms. Cycle
    // 2 starts 500 + 100 + 50 = 650 ms.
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
    // While running, the play button is dimmed and the targets ignore touches, so the dispatched
    // taps reach the app below.
    assertEquals(0.6f, button(0).alpha, 0.001f)
    assertTrue(params(targets()[0]).flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0)
    // taps start at 200 ms, inNumber apart, with cycle_runin more between the cycles
    var now = 0L
    for ((count, at) in listOf(200L, 300L, 400L, 500L, 650L, 750L, 850L, 950L).withIndex()) {
      // Just before each due time the count is still the old one; one more millisecond adds the
      // tap.
      idle(at - 1 - now)
      assertEquals(count, taps().size)
      idle(1)
      now = at
      // The play button shows the current cycle's number.
      assertEquals((if (count < 4) "1" else "2"), (button(0) as TextView).text.toString())
    }
    idle(1000)
    val expected = listOf(first, first, second, second, first, first, second, second).map { Tap(it.first, it.second, 30) }
    assertEquals(expected, taps())
    assertEquals(R.drawable.play, icon(button(0)))
    assertEquals(0, params(targets()[0]).flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
  }

  @Test
  fun targetDraggedPastTheLeftEdgeIsTappedAtTheEdge() {
    oneCycle()
    settings("inclicklong" to 30, "inclickcount" to 1)
    start()
    button(1).performClick()
    // The target goes far past the left edge; its tap keeps the target's y but lands at x 0.
    drag(targets()[0], -10_000f, 0f)
    button(0).performClick()
    idle(1000)
    assertEquals(listOf(Tap(0, centre(targets()[0]).second, 30)), taps())
  }

  @Test
  fun runModesStopAfterTheirCountOrTimeOrWhenTold() {
    // Time mode with one second and inNumber 300 gives four taps before the run ends.
    settings("inNumber" to 300, "radio_button_2" to false, "radio_button_3" to true, "radio_runtime_s" to 1)
    start()
    button(1).performClick()
    button(0).performClick()
    idle(5000)
    assertEquals(4, taps().size)

    // A run count of 0 taps nothing.
    settings("radio_button_1" to true, "radio_button_3" to false, "radio_runcount" to 0)
    button(0).performClick()
    idle(5000)
    assertEquals(4, taps().size)

    // With show_click_switch off, targets are hidden for the run and shown again when it stops.
    settings("radio_button_1" to false, "radio_button_2" to true, "show_click_switch" to false)
    button(0).performClick()
    idle(60_000)
    // An endless run with taps 300 ms apart from the start gives 60000 / 300 + 1 = 201 taps in the
    // minute.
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
    // Makes the package "launcher" the home app, so the event below reports the home screen in
    // front.
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home)
    val event = AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "launcher" }
    settings("inNumber" to 100, "home_click_stop_switch" to false)
    start()
    button(1).performClick()
    button(0).performClick()
    idle(50)
    clicker.onAccessibilityEvent(event)
    idle(1000)
    // With the switch off the run goes on: taps at 0, 100 … 1000 ms make 11 in the 1050 ms.
    assertEquals(11, taps().size)

    settings("home_click_stop_switch" to true)
    clicker.onAccessibilityEvent(event)
    idle(1000)
    // With the switch on the same event stops the run, so no tap is added.
    assertEquals(11, taps().size)
    assertEquals(R.drawable.play, icon(button(0)))
  }

  @Test
  fun randomTapsStayWithinTheirBounds() {
    // Each tap lands within 10 px of the target's centre and lasts 30 ± 5 ms. Its interval varies,
    // so 100 taps need more than 8000 ms but are done by 12000.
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
    // More than one distinct point shows the position is randomised.
    assertTrue(taps.map { Pair(it.x, it.y) }.toSet().size > 1)
  }

  @Test
  fun withoutTheAccessibilityServicePlayOnlyWarns() {
    start()
    button(1).performClick()
    // Unbinding clears ServiceHolder.service; play then only shows a toast and never starts.
    clicker.onUnbind(null)
    assertNull(ServiceHolder.service)
    button(0).performClick()
    idle(5000)
    assertEquals(app.getString(R.string.no_accessibility_service), ShadowToast.getTextOfLatestToast())
    assertTrue(taps().isEmpty())
    assertFalse(icon(button(0)) == R.drawable.pause)
  }

  @Test
  fun swipeRunsFromItsStartToItsEndWithTheSwipeSettings() {
    // Swipe start interval 100 ms, swipe duration 300 ms, two swipes. The second comes 300 + 100 =
    // 400 ms after the first, so at 399 ms there is still one.
    settings("inswiptime" to 100, "inswiplong" to 300, "inswipcount" to 2)
    oneCycle()
    start()
    button(10).performClick()
    val (from, to) = targets()
    // A swipe adds two targets, S and E, both numbered with its step.
    assertEquals(listOf("S1", "E1"), targets().map { label(it) })
    drag(to, 0f, 200f)
    button(0).performClick()
    idle(0)
    assertEquals(1, gestures().size)
    idle(399)
    assertEquals(1, gestures().size)
    idle(2000)
    assertEquals(List(2) { swipe(centre(from), centre(to), 300) }, gestures())
  }

  @Test
  fun pinchAndSpreadMoveTwoFingersTowardAndAwayFromTheirCentre() {
    showAllControls()
    settings("inswiplong" to 250)
    oneCycle()
    start()
    // Pinch (11) and spread (12) are only on the bar because showAllControls added them.
    button(11).performClick()
    button(12).performClick()
    drag(targets()[1], 0f, 150f)
    val (pinch, spread) = targets().map { centre(it) }
    button(0).performClick()
    idle(5000)
    // The finger offset is not set by this test, so it is read from the first stroke.
    val span = pinch.first - gestures()[0][0].points[0].first
    assertTrue(span > 0)
    fun beside(at: Pair<Int, Int>, dx: Int) = Pair(at.first + dx, at.second)
    // A pinch's fingers start span apart on either side and meet at its centre; a spread starts at
    // the centre and moves out.
    assertEquals(
      listOf(
        listOf(Stroke(listOf(beside(pinch, -span), pinch), 250), Stroke(listOf(beside(pinch, span), pinch), 250)),
        listOf(Stroke(listOf(spread, beside(spread, -span)), 250), Stroke(listOf(spread, beside(spread, span)), 250)),
      ),
      gestures(),
    )
  }

  @Test
  fun backAndHomeStepsPerformTheirGlobalActionsInNumberApart() {
    showAllControls()
    settings("inNumber" to 400)
    oneCycle()
    start()
    button(13).performClick()
    button(14).performClick()
    button(0).performClick()
    idle(399)
    // Back runs at the start and home inNumber 400 ms later, without any gesture.
    assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_BACK), actions())
    idle(5000)
    assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME), actions())
    assertTrue(gestures().isEmpty())
  }

  @Test
  fun jumpGoesBackToItsStepTheSavedNumberOfTimes() {
    showAllControls()
    settings("inNumber" to 100, "inclicklong" to 10, "inswiptime" to 100, "inswiplong" to 200)
    oneCycle()
    start()
    // Tap, swipe, pinch, back and jump; the swipe is one step with two views, so six labels cover
    // five steps.
    for (index in listOf(1, 10, 11, 13, 15)) button(index).performClick()
    val views = targets()
    assertEquals(listOf("1", "S2", "E2", "3", "4", "5"), views.map { label(it) })
    drag(views[0], 0f, -100f)
    longPress(views[5])
    assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog().window!!.attributes.type)
    val spinner = dialog().findViewById<Spinner>(ViewIds.goto_spinner)
    // The jump can only target a step before its own.
    assertEquals(listOf("1", "2", "3", "4"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
    assertEquals(listOf(0, "1"), listOf(spinner.selectedItemPosition, dialog().text(ViewIds.jump_point_num)))
    // Jumping back to step 1 twice runs the first four steps three times.
    dialog().type(ViewIds.jump_point_num, "2")
    dialog().press(ViewIds.save)
    assertFalse(dialog().isShowing)

    button(0).performClick()
    idle(750)
    assertEquals(3, gestures().size)
    assertEquals(1, actions().size)
    idle(10_000)
    val pinch = gestures()[2]
    // The pinch's two fingers both end at its target's centre and take the swipe duration, 200 ms.
    assertEquals(listOf(Pair(centre(views[3]), 200L), Pair(centre(views[3]), 200L)), pinch.map { Pair(it.points.last(), it.duration) })
    val round = listOf(tap(centre(views[0]), 10), swipe(centre(views[1]), centre(views[2]), 200), pinch)
    assertEquals(List(3) { round }.flatten(), gestures())
    assertEquals(List(3) { AccessibilityService.GLOBAL_ACTION_BACK }, actions())
  }

  @Test
  fun jumpCountsStartAgainEachCycle() {
    showAllControls()
    // The jump's default count is 1: each cycle taps twice, two cycles give 4.
    settings("inNumber" to 100, "radio_button_1" to true, "radio_button_2" to false, "radio_runcount" to 2)
    start()
    button(1).performClick()
    button(15).performClick()
    button(0).performClick()
    idle(10_000)
    assertEquals(4, taps().size)
  }

  /** Records one gesture with the record control: each event's time after the touch's start, x and y, the last the finger's up. */
  private fun record(vararg events: Triple<Long, Float, Float>) {
    // Control 2 opens a drawing overlay that records one gesture and then closes.
    button(2).performClick()
    val overlay = windows().single { it.id == ViewIds.drawview_id }
    val down = SystemClock.uptimeMillis()
    for ((i, event) in events.withIndex()) {
      // The first event is DOWN and the last is UP, so a recording needs at least two events.
      val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == events.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
      overlay.dispatchTouchEvent(MotionEvent.obtain(down, down + event.first, action, event.second, event.third, 0))
    }
  }

  @Test
  fun recordedGestureReplaysAlongItsPathFromItsMark() {
    oneCycle()
    start()
    record(Triple(0L, 50f, 60f), Triple(100L, 80f, 90f), Triple(200L, 120f, 100f), Triple(400L, 150f, 160f))
    assertTrue(windows().none { it.id == ViewIds.drawview_id })
    val mark = targets().single()
    // The mark sits at the gesture's first point.
    assertEquals(Pair(50, 60), centre(mark))
    drag(mark, 40f, 0f)
    button(0).performClick()
    idle(5000)
    // Moving the mark 40 px right moves every point by 40; the duration is the 400 ms from down to
    // up.
    assertEquals(listOf(listOf(Stroke(listOf(Pair(90, 60), Pair(120, 90), Pair(160, 100), Pair(190, 160)), 400))), gestures())
  }

  @Test
  fun recordedDurationIsCappedToTheLongestGesture() {
    oneCycle()
    start()
    record(Triple(0L, 50f, 60f), Triple(90_000L, 150f, 60f))
    button(0).performClick()
    idle(0)
    // A 90 s recording is replayed at the longest duration GestureDescription allows.
    assertEquals(GestureDescription.getMaxGestureDuration(), gestures().single().single().duration)
  }

  @Test
  fun deleteRemovesTheLastStepWithAllItsViewsAndShowHideCoversEveryStep() {
    start()
    button(1).performClick()
    button(10).performClick()
    assertEquals(listOf("1", "S2", "E2"), targets().map { label(it) })
    button(5).performClick()
    assertTrue(targets().all { it.visibility == View.GONE })
    button(5).performClick()
    // Deleting removes the last step, so the swipe's S2 and E2 both go.
    button(3).performClick()
    assertEquals(listOf("1"), targets().map { label(it) })
  }

  @Test
  fun deletingStepsDuringARunGoesOnFromTheStartOrStopsIt() {
    settings("inNumber" to 100)
    start()
    button(1).performClick()
    button(1).performClick()
    val first = centre(targets()[0])
    button(0).performClick()
    idle(50)
    // Deleting a step while running goes on from the first step; deleting the last one stops the
    // run.
    button(3).performClick()
    idle(100)
    assertEquals(listOf(first, first), taps().map { Pair(it.x, it.y) })
    button(3).performClick()
    idle(1000)
    assertEquals(2, taps().size)
    assertEquals(R.drawable.play, icon(button(0)))
  }

  @Test
  fun targetSettingsGiveATargetItsOwnTimings() {
    settings("inNumber" to 100, "inclicklong" to 30)
    oneCycle()
    start()
    button(1).performClick()
    button(1).performClick()
    drag(targets()[1], 60f, 0f)
    val (first, second) = targets().map { centre(it) }
    longPress(targets()[0])
    assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog().window!!.attributes.type)
    assertTrue(dialog().findViewById<RadioButton>(ViewIds.radio_point_button_1).isChecked)
    // The dialog starts from the main settings: inNumber, inclicklong and one tap.
    assertEquals(listOf("100", "30", "1"), listOf(ViewIds.defined_frequency, ViewIds.defined_touch_time, ViewIds.defined_click_count).map { dialog().text(it) })
    dialog().press(ViewIds.radio_point_button_2)
    dialog().type(ViewIds.defined_frequency, "300")
    dialog().type(ViewIds.defined_touch_time, "40")
    dialog().type(ViewIds.defined_click_count, "2")
    dialog().press(ViewIds.save)
    assertFalse(dialog().isShowing)

    // the target on the main settings follows a change of them; the other keeps its own
    settings("inNumber" to 200, "inclicklong" to 20)
    button(0).performClick()
    // The first target, with its own settings, taps at 0 and 300 ms and the second at 600, so
    // there are two taps at 599 ms.
    idle(599)
    assertEquals(2, taps().size)
    idle(5000)
    assertEquals(listOf(Tap(first.first, first.second, 40), Tap(first.first, first.second, 40), Tap(second.first, second.second, 20)), taps())
  }

  @Test
  fun targetDialogDeletesItsTargetAndCancelKeepsItsValues() {
    start()
    repeat(3) { button(1).performClick() }
    longPress(targets()[1])
    dialog().press(ViewIds.delete_point)
    assertFalse(dialog().isShowing)
    assertEquals(listOf("1", "2"), targets().map { label(it) })

    longPress(targets()[1])
    dialog().press(ViewIds.radio_point_button_2)
    dialog().type(ViewIds.defined_frequency, "999")
    dialog().press(ViewIds.cancel)
    assertFalse(dialog().isShowing)
    longPress(targets()[1])
    assertTrue(dialog().findViewById<RadioButton>(ViewIds.radio_point_button_1).isChecked)
    // Cancel keeps the main settings' frequency, which defaults to 500.
    assertEquals("500", dialog().text(ViewIds.defined_frequency))
  }

  @Test
  fun randomSwitchEnablesItsFieldsOnlyWithOwnSettings() {
    start()
    button(1).performClick()
    longPress(targets()[0])
    val randomSwitch = dialog().findViewById<Switch>(ViewIds.random_switch)
    // The fields work only with the target's own settings, and the random fields also need the
    // random switch. The switch keeps its state when main settings are chosen again.
    fun enabled() = listOf(ViewIds.defined_frequency, ViewIds.random_switch, ViewIds.random_position, ViewIds.random_touch_time).map { dialog().findViewById<View>(it).isEnabled }
    assertEquals(listOf(false, false, false, false), enabled())
    dialog().press(ViewIds.radio_point_button_2)
    assertEquals(listOf(true, true, false, false), enabled())
    randomSwitch.performClick()
    assertEquals(listOf(true, true, true, true), enabled())
    dialog().press(ViewIds.radio_point_button_1)
    assertEquals(listOf(false, false, false, false), enabled())
    assertTrue(randomSwitch.isChecked)
  }

  @Test
  fun swipeSettingsGiveASwipeItsOwnValuesWithBlanksAsMainActivitySavesThem() {
    settings("inswiptime" to 100, "inswiplong" to 200)
    oneCycle()
    start()
    button(10).performClick()
    val (from, to) = targets()
    longPress(to)
    assertEquals("200", dialog().text(ViewIds.defined_swipe_touch_time))
    dialog().press(ViewIds.swipe_radio_point_button_2)
    // A blank duration is saved as 0 and a blank count as 1, as MainActivity does; a 0 ms swipe
    // runs for 1 ms.
    dialog().type(ViewIds.defined_swipe_touch_time, "")
    dialog().type(ViewIds.defined_swipe_count, " ")
    dialog().findViewById<Switch>(ViewIds.swipe_random_switch).performClick()
    assertTrue(dialog().findViewById<View>(ViewIds.swipe_random_position).isEnabled)
    // All random ranges are 0, so the swipe keeps its exact points and duration.
    dialog().type(ViewIds.swipe_random_position, "0")
    dialog().type(ViewIds.swipe_random_click_time, "0")
    dialog().type(ViewIds.swipe_random_touch_time, "0")
    dialog().press(ViewIds.swipe_save)
    longPress(from)
    assertEquals(listOf("0", "1"), listOf(dialog().text(ViewIds.defined_swipe_touch_time), dialog().text(ViewIds.defined_swipe_count)))
    dialog().press(ViewIds.swipe_cancel)

    button(0).performClick()
    idle(5000)
    assertEquals(listOf(swipe(centre(from), centre(to), 1)), gestures())
  }

  /**
   * The save slots' radio buttons are looked up by their resource name.
   */
  private fun slot(number: Int) = app.resources.getIdentifier("d_radio_button_$number", "id", app.packageName)

  @Test
  fun savedStepsLoadAgainInALaterService() {
    settings("inNumber" to 100, "inclicklong" to 30, "inswiptime" to 100, "inswiplong" to 200)
    oneCycle()
    val first = start()
    button(1).performClick()
    button(10).performClick()
    drag(targets()[2], 0f, 100f)
    longPress(targets()[0])
    dialog().press(ViewIds.radio_point_button_2)
    dialog().type(ViewIds.defined_frequency, "300")
    dialog().type(ViewIds.defined_click_count, "2")
    dialog().press(ViewIds.save)
    val places = targets().map { centre(it) }
    button(4).performClick()
    assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog().window!!.attributes.type)
    dialog().press(slot(3))
    dialog().type(ViewIds.d_radio_edit3, "daily")
    dialog().press(ViewIds.save)
    assertFalse(dialog().isShowing)
    button(3).performClick()
    // Two deletes clear the swipe and then the tap, so loading must bring back both.
    button(3).performClick()
    assertTrue(targets().isEmpty())
    first.onDestroy()
    started.remove(first)

    start()
    button(4).performClick()
    assertEquals("daily", dialog().text(ViewIds.d_radio_edit3))
    dialog().press(slot(3))
    dialog().press(ViewIds.load)
    assertEquals(places, targets().map { centre(it) })
    button(0).performClick()
    idle(299)
    // The loaded tap keeps its own 300 ms frequency, so one gesture by 299 ms.
    assertEquals(1, gestures().size)
    idle(5000)
    assertEquals(listOf(tap(places[0], 30), tap(places[0], 30), swipe(places[1], places[2], 200)), gestures())
  }

  @Test
  fun savingOverStepsAsksFirstAndAnEmptySlotLoadsNothing() {
    start()
    button(1).performClick()
    button(4).performClick()
    dialog().press(slot(1))
    dialog().type(ViewIds.d_radio_edit1, "one")
    dialog().press(ViewIds.save)
    assertFalse(dialog().isShowing)

    button(1).performClick()
    button(4).performClick()
    val saveLoad = dialog()
    saveLoad.press(slot(1))
    saveLoad.press(ViewIds.save)
    // Saving over a used slot asks first and names what the slot holds.
    assertTrue(dialog().text(ViewIds.confirm_info).contains("one"))
    dialog().press(ViewIds.confirm_n)
    assertFalse(dialog().isShowing)
    // After No, loading slot 1 replaces the two shown targets with the one saved.
    saveLoad.press(ViewIds.load)
    assertFalse(saveLoad.isShowing)
    assertEquals(1, targets().size)

    button(1).performClick()
    button(4).performClick()
    dialog().press(slot(1))
    dialog().press(ViewIds.save)
    dialog().press(ViewIds.confirm_y)
    assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    button(3).performClick()
    button(4).performClick()
    dialog().press(slot(2))
    dialog().press(ViewIds.load)
    // Loading an empty slot keeps the dialog open and leaves the targets as they are.
    assertTrue(dialog().isShowing)
    assertEquals(1, targets().size)
    dialog().press(slot(1))
    dialog().press(ViewIds.load)
    assertEquals(2, targets().size)
  }

  private val quickFields = listOf(ViewIds.easy_inNumber, ViewIds.easy_inclicklong, ViewIds.easy_inclickcount, ViewIds.easy_inswiptime, ViewIds.easy_inswiplong, ViewIds.easy_inswipcount)

  private fun quickKeys() = listOf("inNumber", "inclicklong", "inclickcount", "inswiptime", "inswiplong", "inswipcount").map { prefs.getInt(it, -1) }

  private fun runModes() = (1..3).map { prefs.getBoolean("radio_button_$it", false) }

  @Test
  fun quickSettingSavesTheMainSettingsAndMainActivityShowsThem() {
    prefs.edit().putInt("newinfo_version_main", 2).commit()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    settings("inswipcount" to 3, "radio_button_2" to false, "radio_button_3" to true)
    start()
    button(6).performClick()
    assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog().window!!.attributes.type)
    // Defaults, except inswipcount, which was saved as 3 above.
    assertEquals(listOf("500", "50", "1", "300", "200", "3"), quickFields.map { dialog().text(it) })
    assertTrue(dialog().findViewById<RadioButton>(ViewIds.radio_button_3).isChecked)
    dialog().type(ViewIds.easy_inNumber, "250")
    dialog().press(ViewIds.radio_button_1)
    dialog().type(ViewIds.radio_runcount, "4")
    dialog().press(ViewIds.easy_save)
    // Lets the saved settings reach the running MainActivity.
    idle(0)
    assertFalse(dialog().isShowing)
    assertEquals(listOf(250, 50, 1, 300, 200, 3), quickKeys())
    assertEquals(listOf(true, false, false), runModes())
    assertEquals(4, prefs.getInt("radio_runcount", 0))
    val activity = controller.get()
    assertEquals(listOf("250", "3", "4"), listOf(ViewIds.inNumber, ViewIds.inswipcount, ViewIds.radio_runcount).map { activity.findViewById<TextView>(it).text.toString() })
    assertTrue(activity.findViewById<RadioButton>(ViewIds.radio_button_1).isChecked)
    controller.pause().stop().destroy()
  }

  @Test
  fun quickSettingSavesBlanksAsMainActivityDoesAndCancelKeepsTheSettings() {
    start()
    button(6).performClick()
    dialog().type(ViewIds.easy_inNumber, "")
    dialog().type(ViewIds.easy_inswipcount, " ")
    // A run count above Int.MAX_VALUE is saved as Int.MAX_VALUE; blank inNumber is saved as 0 and
    // a blank swipe count as 1.
    dialog().type(ViewIds.radio_runcount, "99999999999")
    dialog().press(ViewIds.radio_button_3)
    dialog().press(ViewIds.easy_save)
    assertEquals(listOf(0, 50, 1, 300, 200, 1), quickKeys())
    assertEquals(listOf(false, false, true), runModes())
    assertEquals(Int.MAX_VALUE, prefs.getInt("radio_runcount", 0))

    button(6).performClick()
    dialog().type(ViewIds.easy_inclicklong, "77")
    dialog().press(ViewIds.radio_button_2)
    dialog().press(ViewIds.easy_cancel)
    assertFalse(dialog().isShowing)
    // Cancel writes nothing.
    assertEquals(listOf(0, 50, 1, 300, 200, 1), quickKeys())
    assertEquals(listOf(false, false, true), runModes())
  }
}

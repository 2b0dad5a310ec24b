package com.melrino.tools.autoclicker

import android.accessibilityservice.GestureDescription
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.service.AutoClickService
import com.melrino.tools.autoclicker.service.FloatingClickService
import com.melrino.tools.autoclicker.service.ServiceHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Every stored-value assertion reads this file, which the activity writes.
   */
  private val prefs = app.getSharedPreferences("preferences", Context.MODE_PRIVATE)
  /**
   * Every launched activity, so tearDown can stop and destroy them all.
   */
  private val controllers = ArrayList<ActivityController<MainActivity>>()

  /** The messages sent on "MyMessageKarta", the floating service's reload broadcast. */
  private val karta = ArrayList<String?>()
  private val kartaReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // Records the "message" extra, null when the extra is absent.
      karta.add(intent.getStringExtra("message"))
    }
  }

  @Before
  fun setUp() {
    // Version 2 marks both what's-new dialogs as seen, so launches open none. One test lowers it
    // to 0.
    prefs.edit().putInt("newinfo_version_main", 2).commit()
    // Registered before any launch, so every broadcast a test causes is counted.
    LocalBroadcastManager.getInstance(app).registerReceiver(kartaReceiver, IntentFilter("MyMessageKarta"))
  }

  /** LocalBroadcastManager outlives a test: activities left started would hear the next test's broadcasts. */
  @After
  fun tearDown() {
    LocalBroadcastManager.getInstance(app).unregisterReceiver(kartaReceiver)
    for (controller in controllers) controller.pause().stop().destroy()
    // ServiceHolder is shared. A service left connected here would hide the guide in the next
    // test.
    ServiceHolder.service = null
  }

  private fun launch(): MainActivity {
    // setup() drives the activity through create, start and resume before the test uses it.
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controllers.add(controller)
    return controller.get()
  }

  /**
   * Posted work, including local broadcasts, runs only when the paused main looper is idled.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

  private fun ints(vararg keys: String) = keys.map { prefs.getInt(it, 0) }

  private fun MainActivity.texts(vararg ids: Int) = ids.map { text(it) }

  private fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
  }

  private fun MainActivity.rows() = findViewById<LinearLayout>(ViewIds.control_layout).let { layout -> (0 until layout.childCount).map { layout.getChildAt(it) } }

  /**
   * The resource id the drawable was loaded from, so icons compare as ids.
   */
  private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

  /**
   * The most recently created dialog, which may already be dismissed.
   */
  private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

  private fun AlertDialog.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

  private fun AlertDialog.press(id: Int) {
    findViewById<View>(id)!!.performClick()
    idle()
  }

  private fun connectAccessibilityService(): AutoClickService {
    val service = Robolectric.buildService(AutoClickService::class.java).create().get()
    // onServiceConnected is not public, so it is called by reflection. Connecting is what puts the
    // service into ServiceHolder.
    AutoClickService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
    return service
  }

  /**
   * The guide is added straight to the decor view. Null when absent, and also when more than one
   * is present.
   */
  private fun guide(activity: MainActivity) = (activity.window.decorView as ViewGroup).let { decor -> (0 until decor.childCount).map { decor.getChildAt(it) } }.filterIsInstance<GuideView>().singleOrNull()

  private fun resolves(action: String) {
    // The package and activity names only need to make the action resolve.
    val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "settings"; name = action } }
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(action), info)
  }

  @Test
  fun startFillsTheMainPageFromTheDefaults() {
    val activity = launch()
    assertEquals("500", activity.text(ViewIds.inNumber))
    assertTrue(activity.findViewById<RadioButton>(ViewIds.radio_button_2).isChecked)
    // 17 rows: 16 controls plus the placeholder row.
    assertEquals(17, activity.rows().size)
  }

  @Test
  fun runModeRadiosStayExclusiveAndAreStored() {
    val activity = launch()
    activity.click(ViewIds.radio_button_3)
    assertFalse(activity.findViewById<RadioButton>(ViewIds.radio_button_2).isChecked)
    // Exactly one of the three keys is true after each click.
    assertEquals(listOf(false, false, true), (1..3).map { prefs.getBoolean("radio_button_$it", false) })
    activity.click(ViewIds.radio_button_1)
    assertFalse(activity.findViewById<RadioButton>(ViewIds.radio_button_3).isChecked)
    assertEquals(listOf(true, false, false), (1..3).map { prefs.getBoolean("radio_button_$it", false) })
    // Each stored change sends one broadcast with the message "karta".
    assertEquals(listOf("karta", "karta"), karta)
  }

  @Test
  fun switchesAreStoredAndAnnounced() {
    val activity = launch()
    // The random fields start disabled and are enabled by floating_switch.
    assertFalse(activity.findViewById<TextView>(ViewIds.inclickrandom).isEnabled)
    activity.click(ViewIds.floating_switch)
    assertTrue(prefs.getBoolean("floating_switch", false))
    assertTrue(listOf(ViewIds.inclickrandom, ViewIds.inclicktimerandom, ViewIds.inclicktouchrandom).all { activity.findViewById<TextView>(it).isEnabled })
    for (id in listOf(ViewIds.show_click_switch, ViewIds.home_click_stop_switch, ViewIds.show_loop_btn)) activity.click(id)
    // The read defaults to true, so false proves each value was written, not merely absent.
    assertEquals(listOf(false, false, false), listOf("show_click_switch", "home_click_stop_switch", "show_loop_btn").map { prefs.getBoolean(it, true) })
    // One broadcast per switch: 1 + 3.
    assertEquals(4, karta.size)
  }

  @Test
  fun panelSizeAndThemeRadiosAreStoredAndThemeSwitchesTheIcons() {
    val activity = launch()
    activity.click(ViewIds.radio_control_2)
    assertFalse(activity.findViewById<RadioButton>(ViewIds.radio_control_1).isChecked)
    // The read defaults to true, so each false was actually stored.
    assertEquals(listOf(false, true), (1..2).map { prefs.getBoolean("radio_control_$it", true) })
    activity.click(ViewIds.radio_size_3)
    assertEquals(listOf(false, false, true), (1..3).map { prefs.getBoolean("radio_size_$it", true) })
    activity.click(ViewIds.radio_theme_control_2)
    // Theme 2 uses the _w drawables and theme 3 the _b ones, including the icons inside rows.
    assertEquals(R.drawable.pause_w, icon(activity.findViewById(ViewIds.iv_stop)))
    assertEquals(R.drawable.target_bg_w, icon(activity.findViewById(ViewIds.radio_size_res_1)))
    assertEquals(R.drawable.play_w, icon(activity.rows()[0].findViewById(ViewIds.img_icon)))
    activity.click(ViewIds.radio_theme_control_3)
    assertFalse(activity.findViewById<RadioButton>(ViewIds.radio_theme_control_2).isChecked)
    assertEquals(R.drawable.add_b, icon(activity.rows()[1].findViewById(ViewIds.img_icon)))
    assertEquals(listOf(false, false, true), (1..3).map { prefs.getBoolean("radio_theme_control_$it", true) })
    // Four clicks give four broadcasts.
    assertEquals(4, karta.size)
  }

  @Test
  fun stopTransparencySeekBarShowsAndStoresItsValue() {
    val activity = launch()
    val seekBar = activity.findViewById<SeekBar>(ViewIds.sb_normal)
    // Setting progress fires the change listener at once. 40 % shows as the label and as alpha 1 -
    // 0.40 = 0.6.
    seekBar.progress = 40
    assertEquals(app.getString(R.string.now_stop_alpha) + " : 40 %", activity.text(ViewIds.txt_seek))
    assertEquals(0.6f, activity.findViewById<View>(ViewIds.control_stop).alpha, 0.001f)
    // Storing and broadcasting wait for the end of tracking, which setting progress alone never
    // fires.
    shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
    idle()
    assertEquals(40, prefs.getInt("seekbar", 0))
    assertEquals(listOf("karta"), karta)
  }

  @Test
  fun arrowsMoveRowsAndStoreTheOrder() {
    val activity = launch()
    activity.rows()[1].findViewById<View>(ViewIds.control_item_down).performClick()
    idle()
    // Key controlN holds the tag of row N. Swapping rows 1 and 2 gives control1 = 2 and control2 =
    // 1.
    assertEquals(listOf(0, 2, 1, 10), activity.rows().take(4).map { it.tag })
    assertEquals(listOf(2, 1), ints("control1", "control2"))
    // a row moved across the placeholder moves between the shown and the hidden controls
    activity.rows()[11].findViewById<View>(ViewIds.control_item_up).performClick()
    idle()
    // Row 11 (tag 9) swaps with the placeholder at row 10, giving control10 = 9 and control11 =
    // -1.
    assertEquals(listOf(9, -1), ints("control10", "control11"))
    assertEquals(listOf("karta", "karta"), karta)
  }

  @Test
  fun refusedMovesChangeNothing() {
    val activity = launch()
    // Row 1 cannot go above row 0, and the last row cannot go lower. Both are refused with nothing
    // stored or broadcast.
    activity.rows()[1].findViewById<View>(ViewIds.control_item_up).performClick()
    assertEquals(app.getString(R.string.action_btn_not_move), ShadowToast.getTextOfLatestToast())
    activity.rows()[16].findViewById<View>(ViewIds.control_item_down).performClick()
    idle()
    // This is the default order, also restored by reset. The 16 controls plus the placeholder, tag
    // -1.
    assertEquals(listOf(0, 1, 2, 10, 3, 7, 4, 5, 6, 8, -1, 9, 11, 12, 13, 14, 15), activity.rows().map { it.tag })
    assertFalse(prefs.contains("control1"))
    assertTrue(karta.isEmpty())
  }

  @Test
  fun clickDialogSavesPresetsAndTheMainPageShowsThem() {
    val activity = launch()
    activity.click(ViewIds.clicksetting_btn)
    val dialog = dialog()
    // The preset fills time and duration (1000, 50). The count is then overwritten by hand.
    dialog.press(ViewIds.easy_1000_clicker)
    dialog.type(ViewIds.dialog_click_count, "3")
    dialog.press(ViewIds.clickdialog_save)
    assertFalse(dialog.isShowing)
    assertEquals(listOf(1000, 50, 3), ints("inNumber", "inclicklong", "inclickcount"))
    assertEquals(listOf("1000", "50", "3"), activity.texts(ViewIds.inNumber, ViewIds.inclicklong, ViewIds.inclickcount))
    // Saving the click dialog broadcasts "fastest_click" rather than "karta".
    assertEquals(listOf("fastest_click"), karta)
  }

  @Test
  fun clickAndSwipeDialogsClampTheirValues() {
    val activity = launch()
    activity.click(ViewIds.clicksetting_btn)
    // Whitespace or blank time and count become 1. A duration of 1 is raised to 3.
    dialog().type(ViewIds.dialog_click_time, " ")
    dialog().type(ViewIds.dialog_click_long, "1")
    dialog().type(ViewIds.dialog_click_count, "")
    dialog().press(ViewIds.clickdialog_save)
    assertEquals(listOf(1, 3, 1), ints("inNumber", "inclicklong", "inclickcount"))
    activity.click(ViewIds.clicksetting_btn)
    // A duration above the platform limit is cut to GestureDescription.getMaxGestureDuration().
    dialog().type(ViewIds.dialog_click_long, "999999")
    dialog().press(ViewIds.clickdialog_save)
    assertEquals(GestureDescription.getMaxGestureDuration().toInt(), prefs.getInt("inclicklong", 0))

    activity.click(ViewIds.swipesetting_btn)
    dialog().type(ViewIds.dialog_click_time, "")
    dialog().type(ViewIds.dialog_click_long, "")
    // Swipe minimums are time 1 and duration 5. A negative count becomes 1.
    dialog().type(ViewIds.dialog_swip_count, "-4")
    dialog().press(ViewIds.clickdialog_save)
    assertEquals(listOf(1, 5, 1), ints("inswiptime", "inswiplong", "inswipcount"))
  }

  @Test
  fun blankMainPageFieldsStillOpenTheClickAndSwipeDialogs() {
    val activity = launch()
    // Blank fields must still open the dialogs. Blank time shows as 0, and a whitespace count as
    // 1.
    activity.findViewById<TextView>(ViewIds.inNumber).text = ""
    activity.click(ViewIds.clicksetting_btn)
    assertEquals("0", dialog().findViewById<EditText>(ViewIds.dialog_click_time)!!.text.toString())
    activity.findViewById<TextView>(ViewIds.inswipcount).text = " "
    activity.click(ViewIds.swipesetting_btn)
    assertEquals("1", dialog().findViewById<EditText>(ViewIds.dialog_swip_count)!!.text.toString())
  }

  @Test
  fun swipeDialogSavesPresetsAndTheMainPageShowsThem() {
    val activity = launch()
    activity.click(ViewIds.swipesetting_btn)
    // This preset fills swipe time 4500 and duration 500.
    dialog().press(ViewIds.easy_5000_clicker)
    dialog().type(ViewIds.dialog_swip_count, "2")
    dialog().press(ViewIds.clickdialog_save)
    assertEquals(listOf(4500, 500, 2), ints("inswiptime", "inswiplong", "inswipcount"))
    assertEquals(listOf("4500", "500", "2"), activity.texts(ViewIds.inswiptime, ViewIds.inswiplong, ViewIds.inswipcount))
    assertEquals(listOf("fastest_swipe"), karta)
  }

  @Test
  fun cancelledDialogsChangeNothing() {
    val activity = launch()
    // Each open button paired with its dialog's cancel button.
    val buttons = mapOf(ViewIds.clicksetting_btn to ViewIds.clickdialog_cancel, ViewIds.swipesetting_btn to ViewIds.clickdialog_cancel,
      ViewIds.timesetting_btn to ViewIds.easy_cancel, ViewIds.timeinterval_setting_btn to ViewIds.easy_cancel,
      ViewIds.delay_start_setting_btn to ViewIds.easy_cancel, ViewIds.anti_setting_btn to ViewIds.easy_cancel)
    for ((open, cancel) in buttons) {
      activity.click(open)
      val dialog = dialog()
      dialog.press(cancel)
      assertFalse(dialog.isShowing)
    }
    // Only the key written in setUp exists, so no cancelled dialog wrote anything.
    assertTrue(prefs.all.keys == setOf("newinfo_version_main"))
    assertTrue(karta.isEmpty())
  }

  @Test
  fun runModeDialogSavesAndTheMainPageShowsIt() {
    val activity = launch()
    activity.click(ViewIds.timesetting_btn)
    // Radios inside the dialog are exclusive too.
    dialog().press(ViewIds.radio_button_1)
    assertFalse(dialog().findViewById<RadioButton>(ViewIds.radio_button_2)!!.isChecked)
    dialog().type(ViewIds.radio_runcount, "5")
    dialog().press(ViewIds.easy_save)
    assertEquals(5, prefs.getInt("radio_runcount", 0))
    assertTrue(prefs.getBoolean("radio_button_1", false))
    assertTrue(activity.findViewById<RadioButton>(ViewIds.radio_button_1).isChecked)
    assertEquals("5", activity.text(ViewIds.radio_runcount))
    assertEquals(listOf("karta"), karta)
  }

  @Test
  fun intervalAndDelayDialogsSaveAndTheMainPageShowsThem() {
    val activity = launch()
    activity.click(ViewIds.timeinterval_setting_btn)
    dialog().type(ViewIds.cycle_runin, "250")
    dialog().press(ViewIds.easy_save)
    activity.click(ViewIds.delay_start_setting_btn)
    // The delay dialog reuses the cycle_runin field id but opens with delay_play's own value, 0,
    // not the 250 just saved.
    assertEquals("0", dialog().findViewById<EditText>(ViewIds.cycle_runin)!!.text.toString())
    dialog().type(ViewIds.cycle_runin, "300")
    dialog().press(ViewIds.easy_save)
    assertEquals(listOf(250, 300), ints("cycle_runin", "delay_play"))
    assertEquals(listOf("250", "300"), listOf(activity.text(ViewIds.cycle_runin), activity.text(ViewIds.delay_play)))
  }

  @Test
  fun antiDetectionDialogSavesAndItsPreviewFollowsTheSeekBar() {
    val activity = launch()
    activity.click(ViewIds.anti_setting_btn)
    val dialog = dialog()
    val seekBar = dialog.findViewById<SeekBar>(ViewIds.sb_random)!!
    // Progress drives both the number label and the DeceteView radius.
    seekBar.progress = 120
    assertEquals("120", dialog.findViewById<TextView>(ViewIds.inclickrandom_text)!!.text.toString())
    // radius is not public, so it is read by reflection.
    assertEquals(120, DeceteView::class.java.getDeclaredField("radius").apply { isAccessible = true }.get(dialog.findViewById(ViewIds.sb_detectview)))
    dialog.type(ViewIds.inclicktimerandom, "70")
    dialog.type(ViewIds.inclicktouchrandom, "30")
    dialog.press(ViewIds.easy_save)
    assertEquals(listOf(120, 70, 30), ints("inclickrandom", "inclicktimerandom", "inclicktouchrandom"))
    assertEquals(listOf("120", "70", "30"), activity.texts(ViewIds.inclickrandom, ViewIds.inclicktimerandom, ViewIds.inclicktouchrandom))
  }

  @Test
  fun blankDialogFieldsAreSavedAsZeroAndLimitsHold() {
    // 900 is seeded above the seek bar's range, which shows it as 600.
    prefs.edit().putInt("inclickrandom", 900).putInt("radio_runtime_s", 9).commit()
    val activity = launch()
    activity.click(ViewIds.timesetting_btn)
    dialog().type(ViewIds.radio_runtime_s, "")
    // A leading space and a number past Int range are saved as Int.MAX_VALUE.
    dialog().type(ViewIds.radio_runcount, " 99999999999")
    dialog().press(ViewIds.easy_save)
    activity.click(ViewIds.timeinterval_setting_btn)
    dialog().type(ViewIds.cycle_runin, "")
    dialog().press(ViewIds.easy_save)
    activity.click(ViewIds.anti_setting_btn)
    assertEquals(600, dialog().findViewById<SeekBar>(ViewIds.sb_random)!!.progress)
    dialog().type(ViewIds.inclicktimerandom, "")
    dialog().type(ViewIds.inclicktouchrandom, "999999")
    dialog().press(ViewIds.easy_save)
    // The read defaults to -1, so the zeros prove blank fields were written as 0.
    assertEquals(listOf(0, 0, 0), listOf("radio_runtime_s", "cycle_runin", "inclicktimerandom").map { prefs.getInt(it, -1) })
    // The touch random duration is capped at the platform's gesture limit, like the click
    // duration.
    assertEquals(GestureDescription.getMaxGestureDuration().toInt(), prefs.getInt("inclicktouchrandom", 0))
    assertEquals(Int.MAX_VALUE, prefs.getInt("radio_runcount", 0))
    activity.click(ViewIds.timeinterval_setting_btn)
    dialog().type(ViewIds.cycle_runin, "99999999999")
    dialog().press(ViewIds.easy_save)
    assertEquals(Int.MAX_VALUE, prefs.getInt("cycle_runin", 0))
  }

  @Test
  fun moreSettingsPageAndTheWaysBack() {
    val activity = launch()
    val toolbar = activity.findViewById<Toolbar>(ViewIds.toolbar)
    activity.click(ViewIds.more_settings)
    assertEquals(View.GONE, activity.findViewById<View>(ViewIds.main_view).visibility)
    assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.more_setting_view).visibility)
    assertEquals(R.drawable.temp5, shadowOf(toolbar.logo).createdFromResId)
    // Toolbar child 1 is clicked as the way back. This depends on the toolbar's child order.
    toolbar.getChildAt(1).performClick()
    assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.main_view).visibility)
    assertEquals(R.drawable.temp, shadowOf(toolbar.logo).createdFromResId)

    activity.click(ViewIds.more_settings)
    // With more settings open, back is consumed and returns to the main page without leaving the
    // task.
    assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
    assertEquals(View.GONE, activity.findViewById<View>(ViewIds.more_setting_view).visibility)
    assertFalse(shadowOf(activity).isTaskMovedToBack)
    // On the main page, back moves the task behind others instead of finishing it.
    activity.onBackPressed()
    assertTrue(shadowOf(activity).isTaskMovedToBack)
  }

  @Test
  fun resetStoresAndShowsTheDefaults() {
    prefs.edit().putInt("inNumber", 7).putInt("control1", 9).putInt("control11", 1).putBoolean("radio_button_2", false).commit()
    val activity = launch()
    assertEquals("7", activity.text(ViewIds.inNumber))
    activity.click(ViewIds.reset_btn)
    assertEquals("500", activity.text(ViewIds.inNumber))
    assertEquals(500, prefs.getInt("inNumber", 0))
    assertTrue(activity.findViewById<RadioButton>(ViewIds.radio_button_2).isChecked)
    assertEquals(listOf(0, 1, 2, 10, 3, 7, 4, 5, 6, 8, -1, 9, 11, 12, 13, 14, 15), activity.rows().map { it.tag })
    assertEquals(app.getString(R.string.reset_default_success), ShadowToast.getTextOfLatestToast())
    assertEquals(listOf("karta"), karta)
  }

  @Test
  fun feedbackMailUsesAMailAppOrElseAChooser() {
    val activity = launch()
    activity.click(ViewIds.mail_btn)
    // With no mailto handler installed, the mail goes through a chooser wrapping ACTION_SEND.
    val chooser = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_SEND, send.action)
    assertEquals(app.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT))

    val mail = ComponentName("mail", "Mail")
    // Once a mailto SENDTO handler exists, the mail is sent as a direct SENDTO intent.
    shadowOf(app.packageManager).addActivityIfNotPresent(mail)
    shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
    activity.click(ViewIds.mail_btn)
    val sendTo = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_SENDTO, sendTo.action)
    assertTrue(sendTo.data.toString().startsWith("mailto:"))
  }

  @Test
  fun translateDialogAsksForALanguageThenOpensItsLink() {
    val activity = launch()
    activity.click(ViewIds.translate_btn)
    val dialog = dialog()
    // Saving with no language chosen keeps the dialog open and starts nothing.
    dialog.press(ViewIds.easy_save)
    assertEquals("Please select a language", dialog.findViewById<TextView>(ViewIds.title_translate)!!.text.toString())
    assertTrue(dialog.isShowing)
    assertNull(shadowOf(activity).nextStartedActivity)
    dialog.findViewById<Spinner>(ViewIds.spinner)!!.setSelection(3)
    dialog.press(ViewIds.easy_save)
    assertEquals("https://poeditor.com/join/project/PROJECT_ID_4", shadowOf(activity).nextStartedActivity.dataString)
    assertFalse(dialog.isShowing)
  }

  @Test
  fun menuSharesTheAppAndOpensItsStorePage() {
    val activity = launch()
    assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share))
    val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_SEND, share.action)
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=" + app.packageName))
    assertTrue(shadowOf(activity).clickMenuItem(R.id.action_star))
    assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("?id=" + app.packageName))
  }

  @Test
  fun whatsNewDialogsShowUntilDismissedForGood() {
    // At version 0 both what's-new dialogs are pending. Each launch shows the next until the
    // stored version reaches 2.
    prefs.edit().putInt("newinfo_version_main", 0).commit()
    launch()
    val first = dialog()
    assertTrue(first.isShowing)
    first.press(ViewIds.newinfo_disable3)
    assertEquals(1, prefs.getInt("newinfo_version_main", 0))
    launch()
    val second = dialog()
    assertTrue(second.isShowing && second !== first)
    second.press(ViewIds.newinfo_disable3)
    assertEquals(2, prefs.getInt("newinfo_version_main", 0))
    launch()
    // At 2 no dialog is created, so the latest one is still the second.
    assertSame(second, dialog())
  }

  @Test
  fun guideShowsWhileNoAccessibilityServiceAndLeadsToItsSettings() {
    val activity = launch()
    assertNotNull(guide(activity))
    ServiceHolder.service = connectAccessibilityService()
    // The guide is rechecked on resume, so pause and resume make the activity read ServiceHolder
    // again.
    controllers[0].pause().resume()
    assertNull(guide(activity))

    ServiceHolder.service = null
    controllers[0].pause().resume()
    // Makes the settings action resolvable. Without this the guide has nothing to start.
    resolves(Settings.ACTION_ACCESSIBILITY_SETTINGS)
    guide(activity)!!.performClick()
    assertNull(guide(activity))
    val settings = shadowOf(activity).nextStartedActivity
    assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.action)
    // The extra holds this package and AutoClickService's class name, joined by a slash.
    assertEquals(app.packageName + "/" + AutoClickService::class.java.name, settings.getStringExtra(":settings:fragment_args_key"))
  }

  @Test
  fun guidePrefersTheSamsungAccessibilityScreen() {
    val activity = launch()
    resolves(Settings.ACTION_ACCESSIBILITY_SETTINGS)
    // When the vendor accessibility action also resolves, the guide starts it instead of the
    // platform action.
    resolves("com.samsung.accessibility.installed_service")
    guide(activity)!!.performClick()
    assertEquals("com.samsung.accessibility.installed_service", shadowOf(activity).nextStartedActivity.action)
  }

  @Test
  fun fixClickIssueDisablesTheServiceStopsTheBarAndShowsTheGuide() {
    // Connected before launch, so the activity starts without the guide.
    val clicker = connectAccessibilityService()
    val activity = launch()
    assertNull(guide(activity))
    activity.click(ViewIds.more_settings)
    activity.click(ViewIds.fix_click_issue)
    assertNull(ServiceHolder.service)
    // The fix makes the accessibility service stop itself, stops the floating service and clears
    // ServiceHolder.
    assertTrue(shadowOf(clicker).isStoppedBySelf)
    assertEquals(FloatingClickService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    assertNotNull(guide(activity))
  }

  @Test
  fun startSavesTheInputsAndAsksForTheOverlayPermission() {
    val activity = launch()
    activity.findViewById<TextView>(ViewIds.inNumber).text = "700"
    activity.findViewById<TextView>(ViewIds.inclickcount).text = ""
    activity.findViewById<TextView>(ViewIds.delay_play).text = "99999999999"
    activity.rows()[1].findViewById<View>(ViewIds.control_item_down).performClick()
    activity.click(ViewIds.button)
    // A blank count is saved as 1, and an over-range delay as Int.MAX_VALUE.
    assertEquals(listOf(700, 1, Int.MAX_VALUE), ints("inNumber", "inclickcount", "delay_play"))
    assertEquals(2, prefs.getInt("control1", 0))
    val request = shadowOf(activity).nextStartedActivityForResult
    // Without overlay permission, start asks for it with request code 110 and starts no service.
    assertEquals(110, request.requestCode)
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)
    assertNull(shadowOf(app).nextStartedService)
  }

  @Test
  fun startWithTheOverlayPermissionShowsTheBarWithTheSavedControls() {
    ShadowSettings.setCanDrawOverlays(true)
    val activity = launch()
    activity.rows()[1].findViewById<View>(ViewIds.control_item_down).performClick()
    activity.click(ViewIds.button)
    val intent = shadowOf(app).nextStartedService
    assertEquals(FloatingClickService::class.java.name, intent.component!!.className)
    // The started intent is given to a real service instance, which builds the bar.
    val service = Robolectric.buildService(FloatingClickService::class.java, intent).create().startCommand(0, 1).get()
    assertNotNull(shadowOf(service).lastForegroundNotification)
    // The bar is the single LinearLayout added to the window manager.
    val bar = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views.filterIsInstance<LinearLayout>().single()
    // Only rows before the placeholder appear, in the moved order, so tags stop at 8 and -1 is
    // left out.
    assertEquals(listOf(0, 2, 1, 10, 3, 7, 4, 5, 6, 8), (0 until bar.childCount).map { bar.getChildAt(it).tag })
    // Destroyed by hand because this service controller is not in the list tearDown walks.
    service.onDestroy()
  }
}

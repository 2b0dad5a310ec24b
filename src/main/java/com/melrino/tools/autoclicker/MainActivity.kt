/*
 * Shows and edits the auto-clicker's settings and keeps every form field in step with the
 * "preferences" SharedPreferences file. loadPreferences and loadControls copy stored values into
 * the views. Each listener commits its change and sends a "MyMessageKarta" local broadcast so that
 * other parts of the app can read the new value. A list of inflated control rows mirrors the
 * children of control_layout one to one, and its order is stored as control codes under the keys
 * control0 to control16. Starting a run first normalizes and saves every input, then either asks
 * for overlay permission or fills clickBundle and starts FloatingClickService. The lifecycle sets
 * the call order: onCreate wires the listeners, onStart loads preferences before controls and
 * registers a receiver for "MyMessage" that reloads both, onStop unregisters it, and onResume
 * shows a guide toward accessibility settings while ServiceHolder.service is null.
 */
package com.melrino.tools.autoclicker

import android.accessibilityservice.GestureDescription
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.melrino.tools.autoclicker.dialog.ClickSettingDialog
import com.melrino.tools.autoclicker.dialog.DelayStartDialog
import com.melrino.tools.autoclicker.dialog.DetectSettingDialog
import com.melrino.tools.autoclicker.dialog.NewInfoDialog
import com.melrino.tools.autoclicker.dialog.NewInfoDialog2
import com.melrino.tools.autoclicker.dialog.SwipeSettingDialog
import com.melrino.tools.autoclicker.dialog.TimeIntervalDialog
import com.melrino.tools.autoclicker.dialog.TimeLoopSettingDialog
import com.melrino.tools.autoclicker.dialog.TranslateDialog
import com.melrino.tools.autoclicker.service.AutoClickService
import com.melrino.tools.autoclicker.service.FloatingClickService
import com.melrino.tools.autoclicker.service.ServiceHolder

/**
 * Back presses move the whole task to the background instead of finishing it. The activity
 * therefore usually goes through onStop and onStart again rather than onCreate, and the reload in
 * onStart is what refreshes the screen.
 */
class MainActivity : AppCompatActivity() {
  /**
   * This is only read behind null checks. When it is null, startAutoClick attaches no bundle to it
   * and the fix_click_issue handler skips stopService.
   */
  private var serviceIntent: Intent? = null
  /**
   * Set to this activity in onCreate. The listeners use it for SharedPreferences and
   * LocalBroadcastManager, so reading it before onCreate throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var appContext: Context
  /**
   * Built in onCreate, registered in onStart and unregistered in onStop. Reload requests from
   * outside therefore reach the screen only while the activity is started.
   */
  lateinit var receiver: Reciever
  /**
   * While this is true, the up and down arrows on every control row return at once and leave the
   * order unchanged.
   */
  private var isLocked: Boolean = false
  /**
   * One bundle is reused by every startAutoClick call, and keys are overwritten but never removed.
   * For example, "cycletime" from an earlier start in run-for-time mode stays in it after the user
   * switches to count mode.
   */
  private var clickBundle: Bundle = Bundle()
  /**
   * Holds the control rows in the same order as the children of control_layout. The arrow handlers
   * take an index from the layout and use it in this list, so both must always be changed
   * together. saveControls reads indexes 0 to 16 and needs all 17 rows present.
   */
  private val controlLayoutList: ArrayList<View> = ArrayList()

  /**
   * Selects the drawable name suffix: 1 gives "_w", 2 gives "_b", and 0 or any other value gives
   * none. So the stop icon is looked up as "pause", "pause_w" or "pause_b".
   */
  internal var themeMode: Int = 0
  /**
   * The guide overlay currently shown, if any. showGuide dismisses it before replacing it, so only
   * one guide is up at a time.
   */
  private var guideView: GuideView? = null


  /**
   * Reloads the form and then the control rows on every broadcast it is registered for. The cast
   * means it must be built with a MainActivity, as onCreate does; any other context throws
   * ClassCastException on the first broadcast.
   */
  class Reciever(private val hostActivity: Context) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      (hostActivity as MainActivity).loadPreferences()
      (hostActivity as MainActivity).loadControls()
    }
  }

  /**
   * Opens the system screen where the user lets this package draw over other apps.
   * ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23, which matches the annotation.
   */
  @TargetApi(23)
  private fun requestOverlayPermission() {
    val intent = Intent(
      Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
      Uri.parse("package:$packageName"),
    )
    // Nothing in this class reads request code 110, so after returning the user presses start
    // again, and that start checks canDrawOverlays once more.
    startActivityForResult(intent, 110)
  }

  /**
   * Called once from onCreate; it only forwards to loadControls.
   */
  private fun reloadControls() {
    loadControls()
  }

  /**
   * Re-resolves every themed drawable on the screen after themeMode changes: the stop icon, the
   * three size previews and the icon of each control row. Rows tagged -1 are skipped because
   * addControlView sets neither an icon nor a title on them.
   */
  internal fun updateIcons() {
    var sharedTheme = ""
    if (themeMode == 1) { sharedTheme = "_w" }
    if (themeMode == 2) { sharedTheme = "_b" }


    // getIdentifier looks the drawable up by name at run time and returns 0 when no drawable of
    // that name exists. Each base name therefore needs all three variants (plain, "_w" and "_b")
    // among the drawables.
    findViewById<ImageView>(ViewIds.iv_stop).setImageResource(resources.getIdentifier("pause" + sharedTheme, "drawable", packageName))

    // set Size Icon
    findViewById<ImageView>(ViewIds.radio_size_res_1).setImageResource(resources.getIdentifier("target_bg" + sharedTheme, "drawable", packageName))
    findViewById<ImageView>(ViewIds.radio_size_res_2).setImageResource(resources.getIdentifier("target_bg" + sharedTheme, "drawable", packageName))
    findViewById<ImageView>(ViewIds.radio_size_res_3).setImageResource(resources.getIdentifier("target_bg" + sharedTheme, "drawable", packageName))

    // addControlView stores each tag as an Int, and toString().toInt() turns it back into the
    // control code.
    for (i in 0 until controlLayoutList.size) {
      if (controlLayoutList[i].tag.toString().toInt() != -1) {
        controlLayoutList[i].findViewById<ImageView>(ViewIds.img_icon).setImageResource(getControlIcon(controlLayoutList[i].tag.toString().toInt()))
      }
    }
  }

  /**
   * Builds an intent for writing a mail. If at least one installed activity handles a mailto
   * ACTION_SENDTO, that intent is returned. Otherwise the method returns a chooser over a
   * plain-text ACTION_SEND that carries the recipient and subject as extras.
   */
  private fun createMailIntent(recipient: String, subject: String): Intent {
    // Uri.encode percent-escapes both parts, so a subject containing spaces or "&" cannot break
    // the query string; a space becomes "%20".
    val mailTo = "mailto:" + Uri.encode(recipient) + "?subject=" + Uri.encode(subject)
    val mailto = Intent(Intent.ACTION_SENDTO)
    mailto.data = Uri.parse(mailTo)
    // Flags 0 list every matching activity; an empty list means no installed app takes mailto
    // links.
    val activities = packageManager.queryIntentActivities(mailto, 0)
    if (!activities.isEmpty()) { return mailto }

    val plain = Intent(Intent.ACTION_SEND)
    plain.type = "text/plain"
    // EXTRA_EMAIL is read as a string array, hence the single-element array even for one
    // recipient.
    plain.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
    plain.putExtra(Intent.EXTRA_SUBJECT, subject)
    return Intent.createChooser(plain, "Send Email")
  }

  /**
   * Maps a control code from 0 to 15 to the title shown on its row. Any other code, such as 16,
   * falls back to the title of code 0. addControlView never calls this with -1.
   */
  private fun getControlTitle(index: Int): String {
    if (index == 0) { return this.getString(R.string.action_btn_text) }
    if (index == 1) { return this.getString(R.string.add_btn_text) }
    if (index == 2) { return this.getString(R.string.recording_gestures) }
    if (index == 3) { return this.getString(R.string.del_btn_text) }
    if (index == 4) { return this.getString(R.string.save_load_title) }
    if (index == 5) { return this.getString(R.string.show_and_hide_btn) }
    if (index == 6) { return this.getString(R.string.quick_setting) }
    if (index == 7) { return this.getString(R.string.up_down_btn) }
    if (index == 8) { return this.getString(R.string.cross_btn_text) }
    if (index == 9) { return this.getString(R.string.move_btn_text) }
    if (index == 10) { return this.getString(R.string.swipe_btn_text) }
    if (index == 11) { return this.getString(R.string.pinch_button) }
    if (index == 12) { return this.getString(R.string.spread_button) }
    if (index == 13) { return this.getString(R.string.back_button_text) }
    if (index == 14) { return this.getString(R.string.home_button_text) }
    if (index == 15) { return this.getString(R.string.jump_point) }
    return this.getString(R.string.action_btn_text)
  }

  /**
   * Maps a control code to a drawable id whose name is a base name plus the theme suffix. For
   * example, code 10 with themeMode 1 looks up "swip_w", and code 3 with themeMode 0 looks up
   * "del". Codes outside 0 to 15 fall back to "play", the same as code 0.
   */
  private fun getControlIcon(index: Int): Int {
    var sharedTheme = ""
    if (themeMode == 1) { sharedTheme = "_w" }
    if (themeMode == 2) { sharedTheme = "_b" }

    if (index == 0) { return resources.getIdentifier("play" + sharedTheme, "drawable", packageName) }
    if (index == 1) { return resources.getIdentifier("add" + sharedTheme, "drawable", packageName) }
    if (index == 2) { return resources.getIdentifier("record" + sharedTheme, "drawable", packageName) }
    if (index == 3) { return resources.getIdentifier("del" + sharedTheme, "drawable", packageName) }
    if (index == 4) { return resources.getIdentifier("file" + sharedTheme, "drawable", packageName) }
    if (index == 5) { return resources.getIdentifier("show" + sharedTheme, "drawable", packageName) } // show hide
    if (index == 6) { return resources.getIdentifier("setting" + sharedTheme, "drawable", packageName) }
    if (index == 7) { return resources.getIdentifier("up" + sharedTheme, "drawable", packageName) } // UP DOWN
    if (index == 8) { return resources.getIdentifier("cross" + sharedTheme, "drawable", packageName) }
    if (index == 9) { return resources.getIdentifier("move" + sharedTheme, "drawable", packageName) } // Move
    if (index == 10) { return resources.getIdentifier("swip" + sharedTheme, "drawable", packageName) } //swiapbtn
    if (index == 11) { return resources.getIdentifier("pinch" + sharedTheme, "drawable", packageName) } //pinchbtn
    if (index == 12) { return resources.getIdentifier("spread" + sharedTheme, "drawable", packageName) } //Spreadbtn
    if (index == 13) { return resources.getIdentifier("back" + sharedTheme, "drawable", packageName) } //Back
    if (index == 14) { return resources.getIdentifier("home" + sharedTheme, "drawable", packageName) } //Home
    if (index == 15) { return resources.getIdentifier("replay" + sharedTheme, "drawable", packageName) } //Replay
    return resources.getIdentifier("play" + sharedTheme, "drawable", packageName)
  }

  /**
   * Returns the run time from the h, m and s fields in seconds; for example 1 h 2 m 3 s gives 3600
   * + 120 + 3 = 3723. The sum is built as Int and widened afterwards, so an hour value above about
   * 596523 overflows before toLong. Non-numeric text counts as 0.
   */
  private fun getCycleTimeSeconds(): Long {
    val hour = findViewById<TextView>(ViewIds.radio_runtime_h).text.toString().toIntClamped()
    val minute = findViewById<TextView>(ViewIds.radio_runtime_m).text.toString().toIntClamped()
    val second = findViewById<TextView>(ViewIds.radio_runtime_s).text.toString().toIntClamped()
    val all = second + minute * 60 + hour * 3600
    return all.toLong()
  }

  /**
   * Opens this package's store listing in whichever app handles the link. NEW_TASK starts it in
   * its own task. When no app can handle the link, the ActivityNotFoundException is caught and the
   * tap does nothing.
   */
  private fun openStorePage() {
    try {
      val marketLink = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
      val goToMarket = Intent(Intent.ACTION_VIEW, marketLink)
      goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(goToMarket)
    } catch (exception: ActivityNotFoundException) { }
  }

  /**
   * Rebuilds the control rows from stored codes. It empties the layout and the list, then appends
   * one row per key from control0 to control16 in key order, so each list index equals the number
   * in its stored key. The defaults put the codes in the same order that resetPreferences writes.
   */
  private fun loadControls() {
    // The layout is emptied first and the list right after, so the two are aligned and empty
    // before new rows are added.
    findViewById<LinearLayout>(ViewIds.control_layout).removeAllViews()
    while (controlLayoutList.size != 0) {
      val thisView = controlLayoutList[controlLayoutList.size - 1]
      controlLayoutList.remove(thisView)
    }
    controlLayoutList.clear()
    val sharedPref =
      applicationContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    if (sharedPref == null) { return }
    // When every default is used, the rows hold each code from 0 to 15 exactly once, plus one -1
    // row at index 10.
    val control0 = sharedPref.getInt("control0", 0)
    addControlView(control0)
    val control1 = sharedPref.getInt("control1", 1)
    addControlView(control1)
    val control2 = sharedPref.getInt("control2", 2)
    addControlView(control2)
    val control3 = sharedPref.getInt("control3", 10)
    addControlView(control3)
    val control4 = sharedPref.getInt("control4", 3)
    addControlView(control4)
    val control5 = sharedPref.getInt("control5", 7)
    addControlView(control5)
    val control6 = sharedPref.getInt("control6", 4)
    addControlView(control6)
    val control7 = sharedPref.getInt("control7", 5)
    addControlView(control7)
    val control8 = sharedPref.getInt("control8", 6)
    addControlView(control8)
    val control9 = sharedPref.getInt("control9", 8)
    addControlView(control9)
    // Code -1 produces the placeholder row. The down-arrow handler refuses to move the code 0 row
    // past it.
    val control10 = sharedPref.getInt("control10", -1)
    addControlView(control10)
    val control11 = sharedPref.getInt("control11", 9)
    addControlView(control11)
    val control12 = sharedPref.getInt("control12", 11)
    addControlView(control12)
    val control13 = sharedPref.getInt("control13", 12)
    addControlView(control13)
    val control14 = sharedPref.getInt("control14", 13)
    addControlView(control14)
    val control15 = sharedPref.getInt("control15", 14)
    addControlView(control15)
    val control16 = sharedPref.getInt("control16", 15)
    addControlView(control16)
  }

  /**
   * Writes the tag of each list entry under the key with the same index, from control0 to
   * control16. The list must hold at least 17 rows or the indexing throws
   * IndexOutOfBoundsException; loadControls always builds exactly 17.
   */
  private fun saveControls() {
    val sharedPref =
      applicationContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    if (sharedPref == null) { return }
    val editor = sharedPref.edit()

    editor.putInt("control0", controlLayoutList[0].tag.toString().toInt())
    editor.putInt("control1", controlLayoutList[1].tag.toString().toInt())
    editor.putInt("control2", controlLayoutList[2].tag.toString().toInt())
    editor.putInt("control3", controlLayoutList[3].tag.toString().toInt())
    editor.putInt("control4", controlLayoutList[4].tag.toString().toInt())
    editor.putInt("control5", controlLayoutList[5].tag.toString().toInt())
    editor.putInt("control6", controlLayoutList[6].tag.toString().toInt())
    editor.putInt("control7", controlLayoutList[7].tag.toString().toInt())
    editor.putInt("control8", controlLayoutList[8].tag.toString().toInt())
    editor.putInt("control9", controlLayoutList[9].tag.toString().toInt())
    editor.putInt("control10", controlLayoutList[10].tag.toString().toInt())
    editor.putInt("control11", controlLayoutList[11].tag.toString().toInt())
    editor.putInt("control12", controlLayoutList[12].tag.toString().toInt())
    editor.putInt("control13", controlLayoutList[13].tag.toString().toInt())
    editor.putInt("control14", controlLayoutList[14].tag.toString().toInt())
    editor.putInt("control15", controlLayoutList[15].tag.toString().toInt())
    editor.putInt("control16", controlLayoutList[16].tag.toString().toInt())
    // commit writes before it returns, so the broadcasts sent after saveControls in the arrow
    // handlers already find the new order stored.
    editor.commit()
  }

  /**
   * Blank fields are filled before parsing: count fields become "1" and all others "0". Other text
   * that is not an integer is saved as 0, and a value past the Int range as the nearest end of it.
   * Also saves the switches, radio buttons and seek bar in one commit.
   */
  private fun normalizeAndSaveInputs() {
    val sharedPref =
      applicationContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        ?: return

    // Blank fields are written back into the views themselves, not only replaced while saving. The
    // screen then shows the stored value, and startAutoClick, which parses the same views right
    // after this call, reads the filled text.
    val inNumberText = findViewById<TextView>(ViewIds.inNumber).text
    if (inNumberText.isEmpty() || inNumberText.isBlank()) {
      findViewById<TextView>(ViewIds.inNumber).setText("0")
    }

    val clickTimeText = findViewById<TextView>(ViewIds.inclicklong).text
    if (clickTimeText.isEmpty() || clickTimeText.isBlank()) {
      findViewById<TextView>(ViewIds.inclicklong).setText("0")
    }

    // The click count and swipe count are the only fields filled with "1". A typed 0 is still
    // saved as 0 here; only loadPreferences shows it as 1 the next time the form is loaded.
    val clickCountText = findViewById<TextView>(ViewIds.inclickcount).text
    if (clickCountText.isEmpty() || clickCountText.isBlank()) {
      findViewById<TextView>(ViewIds.inclickcount).setText("1")
    }

    val swipeTimeText = findViewById<TextView>(ViewIds.inswiptime).text
    if (swipeTimeText.isEmpty() || swipeTimeText.isBlank()) {
      findViewById<TextView>(ViewIds.inswiptime).setText("0")
    }

    val swipeLongText = findViewById<TextView>(ViewIds.inswiplong).text
    if (swipeLongText.isEmpty() || swipeLongText.isBlank()) {
      findViewById<TextView>(ViewIds.inswiplong).setText("0")
    }

    val swipeCountText = findViewById<TextView>(ViewIds.inswipcount).text
    if (swipeCountText.isEmpty() || swipeCountText.isBlank()) {
      findViewById<TextView>(ViewIds.inswipcount).setText("1")
    }

    val runCountText = findViewById<TextView>(ViewIds.radio_runcount).text
    if (runCountText.isEmpty() || runCountText.isBlank()) {
      findViewById<TextView>(ViewIds.radio_runcount).setText("0")
    }

    val hourText = findViewById<TextView>(ViewIds.radio_runtime_h).text
    if (hourText.isEmpty() || hourText.isBlank()) {
      findViewById<TextView>(ViewIds.radio_runtime_h).setText("0")
    }

    val minuteText = findViewById<TextView>(ViewIds.radio_runtime_m).text
    if (minuteText.isEmpty() || minuteText.isBlank()) {
      findViewById<TextView>(ViewIds.radio_runtime_m).setText("0")
    }

    val secondText = findViewById<TextView>(ViewIds.radio_runtime_s).text
    if (secondText.isEmpty() || secondText.isBlank()) {
      findViewById<TextView>(ViewIds.radio_runtime_s).setText("0")
    }

    val clickRandomText = findViewById<TextView>(ViewIds.inclickrandom).text
    if (clickRandomText.isEmpty() || clickRandomText.isBlank()) {
      findViewById<TextView>(ViewIds.inclickrandom).setText("0")
    }

    val clickTimeRandomText = findViewById<TextView>(ViewIds.inclicktimerandom).text
    if (clickTimeRandomText.isEmpty() || clickTimeRandomText.isBlank()) {
      findViewById<TextView>(ViewIds.inclicktimerandom).setText("0")
    }

    val clickTouchRandomText = findViewById<TextView>(ViewIds.inclicktouchrandom).text
    if (clickTouchRandomText.isEmpty() || clickTouchRandomText.isBlank()) {
      findViewById<TextView>(ViewIds.inclicktouchrandom).setText("0")
    }

    val cycleRunInText = findViewById<TextView>(ViewIds.cycle_runin).text
    if (cycleRunInText.isEmpty() || cycleRunInText.isBlank()) {
      findViewById<TextView>(ViewIds.cycle_runin).setText("0")
    }

    val delayPlayText = findViewById<TextView>(ViewIds.delay_play).text
    if (delayPlayText.isEmpty() || delayPlayText.isBlank()) {
      findViewById<TextView>(ViewIds.delay_play).setText("0")
    }

    // Every value below goes through this one editor, so all of them land in a single commit.
    val editor = sharedPref.edit()
    editor.putInt(
      "inNumber",
      findViewById<TextView>(ViewIds.inNumber).text.toString().toIntClamped(),
    )
    editor.putInt(
      "inclicklong",
      findViewById<TextView>(ViewIds.inclicklong).text.toString().toIntClamped(),
    )
    editor.putInt(
      "inclickcount",
      findViewById<TextView>(ViewIds.inclickcount).text.toString().toIntClamped(),
    )
    editor.putInt(
      "inswiptime",
      findViewById<TextView>(ViewIds.inswiptime).text.toString().toIntClamped(),
    )
    editor.putInt(
      "inswiplong",
      findViewById<TextView>(ViewIds.inswiplong).text.toString().toIntClamped(),
    )
    editor.putInt(
      "inswipcount",
      findViewById<TextView>(ViewIds.inswipcount).text.toString().toIntClamped(),
    )
    editor.putInt(
      "radio_runcount",
      findViewById<TextView>(ViewIds.radio_runcount).text.toString().toIntClamped(),
    )
    editor.putInt(
      "radio_runtime_h",
      findViewById<TextView>(ViewIds.radio_runtime_h).text.toString().toIntClamped(),
    )
    editor.putInt(
      "radio_runtime_m",
      findViewById<TextView>(ViewIds.radio_runtime_m).text.toString().toIntClamped(),
    )
    editor.putInt(
      "radio_runtime_s",
      findViewById<TextView>(ViewIds.radio_runtime_s).text.toString().toIntClamped(),
    )
    editor.putInt(
      "inclickrandom",
      findViewById<TextView>(ViewIds.inclickrandom).text.toString().toIntClamped(),
    )
    editor.putInt(
      "inclicktimerandom",
      findViewById<TextView>(ViewIds.inclicktimerandom).text.toString().toIntClamped(),
    )
    editor.putInt(
      "inclicktouchrandom",
      findViewById<TextView>(ViewIds.inclicktouchrandom).text.toString().toIntClamped(),
    )

    // Switch and radio states are copied exactly as they are, without any checks between them.
    // Even two checked radios of one group would both be stored as true.
    editor.putBoolean(
      "floating_switch",
      findViewById<Switch>(ViewIds.floating_switch).isChecked,
    )
    editor.putBoolean(
      "show_click_switch",
      findViewById<Switch>(ViewIds.show_click_switch).isChecked,
    )
    editor.putBoolean(
      "home_click_stop_switch",
      findViewById<Switch>(ViewIds.home_click_stop_switch).isChecked,
    )

    editor.putBoolean(
      "radio_button_1",
      findViewById<RadioButton>(ViewIds.radio_button_1).isChecked,
    )
    editor.putBoolean(
      "radio_button_2",
      findViewById<RadioButton>(ViewIds.radio_button_2).isChecked,
    )
    editor.putBoolean(
      "radio_button_3",
      findViewById<RadioButton>(ViewIds.radio_button_3).isChecked,
    )
    editor.putBoolean(
      "radio_control_1",
      findViewById<RadioButton>(ViewIds.radio_control_1).isChecked,
    )
    editor.putBoolean(
      "radio_control_2",
      findViewById<RadioButton>(ViewIds.radio_control_2).isChecked,
    )
    editor.putBoolean(
      "show_loop_btn",
      findViewById<Switch>(ViewIds.show_loop_btn).isChecked,
    )
    editor.putBoolean("radio_theme_control_1", findViewById<RadioButton>(ViewIds.radio_theme_control_1).isChecked)
    editor.putBoolean("radio_theme_control_2", findViewById<RadioButton>(ViewIds.radio_theme_control_2).isChecked)
    editor.putBoolean("radio_theme_control_3", findViewById<RadioButton>(ViewIds.radio_theme_control_3).isChecked)
    editor.putBoolean("radio_size_1", findViewById<RadioButton>(ViewIds.radio_size_1).isChecked)
    editor.putBoolean("radio_size_2", findViewById<RadioButton>(ViewIds.radio_size_2).isChecked)
    editor.putBoolean("radio_size_3", findViewById<RadioButton>(ViewIds.radio_size_3).isChecked)

    editor.putInt(
      "cycle_runin",
      findViewById<TextView>(ViewIds.cycle_runin).text.toString().toIntClamped(),
    )
    editor.putInt(
      "delay_play",
      findViewById<TextView>(ViewIds.delay_play).text.toString().toIntClamped(),
    )

    // The seek bar progress is stored as a plain integer; loadPreferences later turns it back into
    // the stop control's alpha.
    editor.putInt("seekbar", findViewById<SeekBar>(ViewIds.sb_normal).progress)

    // A synchronous commit: startAutoClick calls this method right before it starts the service,
    // so the values are stored before the service begins.
    editor.commit()
  }

  /**
   * Overwrites every key this class uses with its default. The values match the defaults passed to
   * getInt and getBoolean in loadPreferences and loadControls, so a reset screen looks the same as
   * a first start. This method only writes storage; the caller must reload the views afterwards,
   * as the reset button does.
   */
  private fun resetPreferences() {
    val sharedPref =
      applicationContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        ?: return
    val editor = sharedPref.edit()
    editor.putInt("inNumber", 500)
    editor.putInt("inclicklong", 50)
    editor.putInt("inclickcount", 1)
    editor.putInt("inswiptime", 300)
    editor.putInt("inswiplong", 200)
    editor.putInt("inswipcount", 1)
    editor.putInt("radio_runcount", 0)
    editor.putInt("radio_runtime_h", 0)
    editor.putInt("radio_runtime_m", 0)
    editor.putInt("radio_runtime_s", 0)
    editor.putInt("inclickrandom", 20)
    editor.putInt("inclicktimerandom", 50)
    editor.putInt("inclicktouchrandom", 20)
    editor.putBoolean("floating_switch", false)
    editor.putBoolean("show_click_switch", true)
    editor.putBoolean("home_click_stop_switch", true)
    editor.putBoolean("radio_button_1", false)
    editor.putBoolean("radio_button_2", true)
    editor.putBoolean("radio_button_3", false)
    editor.putBoolean("radio_control_1", true)
    editor.putBoolean("radio_control_2", false)
    editor.putBoolean("show_loop_btn", true)
    editor.putBoolean("radio_theme_control_1", true) // 颜色
    editor.putBoolean("radio_theme_control_2", false) // 颜色
    editor.putBoolean("radio_theme_control_3", false) // 颜色
    editor.putBoolean("radio_size_1", true) // 大小
    editor.putBoolean("radio_size_2", false) // 大小
    editor.putBoolean("radio_size_3", false) // 大小
    editor.putInt("delay_play", 0)
    editor.putInt("cycle_runin", 0)
    editor.putInt("control0", 0)
    editor.putInt("control1", 1)
    editor.putInt("control2", 2)
    editor.putInt("control3", 10)
    editor.putInt("control4", 3)
    editor.putInt("control5", 7)
    editor.putInt("control6", 4)
    editor.putInt("control7", 5)
    editor.putInt("control8", 6)
    editor.putInt("control9", 8)
    editor.putInt("control10", -1)
    editor.putInt("control11", 9)
    editor.putInt("control12", 11)
    editor.putInt("control13", 12)
    editor.putInt("control14", 13)
    editor.putInt("control15", 14)
    editor.putInt("control16", 15)
    editor.putInt("seekbar", 0)
    // Both info counters go back to 0, so the next onCreate shows NewInfoDialog again.
    editor.putInt("newinfo_version", 0)
    editor.putInt("newinfo_version_main", 0)
    editor.commit()

    // Matches radio_theme_control_1 being written as true above. Icons are not redrawn here;
    // loadPreferences redraws them when it runs afterwards.
    themeMode = 0
  }

  /**
   * Inflates one row for a control code, tags the row with the code and appends it to both the
   * list and the layout at the same position. A -1 code gets the bare placeholder layout and no
   * listeners. Any other code gets an icon, a title and working up and down arrows.
   */
  private fun addControlView(index: Int) {
    if (index == -1) {
      // Inflating with a null parent drops the layout parameters of the row's root element, and
      // addView then gives the row the LinearLayout's default parameters.
      val singleView: View = LayoutInflater.from(this).inflate(R.layout.control_item_no_show, null)
      singleView.tag = index
      controlLayoutList.add(singleView)
      findViewById<LinearLayout>(ViewIds.control_layout).addView(singleView)
      return
    }

    val singleView: View = LayoutInflater.from(this).inflate(R.layout.control_item, null)
    singleView.tag = index
    singleView.findViewById<ImageView>(ViewIds.img_icon).setImageResource(getControlIcon(index))
    val textView: TextView = singleView.findViewById(ViewIds.img_text)
    textView.text = getControlTitle(index)
    // The code 0 row has both of its arrows hidden, so it changes place only when a neighbour's
    // arrow swaps with it.
    if (index == 0) {
      singleView.findViewById<ImageView>(ViewIds.control_item_down).visibility = View.GONE
      singleView.findViewById<ImageView>(ViewIds.control_item_up).visibility = View.GONE
    }

    controlLayoutList.add(singleView)

    findViewById<LinearLayout>(ViewIds.control_layout).addView(singleView)

    singleView.findViewById<ImageView>(ViewIds.control_item_down).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          if (isLocked) { return }

          // The position is looked up at click time rather than captured when the row is created,
          // because rows move. This local index shadows the method's index parameter.
          val index = findViewById<LinearLayout>(ViewIds.control_layout).indexOfChild(singleView)
          // The last row cannot move down. With 17 rows, index 16 gives 16 <= 16 and the handler
          // returns.
          if (controlLayoutList.size - 1 <= index) { return }

          // Keeps the code 0 row from moving past the -1 placeholder row directly below it, and
          // shows a toast instead.
          if (singleView.tag.toString().toInt() == 0) {
            if (controlLayoutList[index + 1].tag.toString().toInt() == -1) {
              Toaster.show(this@MainActivity, this@MainActivity.getString(R.string.action_btn_not_move))
              return
            }
          }

          // Removes the row and reinserts it one position lower in both the layout and the list,
          // so their indexes stay equal. The new order is then saved and broadcast.
          val oldView = controlLayoutList[index]
          findViewById<LinearLayout>(ViewIds.control_layout).removeView(oldView)
          findViewById<LinearLayout>(ViewIds.control_layout).addView(oldView, index + 1)
          controlLayoutList.remove(oldView)
          controlLayoutList.add(index + 1, oldView)

          saveControls()
          // Broadcasts "MyMessageKarta". This activity's own receiver listens for "MyMessage", so
          // this broadcast does not make the activity reload itself.
          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )

    singleView.findViewById<ImageView>(ViewIds.control_item_up).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          if (isLocked) { return }

          val index = findViewById<LinearLayout>(ViewIds.control_layout).indexOfChild(singleView)
          // indexOfChild returns -1 for a row that is not in the layout. This check stops that
          // case as well as the first row.
          if (index <= 0) { return }
          // Moving the row at index 1 up would swap it with index 0. That move is refused with a
          // toast, so whatever sits at index 0 stays first.
          if (index == 1) {
            Toaster.show(this@MainActivity, this@MainActivity.getString(R.string.action_btn_not_move))
            return
          }

          // Mirrors the down-arrow swap, one position higher, and keeps the layout and the list
          // aligned.
          val oldView = controlLayoutList[index]
          findViewById<LinearLayout>(ViewIds.control_layout).removeView(oldView)
          findViewById<LinearLayout>(ViewIds.control_layout).addView(oldView, index - 1)
          controlLayoutList.remove(oldView)
          controlLayoutList.add(index - 1, oldView)

          saveControls()
          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
  }

  /**
   * Shares this package's store link as plain text through a chooser titled with the shareto
   * string. On API 24 and up, the action given to the constructor is replaced by ACTION_SEND
   * before use. Below 24, both the inner intent and the chooser carry FLAG_ACTIVITY_NEW_TASK.
   */
  private fun shareApp() {
    if (Build.VERSION.SDK_INT >= 24) {
      val builder = Intent(Intent.ACTION_VIEW)
      builder.action = Intent.ACTION_SEND
      builder.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
      builder.setType("text/plain")
      startActivity(Intent.createChooser(builder, getString(R.string.shareto)))
    } else {
      val intent = Intent()
      intent.action = Intent.ACTION_SEND
      intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
      intent.type = "text/plain"
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      val chooser = Intent.createChooser(intent, getString(R.string.shareto))
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(chooser)
    }
  }

  /**
   * Opens a mail to the feedback address with the app name as the subject. If no activity can take
   * the intent, the exception is caught and the tap does nothing.
   */
  private fun sendFeedbackMail() {
    try {
      val appName = getString(R.string.app_name)
      val developerEmail = "feedback@mail.example"
      startActivity(this.createMailIntent(developerEmail, appName))
    } catch (exception: ActivityNotFoundException) { }
  }

  /**
   * Routes the toolbar's up arrow to onBackPressed, which moves the task to the background, and
   * reports the event as handled.
   */
  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  /**
   * Hides the soft keyboard using the decor view's window token, which works no matter which field
   * holds focus.
   */
  fun hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
  }

  /**
   * Hides the keyboard and saves the inputs and the control order first, so even a start blocked
   * by missing overlay permission keeps what was typed. With permission granted, it copies the
   * tempo, swipe length and click length into clickBundle, adds the run mode and starts
   * FloatingClickService.
   */
  fun startAutoClick() {
    hideKeyboard()
    run { normalizeAndSaveInputs() }
    run { saveControls() }
    // canDrawOverlays exists from API 23, but only API 24 and up is checked here; below 24 the
    // start always goes ahead.
    if (Build.VERSION.SDK_INT >= 24 && !Settings.canDrawOverlays(this)) {
      requestOverlayPermission()
    } else {
      clickBundle.putInt(
        "clicktempo",
        findViewById<TextView>(ViewIds.inNumber).text.toString().toIntClamped(),
      )
      clickBundle.putInt(
        "swiptempo",
        findViewById<TextView>(ViewIds.inswiplong).text.toString().toIntClamped(),
      )
      clickBundle.putInt(
        "clicklong",
        findViewById<TextView>(ViewIds.inclicklong).text.toString().toIntClamped(),
      )

      // Run modes work as follows. radio_button_1 gives runtype 0 plus a run count, and
      // radio_button_2 gives runtype 1. radio_button_3 gives runtype 2 plus the run time in
      // seconds; for example, 0 h 1 m 30 s is stored as 90. If none is checked, runtype keeps
      // whatever value the bundle already held.
      if (findViewById<RadioButton>(ViewIds.radio_button_1).isChecked) {
        clickBundle.putInt("runtype", 0)
        clickBundle.putInt(
          "runcount",
          findViewById<TextView>(ViewIds.radio_runcount).text.toString().toIntClamped(),
        )
      } else {
        if (findViewById<RadioButton>(ViewIds.radio_button_2).isChecked) {
          clickBundle.putInt("runtype", 1)
        } else {
          if (findViewById<RadioButton>(ViewIds.radio_button_3).isChecked) {
            clickBundle.putInt("runtype", 2)
            clickBundle.putLong("cycletime", getCycleTimeSeconds())
          }
        }
      }
      if (serviceIntent != null) { serviceIntent!!.putExtra("bundle", clickBundle) }
      // The start call is given this activity and a status text, and no bundle.
      FloatingClickService.start(this, "Foreground Service is running...")
    }
  }

  /**
   * Opens a screen where the user can turn on AutoClickService. A device-specific action string is
   * tried first, then the standard accessibility settings. If neither resolves to an activity, the
   * method returns without doing anything.
   */
  fun openAccessibilitySettings(context: Context) {
    var intent = Intent("com.samsung.accessibility.installed_service")
    if (intent.resolveActivity(context.packageManager) == null) {
      intent = Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS)
      if (intent.resolveActivity(context.packageManager) == null) {
        return
      }
    }

    // A flattened component name, for example
    // "com.melrino.tools.autoclicker/com.melrino.tools.autoclicker.service.AutoClickService" when
    // the package name equals the class's package.
    val service = context.packageName + "/" + AutoClickService::class.java.name

    val bundle = Bundle()
    // The same name is sent directly under ":settings:fragment_args_key" and again inside a bundle
    // under ":settings:show_fragment_args", for a settings screen that reads these extras to point
    // at the service.
    bundle.putString(":settings:fragment_args_key", service)

    intent.putExtra(":settings:fragment_args_key", service)
    intent.putExtra(":settings:show_fragment_args", bundle)

    // Callers pass appContext, which is this activity, so the settings screen starts in the
    // current task without a NEW_TASK flag.
    context.startActivity(intent)
  }


  /**
   * Handler for the main start button. Without overlay permission, it saves the same state that
   * startAutoClick saves and then asks for permission. With permission, startAutoClick runs,
   * checks permission again and starts the service.
   */
  fun onStartButtonClick() {
    if (Build.VERSION.SDK_INT >= 24 && !Settings.canDrawOverlays(this)) {
      hideKeyboard()
      run { normalizeAndSaveInputs() }
      run { saveControls() }
      requestOverlayPermission()
    } else {
      startAutoClick()
    }
  }

  /**
   * Copies every stored value into its view, using the same defaults that resetPreferences writes.
   * It then derives themeMode from the theme radios and redraws the icons. The clamps below change
   * only what is shown; storage keeps the old value until the next save.
   */
  fun loadPreferences() {
    val sharedPref =
      applicationContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    if (sharedPref == null) { return }
    val inNumber = sharedPref.getInt("inNumber", 500)
    findViewById<TextView>(ViewIds.inNumber).setText(inNumber.toString())
    var inclicklong = sharedPref.getInt("inclicklong", 50)
    // A duration above GestureDescription.getMaxGestureDuration, which is in milliseconds, is
    // shown as that maximum; anything at or below it is shown unchanged.
    inclicklong =
      if (inclicklong > GestureDescription.getMaxGestureDuration()) {
        GestureDescription.getMaxGestureDuration().toInt()
      } else {
        inclicklong
      }
    findViewById<TextView>(ViewIds.inclicklong).setText(inclicklong.toString())
    var inclickcount = sharedPref.getInt("inclickcount", 1)
    // A stored count of 0 or less is shown as 1; for example, -3 becomes 1. The swipe count below
    // uses the same rule.
    inclickcount = if (inclickcount < 1) { 1 } else { inclickcount }
    findViewById<TextView>(ViewIds.inclickcount).setText(inclickcount.toString())
    findViewById<TextView>(ViewIds.inswiptime).setText(
      sharedPref.getInt("inswiptime", 300).toString(),
    )
    var inswiplong = sharedPref.getInt("inswiplong", 200)
    inswiplong =
      if (inswiplong > GestureDescription.getMaxGestureDuration()) {
        GestureDescription.getMaxGestureDuration().toInt()
      } else {
        inswiplong
      }
    findViewById<TextView>(ViewIds.inswiplong).setText(inswiplong.toString())
    var inswipcount = sharedPref.getInt("inswipcount", 1)
    inswipcount = if (inswipcount < 1) { 1 } else { inswipcount }
    findViewById<TextView>(ViewIds.inswipcount).setText(inswipcount.toString())
    findViewById<TextView>(ViewIds.radio_runcount).setText(
      sharedPref.getInt("radio_runcount", 0).toString(),
    )
    findViewById<TextView>(ViewIds.radio_runtime_h).setText(
      sharedPref.getInt("radio_runtime_h", 0).toString(),
    )
    findViewById<TextView>(ViewIds.radio_runtime_m).setText(
      sharedPref.getInt("radio_runtime_m", 0).toString(),
    )
    findViewById<TextView>(ViewIds.radio_runtime_s).setText(
      sharedPref.getInt("radio_runtime_s", 0).toString(),
    )
    findViewById<TextView>(ViewIds.inclickrandom).setText(
      sharedPref.getInt("inclickrandom", 20).toString(),
    )
    findViewById<TextView>(ViewIds.inclicktimerandom).setText(
      sharedPref.getInt("inclicktimerandom", 50).toString(),
    )
    findViewById<TextView>(ViewIds.inclicktouchrandom).setText(
      sharedPref.getInt("inclicktouchrandom", 20).toString(),
    )
    // Setting isChecked to a value that differs from the current one runs the listener set in
    // onCreate, which commits the same value again and sends a broadcast. For floating_switch,
    // that listener also enables or disables the three random-input fields, so those fields follow
    // the switch only when its state changes. Radio buttons use click listeners, so setting them
    // here triggers nothing.
    findViewById<Switch>(ViewIds.floating_switch).isChecked =
      sharedPref.getBoolean("floating_switch", false)
    findViewById<Switch>(ViewIds.show_click_switch).isChecked =
      sharedPref.getBoolean("show_click_switch", true)
    findViewById<Switch>(ViewIds.home_click_stop_switch).isChecked =
      sharedPref.getBoolean("home_click_stop_switch", true)
    findViewById<RadioButton>(ViewIds.radio_button_1).isChecked =
      sharedPref.getBoolean("radio_button_1", false)
    findViewById<RadioButton>(ViewIds.radio_button_2).isChecked =
      sharedPref.getBoolean("radio_button_2", true)
    findViewById<RadioButton>(ViewIds.radio_button_3).isChecked =
      sharedPref.getBoolean("radio_button_3", false)
    findViewById<Switch>(ViewIds.show_loop_btn).isChecked = sharedPref.getBoolean("show_loop_btn", true)
    findViewById<RadioButton>(ViewIds.radio_control_1).isChecked =
      sharedPref.getBoolean("radio_control_1", true)
    findViewById<RadioButton>(ViewIds.radio_control_2).isChecked =
      sharedPref.getBoolean("radio_control_2", false)
    findViewById<RadioButton>(ViewIds.radio_theme_control_1).isChecked =
      sharedPref.getBoolean("radio_theme_control_1", true)
    findViewById<RadioButton>(ViewIds.radio_theme_control_2).isChecked =
      sharedPref.getBoolean("radio_theme_control_2", false)
    findViewById<RadioButton>(ViewIds.radio_theme_control_3).isChecked = sharedPref.getBoolean("radio_theme_control_3", false)
    findViewById<RadioButton>(ViewIds.radio_size_1).isChecked = sharedPref.getBoolean("radio_size_1", true)
    findViewById<RadioButton>(ViewIds.radio_size_2).isChecked = sharedPref.getBoolean("radio_size_2", false)
    findViewById<RadioButton>(ViewIds.radio_size_3).isChecked = sharedPref.getBoolean("radio_size_3", false)
    findViewById<TextView>(ViewIds.cycle_runin).setText(
      sharedPref.getInt("cycle_runin", 0).toString(),
    )
    findViewById<TextView>(ViewIds.delay_play).setText(
      sharedPref.getInt("delay_play", 0).toString(),
    )
    val seekbar = sharedPref.getInt("seekbar", 0)
    findViewById<SeekBar>(ViewIds.sb_normal).progress = seekbar

    // Uses the same label and alpha formula as the seek bar listener. Progress 30 gives the label
    // ending "30 %" and an alpha of 1 - 0.3 = 0.7, and progress 100 gives alpha 0.
    findViewById<TextView>(ViewIds.txt_seek).text = String.format("%s : %d %%", this@MainActivity.getString(R.string.now_stop_alpha), seekbar)
    findViewById<ConstraintLayout>(ViewIds.control_stop).alpha = (1 - (seekbar * 0.01)).toFloat()

    // The first checked theme radio decides the mode. If none is checked, themeMode keeps its
    // earlier value.
    if (findViewById<RadioButton>(ViewIds.radio_theme_control_1).isChecked) { themeMode = 0 }
    else if (findViewById<RadioButton>(ViewIds.radio_theme_control_2).isChecked) { themeMode = 1 }
    else if (findViewById<RadioButton>(ViewIds.radio_theme_control_3).isChecked) { themeMode = 2 }


    // Runs after themeMode is set, so the icons use the loaded theme.
    updateIcons()
  }

  /**
   * moveTaskToBack(true) sends the whole task to the background even when this is not the root
   * activity; the activity is stopped, not finished.
   */
  override fun onBackPressed() {
    moveTaskToBack(true)
  }

  /**
   * Binds the layout and every listener. Stored values are not loaded here but in onStart, which
   * runs next.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)
    setSupportActionBar(findViewById(R.id.toolbar))
    // appContext and receiver must be set before any listener or onStart uses them, hence their
    // place at the top.
    appContext = this
    receiver = Reciever(this)

    findViewById<Button>(ViewIds.button).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(view: View) {
          this@MainActivity.onStartButtonClick()
        }
      },
    )
    // The three run-mode radios are kept exclusive by hand. Each click unchecks the other two,
    // writes all three keys in one commit and broadcasts the change.
    findViewById<RadioButton>(ViewIds.radio_button_1).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_button_2).setChecked(
            false,
          )
          findViewById<RadioButton>(ViewIds.radio_button_3).setChecked(
            false,
          )

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_button_1", true)
          editor.putBoolean("radio_button_2", false)
          editor.putBoolean("radio_button_3", false)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    findViewById<RadioButton>(ViewIds.radio_button_2).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_button_1).setChecked(
            false,
          )
          findViewById<RadioButton>(ViewIds.radio_button_3).setChecked(
            false,
          )

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_button_1", false)
          editor.putBoolean("radio_button_2", true)
          editor.putBoolean("radio_button_3", false)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    findViewById<RadioButton>(ViewIds.radio_button_3).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_button_1).setChecked(
            false,
          )
          findViewById<RadioButton>(ViewIds.radio_button_2).setChecked(
            false,
          )

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_button_1", false)
          editor.putBoolean("radio_button_2", false)
          editor.putBoolean("radio_button_3", true)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    // Turning the switch on enables the three random-input fields, and turning it off disables
    // them. The switch value is committed and broadcast either way.
    findViewById<Switch>(ViewIds.floating_switch).setOnCheckedChangeListener(
      object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
          buttonView: CompoundButton,
          isChecked: Boolean,
        ) {
          if (isChecked) {
            findViewById<TextView>(ViewIds.inclickrandom).setEnabled(
              true,
            )
            findViewById<TextView>(ViewIds.inclicktimerandom).setEnabled(
              true,
            )
            findViewById<TextView>(ViewIds.inclicktouchrandom).setEnabled(
              true,
            )

            val sharedPref = appContext.getSharedPreferences(
              "preferences",
              Context.MODE_PRIVATE,
            ) ?: return
            val editor = sharedPref.edit()
            editor.putBoolean("floating_switch", true)
            editor.commit()

            val localBroadcastManager =
              LocalBroadcastManager.getInstance(appContext) ?: return
            val intent = Intent("MyMessageKarta")
            intent.putExtra("message", "karta")
            localBroadcastManager.sendBroadcast(intent)
          } else {
            findViewById<TextView>(ViewIds.inclickrandom).setEnabled(
              false,
            )
            findViewById<TextView>(ViewIds.inclicktimerandom).setEnabled(
              false,
            )
            findViewById<TextView>(ViewIds.inclicktouchrandom).setEnabled(
              false,
            )

            val sharedPref = appContext.getSharedPreferences(
              "preferences",
              Context.MODE_PRIVATE,
            ) ?: return
            val editor = sharedPref.edit()
            editor.putBoolean("floating_switch", false)
            editor.commit()

            val localBroadcastManager =
              LocalBroadcastManager.getInstance(appContext) ?: return
            val intent = Intent("MyMessageKarta")
            intent.putExtra("message", "karta")
            localBroadcastManager.sendBroadcast(intent)
          }
        }
      },
    )
    // show_click_switch, home_click_stop_switch and show_loop_btn each store their new value under
    // the key of the same name and broadcast it. The two branches of each listener differ only in
    // the value written.
    findViewById<Switch>(ViewIds.show_click_switch).setOnCheckedChangeListener(
      object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
          buttonView: CompoundButton,
          isChecked: Boolean,
        ) {
          if (isChecked) {
            val sharedPref = appContext.getSharedPreferences(
              "preferences",
              Context.MODE_PRIVATE,
            ) ?: return
            val editor = sharedPref.edit()
            editor.putBoolean("show_click_switch", true)
            editor.commit()

            val localBroadcastManager =
              LocalBroadcastManager.getInstance(appContext) ?: return
            val intent = Intent("MyMessageKarta")
            intent.putExtra("message", "karta")
            localBroadcastManager.sendBroadcast(intent)
          } else {
            val sharedPref = appContext.getSharedPreferences(
              "preferences",
              Context.MODE_PRIVATE,
            ) ?: return
            val editor = sharedPref.edit()
            editor.putBoolean("show_click_switch", false)
            editor.commit()

            val localBroadcastManager =
              LocalBroadcastManager.getInstance(appContext) ?: return
            val intent = Intent("MyMessageKarta")
            intent.putExtra("message", "karta")
            localBroadcastManager.sendBroadcast(intent)
          }
        }
      },
    )
    findViewById<Switch>(ViewIds.home_click_stop_switch).setOnCheckedChangeListener(
      object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
          buttonView: CompoundButton,
          isChecked: Boolean,
        ) {
          if (isChecked) {
            val sharedPref = appContext.getSharedPreferences(
              "preferences",
              Context.MODE_PRIVATE,
            ) ?: return
            val editor = sharedPref.edit()
            editor.putBoolean("home_click_stop_switch", true)
            editor.commit()

            val localBroadcastManager =
              LocalBroadcastManager.getInstance(appContext) ?: return
            val intent = Intent("MyMessageKarta")
            intent.putExtra("message", "karta")
            localBroadcastManager.sendBroadcast(intent)
          } else {
            val sharedPref = appContext.getSharedPreferences(
              "preferences",
              Context.MODE_PRIVATE,
            ) ?: return
            val editor = sharedPref.edit()
            editor.putBoolean("home_click_stop_switch", false)
            editor.commit()

            val localBroadcastManager =
              LocalBroadcastManager.getInstance(appContext) ?: return
            val intent = Intent("MyMessageKarta")
            intent.putExtra("message", "karta")
            localBroadcastManager.sendBroadcast(intent)
          }
        }
      },
    )
    findViewById<Switch>(ViewIds.show_loop_btn).setOnCheckedChangeListener(
      object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
          buttonView: CompoundButton,
          isChecked: Boolean,
        ) {
          if (isChecked) {
            val sharedPref = appContext.getSharedPreferences(
              "preferences",
              Context.MODE_PRIVATE,
            ) ?: return
            val editor = sharedPref.edit()
            editor.putBoolean("show_loop_btn", true)
            editor.commit()

            val localBroadcastManager =
              LocalBroadcastManager.getInstance(appContext) ?: return
            val intent = Intent("MyMessageKarta")
            intent.putExtra("message", "karta")
            localBroadcastManager.sendBroadcast(intent)
          } else {
            val sharedPref = appContext.getSharedPreferences(
              "preferences",
              Context.MODE_PRIVATE,
            ) ?: return
            val editor = sharedPref.edit()
            editor.putBoolean("show_loop_btn", false)
            editor.commit()

            val localBroadcastManager =
              LocalBroadcastManager.getInstance(appContext) ?: return
            val intent = Intent("MyMessageKarta")
            intent.putExtra("message", "karta")
            localBroadcastManager.sendBroadcast(intent)
          }
        }
      },
    )

    initHook()

    // Constructs the dialog with this activity; the instance is not kept.
    findViewById<LinearLayout>(ViewIds.translate_btn).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          TranslateDialog(this@MainActivity)
        }
      },
    )
    findViewById<LinearLayout>(ViewIds.clicksetting_btn).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          // Passes the current field values to the dialog; a blank field counts as 0 and a blank
          // count as 1, as normalizeAndSaveInputs saves them.
          ClickSettingDialog(
            this@MainActivity,
            true,
            windowManager,
            resources,
            findViewById<TextView>(ViewIds.inNumber).text.toString().ifBlank { "0" }.toInt(),
            findViewById<TextView>(ViewIds.inclicklong).text.toString().ifBlank { "0" }.toInt(),
            findViewById<TextView>(ViewIds.inclickcount).text.toString().ifBlank { "1" }.toInt(),
          )
        }
      },
    )
    // As with the click dialog, a blank time or length counts as 0 and a blank count as 1 before
    // parsing.
    findViewById<LinearLayout>(ViewIds.swipesetting_btn).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          SwipeSettingDialog(
            this@MainActivity,
            true,
            windowManager,
            resources,
            findViewById<TextView>(ViewIds.inswiptime).text.toString().ifBlank { "0" }.toInt(),
            findViewById<TextView>(ViewIds.inswiplong).text.toString().ifBlank { "0" }.toInt(),
            findViewById<TextView>(ViewIds.inswipcount).text.toString().ifBlank { "1" }.toInt(),
          )
        }
      },
    )
    // The time, interval, delay and detect dialogs receive only the activity, the window manager
    // and the resources, not any current field values.
    findViewById<LinearLayout>(ViewIds.timesetting_btn).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          TimeLoopSettingDialog(
            this@MainActivity,
            true,
            windowManager,
            resources,
          )
        }
      },
    )

    findViewById<LinearLayout>(ViewIds.timeinterval_setting_btn).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          TimeIntervalDialog(
            this@MainActivity,
            true,
            windowManager,
            resources,
          )
        }
      },
    )

    findViewById<LinearLayout>(ViewIds.delay_start_setting_btn).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          DelayStartDialog(
            this@MainActivity,
            true,
            windowManager,
            resources,
          )
        }
      },
    )

    findViewById<LinearLayout>(ViewIds.anti_setting_btn).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          DetectSettingDialog(
            this@MainActivity,
            true,
            windowManager,
            resources,
          )
        }
      },
    )
    // The order matters. Defaults are written first, then loadPreferences shows them and redraws
    // the icons, then loadControls rebuilds the rows in default order, and only then is the change
    // broadcast.
    findViewById<LinearLayout>(ViewIds.reset_btn).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          hideKeyboard()
          resetPreferences()
          loadPreferences()
          loadControls()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)

          Toaster.show(this@MainActivity, this@MainActivity.getString(R.string.reset_default_success))
        }
      },
    )
    findViewById<LinearLayout>(ViewIds.mail_btn).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          sendFeedbackMail()
        }
      },
    )

    // Switches to the more-settings view and changes the toolbar logo. The toolbar's second child
    // and the back key switch back to the main view.
    findViewById<LinearLayout>(ViewIds.more_settings).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<ConstraintLayout>(ViewIds.main_view).visibility =
            View.GONE
          findViewById<ConstraintLayout>(ViewIds.more_setting_view).visibility = View.VISIBLE
          findViewById<Toolbar>(ViewIds.toolbar).logo =
            ContextCompat.getDrawable(this@MainActivity, R.drawable.temp5)
        }
      },
    )

    // Stops every running part so the click services can start again from scratch. In order: the
    // foreground service through serviceIntent when it is set, the accessibility service held in
    // ServiceHolder, then FloatingClickService, and finally the guide toward accessibility
    // settings is shown.
    findViewById<LinearLayout>(ViewIds.fix_click_issue).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {

          // 1. Try to stop foreground service
          if (serviceIntent != null) {
            this@MainActivity.stopService(serviceIntent)
          }

          // 2. Try to stop AccessibilityService
          val service = com.melrino.tools.autoclicker.service.ServiceHolder.service
          if (service != null) {
            service.stopSelf()
            service.disableSelf()
            // Clearing the holder makes the next onResume treat the accessibility service as off
            // and show the guide.
            com.melrino.tools.autoclicker.service.ServiceHolder.service = null
          }

          // 3. Stop the floating click service
          com.melrino.tools.autoclicker.service.FloatingClickService.stop(this@MainActivity)

          this@MainActivity.showGuide()
        }
      },
    )


    val myToolbar = findViewById<Toolbar>(ViewIds.toolbar)
    // Takes whatever view sits at index 1 among the toolbar's children. getChildAt returns null
    // when there are fewer children, and this call would then throw, so the toolbar needs at least
    // two children after setSupportActionBar.
    myToolbar.getChildAt(1).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<Toolbar>(ViewIds.toolbar).logo =
            ContextCompat.getDrawable(this@MainActivity, R.drawable.temp)
          findViewById<ConstraintLayout>(ViewIds.main_view).visibility =
            View.VISIBLE
          findViewById<ConstraintLayout>(ViewIds.more_setting_view).visibility = View.GONE
        }
      },
    )


    // The label and alpha follow every change while dragging, but the value is committed and
    // broadcast only in onStopTrackingTouch, once per drag. Setting progress in loadPreferences
    // also runs onProgressChanged but not onStopTrackingTouch, so loading does not save.
    findViewById<SeekBar>(ViewIds.sb_normal).setOnSeekBarChangeListener(
      object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
          seekBar: SeekBar,
          progress: Int,
          fromUser: Boolean,
        ) {
          findViewById<TextView>(ViewIds.txt_seek).text = String.format("%s : %d %%", this@MainActivity.getString(R.string.now_stop_alpha), progress)
          findViewById<ConstraintLayout>(ViewIds.control_stop).alpha = (1 - (progress * 0.01)).toFloat()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE) ?: return
          val editor = sharedPref.edit()
          editor.putInt("seekbar", findViewById<SeekBar>(ViewIds.sb_normal).progress)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    // Two control-mode radios, kept exclusive by hand in the same way as the run-mode group.
    findViewById<RadioButton>(ViewIds.radio_control_1).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_control_2).setChecked(
            false,
          )

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_control_1", true)
          editor.putBoolean("radio_control_2", false)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    findViewById<RadioButton>(ViewIds.radio_control_2).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_control_1).setChecked(
            false,
          )

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_control_1", false)
          editor.putBoolean("radio_control_2", true)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )

    // Size radios: each click unchecks the other two and commits all three keys together before
    // broadcasting.
    findViewById<RadioButton>(ViewIds.radio_size_1).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_size_2).setChecked(false)
          findViewById<RadioButton>(ViewIds.radio_size_3).setChecked(false)

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_size_1", true)
          editor.putBoolean("radio_size_2", false)
          editor.putBoolean("radio_size_3", false)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )

    findViewById<RadioButton>(ViewIds.radio_size_2).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_size_1).setChecked(false)
          findViewById<RadioButton>(ViewIds.radio_size_3).setChecked(false)

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_size_1", false)
          editor.putBoolean("radio_size_2", true)
          editor.putBoolean("radio_size_3", false)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    findViewById<RadioButton>(ViewIds.radio_size_3).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_size_1).setChecked(false)
          findViewById<RadioButton>(ViewIds.radio_size_2).setChecked(false)

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_size_1", false)
          editor.putBoolean("radio_size_2", false)
          editor.putBoolean("radio_size_3", true)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    // Rows built here use themeMode's initial value of 0. onStart then loads preferences and
    // rebuilds the rows with the saved theme.
    reloadControls()
    // Theme radios also set themeMode and redraw the icons at once, before storing the choice and
    // broadcasting it.
    findViewById<RadioButton>(ViewIds.radio_theme_control_1).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_theme_control_2).setChecked(false)
          findViewById<RadioButton>(ViewIds.radio_theme_control_3).setChecked(false)

          themeMode = 0
          updateIcons()

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_theme_control_1", true)
          editor.putBoolean("radio_theme_control_2", false)
          editor.putBoolean("radio_theme_control_3", false)
          editor.commit()

          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    findViewById<RadioButton>(ViewIds.radio_theme_control_2).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_theme_control_1).setChecked(false)
          findViewById<RadioButton>(ViewIds.radio_theme_control_3).setChecked(false)

          themeMode = 1
          updateIcons()

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_theme_control_1", false)
          editor.putBoolean("radio_theme_control_2", true)
          editor.putBoolean("radio_theme_control_3", false)
          editor.commit()
          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    findViewById<RadioButton>(ViewIds.radio_theme_control_3).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          findViewById<RadioButton>(ViewIds.radio_theme_control_1).setChecked(false)
          findViewById<RadioButton>(ViewIds.radio_theme_control_2).setChecked(false)

          themeMode = 2
          updateIcons()

          val sharedPref =
            appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)
              ?: return
          val editor = sharedPref.edit()
          editor.putBoolean("radio_theme_control_1", false)
          editor.putBoolean("radio_theme_control_2", false)
          editor.putBoolean("radio_theme_control_3", true)
          editor.commit()
          val localBroadcastManager =
            LocalBroadcastManager.getInstance(appContext) ?: return
          val intent = Intent("MyMessageKarta")
          intent.putExtra("message", "karta")
          localBroadcastManager.sendBroadcast(intent)
        }
      },
    )
    // newinfo_version_main selects an info dialog: a value below 1 shows NewInfoDialog, exactly 1
    // shows NewInfoDialog2, and 2 or more shows none. This class only reads the key, and sets it
    // to 0 on reset.
    val sharedPref =
      appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE) ?: return
    if (sharedPref.getInt("newinfo_version_main", 0) < 1) {
      NewInfoDialog(appContext)
    } else if (sharedPref.getInt("newinfo_version_main", 0) < 2) {
      NewInfoDialog2(appContext)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.my_menu, menu)
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * Clears the running flag that onStart sets.
   */
  override fun onDestroy() {
    super.onDestroy()
    running = false
  }

  override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
    // Handles only the first key-up of a back press; repeats and null events go straight to super.
    if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
      // On the more-settings view, back returns to the main view and the key is consumed without
      // calling super.onKeyUp.
      if (findViewById<ConstraintLayout>(ViewIds.main_view).visibility == View.GONE) {
        findViewById<Toolbar>(ViewIds.toolbar).logo =
          ContextCompat.getDrawable(this@MainActivity, R.drawable.temp)
        findViewById<ConstraintLayout>(ViewIds.main_view).visibility =
          View.VISIBLE
        findViewById<ConstraintLayout>(ViewIds.more_setting_view).visibility = View.GONE

        return true
      }
    }
    return super.onKeyUp(keyCode, event)
  }

  /**
   * The share and star items are handled here and reported as consumed; any other item goes to the
   * superclass.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_share -> this.shareApp()
      R.id.action_star -> this.openStorePage()
      else -> return super.onOptionsItemSelected(item)
    }
    return true
  }

  /**
   * This runs on every resume, so returning from the settings screen once the service is connected
   * dismisses the guide.
   */
  override fun onResume() {
    super.onResume()

    if (ServiceHolder.service == null) {
      showGuide()
    } else {
      guideView?.dismiss()
    }

    if (Build.VERSION.SDK_INT >= 23) {
      Settings.canDrawOverlays(this)
    }
  }

  /**
   * running is set before loading. Preferences load before controls because loadPreferences sets
   * themeMode, which the control icons use. The receiver is registered for "MyMessage", not for
   * the "MyMessageKarta" that this class sends.
   */
  override fun onStart() {
    super.onStart()

    running = true
    loadPreferences()
    loadControls()

    val localBroadcastManager =
      LocalBroadcastManager.getInstance(this) ?: return
    localBroadcastManager.registerReceiver(receiver, IntentFilter("MyMessage"))
  }

  /**
   * Unregisters the receiver registered in onStart, so broadcasts that arrive while the activity
   * is stopped do not touch its views.
   */
  override fun onStop() {
    super.onStop()

    val localBroadcastManager =
      LocalBroadcastManager.getInstance(this) ?: return
    localBroadcastManager.unregisterReceiver(receiver)
  }


  /**
   * Shows a guide built from the welcome_fix layout, centred over main_layout, with any guide
   * already shown dismissed first. When the guide reports that it was dismissed, it is dismissed
   * again and openAccessibilitySettings opens the accessibility settings.
   */
  fun showGuide() {
    guideView?.dismiss()

    val customView = LayoutInflater.from(this).inflate(R.layout.welcome_fix, null)

    guideView = GuideView.Builder.newInstance(this)
      .setTargetView(findViewById<RelativeLayout>(ViewIds.main_layout))
      .setCustomGuideView(customView)
      .setGravity(GuideView.Gravity.CENTER)
      .setShape(GuideView.Shape.NULL_TARGET)
      .setBgColor(ContextCompat.getColor(this, R.color.shadow))
      .setOnDismissListener(object : GuideView.OnDismissListener {
        override fun onDismiss() {
          guideView?.dismiss()
          openAccessibilitySettings(appContext)
        }
      })
      .build()

    guideView?.show()
  }

  fun initHook() {

  }

}

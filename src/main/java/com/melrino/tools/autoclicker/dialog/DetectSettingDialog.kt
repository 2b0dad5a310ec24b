/*
 * Shows a dialog for three stored click-timing values: "inclicktimerandom" and
 * "inclicktouchrandom" in text fields and "inclickrandom" on a slider, all in the shared
 * "preferences" file. The init block builds and shows the dialog, caps the scroll area to a share
 * of the screen height, loads the values with caps applied, and wires the buttons and the slider.
 * SeekBarListener keeps the slider's label and the DeceteView in step with the slider while the
 * dialog is open. Save puts "0" in blank fields, caps the touch value at the platform's maximum
 * gesture duration, commits all three keys and sends the same two local broadcasts as
 * DelayStartDialog before closing.
 */
package com.melrino.tools.autoclicker.dialog

import android.accessibilityservice.GestureDescription
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.melrino.tools.autoclicker.DeceteView
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds
import com.melrino.tools.autoclicker.toIntClamped

class DetectSettingDialog(private val context: Context, flag: Boolean, private val windowManager: WindowManager, private val resources: Resources) {
    /**
     * It is attached only to the sb_random slider, so reading that slider's progress gives the
     * same number as the progress argument.
     */
    class SeekBarListener(private val contentView: View) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Every change, whether from the user or from code, updates the number label and
            // passes the same value to the DeceteView.
            contentView.findViewById<TextView>(ViewIds.inclickrandom_text)
                .setText(contentView.findViewById<SeekBar>(ViewIds.sb_random).progress.toString())
            contentView.findViewById<DeceteView>(ViewIds.sb_detectview)
                .setdetect_data(contentView.findViewById<SeekBar>(ViewIds.sb_random).progress)
        }

        /**
         * Touch start and stop need no action, since updates happen on each change.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Dismisses without saving, so the stored values stay as they were.
     */
    class CancelListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    init {
        val dialog_contentView =
            View.inflate(context, R.layout.detectsettingdialog, null)
        val builder = AlertDialog.Builder(context)

        val dialog: AlertDialog = builder.create()
        dialog.setView(dialog_contentView)
        // The label shows the platform's maximum gesture duration from GestureDescription, the
        // same limit the touch field is capped to on load and on save.
        dialog_contentView.findViewById<TextView>(ViewIds.max_id).setText(
                String.format(
                    "%s : %d  %s",
                    resources.getString(R.string.maximum),
                    GestureDescription.getMaxGestureDuration(),
                    resources.getString(R.string.millisecond)
                )
            )
        dialog.show()
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val height = dm.heightPixels
        val s = dialog_contentView.findViewById<View>(ViewIds.time_sceollbar) as ScrollView
        val lp = s.layoutParams
        // Limit the scroll area to a share of the screen height
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The same capping as the delay dialog: 0.65 of the height in portrait, applied only
            // when the unconstrained measure of the scroll view is taller.
            val max_height = (height * 0.65).toInt()
            // measure(0, 0) uses UNSPECIFIED specs, giving the content's full height.
            dialog_contentView.findViewById<ScrollView>(ViewIds.time_sceollbar).measure(0, 0)
            if (dialog_contentView.findViewById<ScrollView>(ViewIds.time_sceollbar)
                    .measuredHeight > max_height
            ) lp.height = max_height
        } else {
            // Landscape uses 0.45, so a 1080 px tall screen gives a cap of 486 px.
            val max_height = (height * 0.45).toInt()
            dialog_contentView.findViewById<ScrollView>(ViewIds.time_sceollbar).measure(0, 0)
            if (dialog_contentView.findViewById<ScrollView>(ViewIds.time_sceollbar)
                    .measuredHeight > max_height
            ) lp.height = max_height
        }

        val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        dialog_contentView.findViewById<EditText>(ViewIds.inclicktimerandom)
            .setText(prefs.getInt("inclicktimerandom", 50).toString())
        val touchtime = prefs.getInt("inclicktouchrandom", 20)
        dialog_contentView.findViewById<EditText>(ViewIds.inclicktouchrandom)
            .setText((if (touchtime > android.accessibilityservice.GestureDescription.getMaxGestureDuration()) android.accessibilityservice.GestureDescription.getMaxGestureDuration() else touchtime).toString())
        val random = prefs.getInt("inclickrandom", 20)
        dialog_contentView.findViewById<SeekBar>(ViewIds.sb_random)
            .setProgress(if (random > 600) 600 else random)
        // The change listener is attached only at the end of init, so this first setProgress does
        // not reach it, and the label and DeceteView are synced here by hand.
        dialog_contentView.findViewById<TextView>(ViewIds.inclickrandom_text)
            .setText(dialog_contentView.findViewById<SeekBar>(ViewIds.sb_random).progress.toString())
        dialog_contentView.findViewById<DeceteView>(ViewIds.sb_detectview)
            .setdetect_data(dialog_contentView.findViewById<SeekBar>(ViewIds.sb_random).progress)
        dialog_contentView.findViewById<Button>(ViewIds.easy_cancel)
            .setOnClickListener(CancelListener(dialog))
        dialog_contentView.findViewById<Button>(ViewIds.easy_save)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Blank fields become "0" so the parses below do not get an empty string.
                    if (dialog_contentView.findViewById<EditText>(
                                ViewIds.inclicktimerandom
                            ).text.isBlank()
                                or (dialog_contentView.findViewById<EditText>(
                            ViewIds.inclicktimerandom
                        ).text
                            .length == 0)
                    ) {
                        dialog_contentView.findViewById<EditText>(ViewIds.inclicktimerandom)
                            .setText("0")
                    }
                    if (dialog_contentView.findViewById<EditText>(
                                ViewIds.inclicktouchrandom
                            ).text.isBlank()
                                or (dialog_contentView.findViewById<EditText>(
                            ViewIds.inclicktouchrandom
                        ).text
                            .length == 0)
                    ) {
                        dialog_contentView.findViewById<EditText>(ViewIds.inclicktouchrandom)
                            .setText("0")
                    }
                    // Parsed after the blank check, so an empty field yields 0.
                    var offset =
                        dialog_contentView.findViewById<EditText>(ViewIds.inclicktouchrandom)
                            .text.toString().toIntClamped()
                    // If the user types a value above the maximum gesture duration, the maximum is
                    // stored instead; values at or below it are kept as typed.
                    if (offset > android.accessibilityservice.GestureDescription.getMaxGestureDuration()) {
                        offset = android.accessibilityservice.GestureDescription.getMaxGestureDuration().toInt()
                    }


                    val prefs =
                        context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                    val editor_1 = prefs.edit()
                    // The slider progress goes through a string and back, which leaves the integer
                    // unchanged.
                    editor_1.putInt(
                        "inclickrandom",
                        dialog_contentView.findViewById<SeekBar>(ViewIds.sb_random)
                            .progress.toString()
                            .toInt()
                    )
                    // This field gets no upper cap here, unlike the touch value.
                    editor_1.putInt(
                        "inclicktimerandom",
                        dialog_contentView.findViewById<EditText>(
                            ViewIds.inclicktimerandom
                        ).text.toString().toIntClamped()
                    )
                    editor_1.putInt("inclicktouchrandom", offset)
                    // commit finishes the write before the broadcasts, so anything reacting to
                    // them reads the new values.
                    editor_1.commit()
                    // These are the same two local broadcasts as in DelayStartDialog: action
                    // "MyMessage" with "load" and action "MyMessageKarta" with "karta", both under
                    // the "message" key.
                    val messageIntent = Intent("MyMessage")
                    messageIntent.putExtra("message", "load")
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(messageIntent)
                    val messageIntent2 = Intent("MyMessageKarta")
                    messageIntent2.putExtra("message", "karta")
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(messageIntent2)
                    dialog.dismiss()
                }
            })
        // Registered last, after the initial setProgress, so from here on each slider move
        // refreshes the label and the DeceteView.
        dialog_contentView.findViewById<SeekBar>(ViewIds.sb_random)
            .setOnSeekBarChangeListener(SeekBarListener(dialog_contentView))
    }
}

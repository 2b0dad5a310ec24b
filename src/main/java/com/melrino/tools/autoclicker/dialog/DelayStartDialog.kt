/*
 * Shows a dialog that edits one stored integer, the start delay kept under "delay_play" in the
 * "preferences" file. The constructor does all the work: it inflates the layout, shows the dialog,
 * caps the scroll area's height to a share of the screen, fills the field from the stored value
 * and wires the two buttons. Save parses the field, commits it, then sends two local broadcasts
 * before closing; cancel only closes.
 */
package com.melrino.tools.autoclicker.dialog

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
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds
import com.melrino.tools.autoclicker.toIntClamped

/**
 * Opening the dialog is a side effect of construction, so creating an instance is enough to show
 * it.
 */
class DelayStartDialog {
    private val context: Context
    private val windowManager: WindowManager
    private val resources: Resources
    constructor(context: Context, flag: Boolean, windowManager: WindowManager, resources: Resources) {
        this.context = context
        this.windowManager = windowManager
        this.resources = resources
        val dialog_contentView = View.inflate(context, R.layout.delaystartsettingdialog, null)
        val builder = AlertDialog.Builder(context)
        val dialog: AlertDialog = builder.create()
        dialog.setView(dialog_contentView)
        dialog.show()
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Full display height in pixels, the base for both caps below.
        val height = dm.heightPixels
        val s = dialog_contentView.findViewById<View>(ViewIds.time_sceollbar) as ScrollView
        val lp = s.layoutParams
        // Limit the scroll area to a share of the screen height
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // For example, a 2000 px tall portrait screen gives a cap of 1300 px; a scroll view
            // measuring 1300 px or less keeps its own height.
            val max_height = (height * 0.65).toInt()
            // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the height the content
            // wants with no limit.
            dialog_contentView.findViewById<ScrollView>(ViewIds.time_sceollbar).measure(0, 0)
            if (dialog_contentView.findViewById<ScrollView>(ViewIds.time_sceollbar)
                .measuredHeight > max_height
            ) lp.height = max_height
        } else {
            // Landscape gets a smaller share: on a 1080 px tall screen the cap is 486 px.
            val max_height = (height * 0.45).toInt()
            dialog_contentView.findViewById<ScrollView>(ViewIds.time_sceollbar).measure(0, 0)
            if (dialog_contentView.findViewById<ScrollView>(ViewIds.time_sceollbar)
                .measuredHeight > max_height
            ) lp.height = max_height
        }

        // The same "preferences" file holds the values the other settings
        // dialogs save.
        val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val time_number = dialog_contentView.findViewById<EditText>(ViewIds.cycle_runin)
        // A missing key shows 0.
        time_number.setText(prefs.getInt("delay_play", 0).toString())
        val easycancel = dialog_contentView.findViewById<Button>(ViewIds.easy_cancel)
        // Cancel closes without touching the saved value.
        easycancel.setOnClickListener(CancelListener(dialog))
        val easysave = dialog_contentView.findViewById<Button>(ViewIds.easy_save)
        easysave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty or blank field is replaced with "0" so the parse below has a number to
                // read.
                if (dialog_contentView.findViewById<EditText>(
                        ViewIds.cycle_runin
                    ).text.isBlank()
                            or (dialog_contentView.findViewById<EditText>(
                        ViewIds.cycle_runin
                    )
                        .text.length == 0)
                ) {
                    // Writing "0" back into the field also shows the user the value that will be
                    // stored.
                    dialog_contentView.findViewById<EditText>(ViewIds.cycle_runin)
                        .setText("0")
                }
                val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                val editor_1 = prefs.edit()
                // The field is read again after the blank check, so it yields the substituted "0"
                // when the user left it empty.
                editor_1.putInt(
                    "delay_play",
                    dialog_contentView.findViewById<EditText>(
                        ViewIds.cycle_runin
                    ).text.toString().toIntClamped()
                )
                // commit writes synchronously, so the value is stored before the broadcasts below
                // are sent.
                editor_1.commit()
                // Both broadcasts go through LocalBroadcastManager, so they reach only receivers
                // registered in this app's process; the "load" and "karta" values travel under the
                // "message" key.
                val messageIntent = Intent("MyMessage")
                messageIntent.putExtra("message", "load")
                LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent)
                val messageIntent2 = Intent("MyMessageKarta")
                messageIntent2.putExtra("message", "karta")
                LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent2)
                dialog.dismiss()
            }
        })
    }

    internal class CancelListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }
}

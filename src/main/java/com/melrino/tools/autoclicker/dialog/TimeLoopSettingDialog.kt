package com.melrino.tools.autoclicker.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds
import com.melrino.tools.autoclicker.toIntClamped

class TimeLoopSettingDialog(internal val context: Context, flag: Boolean, private val windowManager: WindowManager, private val resources: Resources) {

    /**
     * Each listener clears the other two buttons, so a click leaves at most one of the three
     * options checked.
     */
    internal class Radio1Listener(private val dialogView: View) : View.OnClickListener{
        override fun onClick(v: View?) {
            dialogView.findViewById<RadioButton>(ViewIds.radio_button_2).isChecked = false
            dialogView.findViewById<RadioButton>(ViewIds.radio_button_3).isChecked = false
        }
    }

    internal class Radio2Listener(private val dialogView: View) : View.OnClickListener{
        override fun onClick(v: View?) {
            dialogView.findViewById<RadioButton>(ViewIds.radio_button_1).isChecked = false
            dialogView.findViewById<RadioButton>(ViewIds.radio_button_3).isChecked = false
        }
    }

    private class Radio3Listener(private val dialogView: View) : View.OnClickListener{
        override fun onClick(v: View?) {
            dialogView.findViewById<RadioButton>(ViewIds.radio_button_1).isChecked = false
            dialogView.findViewById<RadioButton>(ViewIds.radio_button_2).isChecked = false
        }
    }

    private class CancelListener(private val dialog: AlertDialog) : View.OnClickListener{
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    init {
        @SuppressLint("InflateParams")
        val dialogView = View.inflate(context, R.layout.timeloopsettingdialog, null)
        val dialog = AlertDialog.Builder(context).create()
        dialog.setView(dialogView)
        dialog.show()

        val displaymetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        val height = displaymetrics.heightPixels
        val initlayoutParams = dialogView.findViewById<ScrollView>(ViewIds.time_sceollbar).layoutParams
        // This is the same object the ScrollView holds, so setting height below changes the view's
        // own layout params.
        val layoutParams = initlayoutParams
        // Limit the scroll area to a fraction of the screen height
        if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait caps the scroll area at 65% of the screen height. For example, 2000 px tall
            // gives 1300 px.
            val maxheightPixels = (height * 0.65).toInt()
            // measure(0, 0) passes unspecified specs, so measuredHeight is the content's natural
            // height. The height is capped only when that is larger.
            dialogView.findViewById<ScrollView>(ViewIds.time_sceollbar).measure(0, 0)
            if (dialogView.findViewById<ScrollView>(ViewIds.time_sceollbar).measuredHeight > maxheightPixels) {
                layoutParams.height = maxheightPixels
            }
        } else {
            // Landscape uses a smaller share, 45%. For example, 1080 px tall gives 486 px.
            val maxheightPixels = (height * 0.45).toInt()
            dialogView.findViewById<ScrollView>(ViewIds.time_sceollbar).measure(0, 0)
            if (dialogView.findViewById<ScrollView>(ViewIds.time_sceollbar).measuredHeight > maxheightPixels) {
                layoutParams.height = maxheightPixels
            }
        }

        val settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

        // Missing keys load as 0, so the fields show "0" on first open.
        dialogView.findViewById<EditText>(ViewIds.radio_runcount).setText(settings.getInt("radio_runcount", 0).toString())
        dialogView.findViewById<EditText>(ViewIds.radio_runtime_h).setText(settings.getInt("radio_runtime_h", 0).toString())
        dialogView.findViewById<EditText>(ViewIds.radio_runtime_m).setText(settings.getInt("radio_runtime_m", 0).toString())
        dialogView.findViewById<EditText>(ViewIds.radio_runtime_s).setText(settings.getInt("radio_runtime_s", 0).toString())
        dialogView.findViewById<RadioButton>(ViewIds.radio_button_1).isChecked = settings.getBoolean("radio_button_1", false)
        // With nothing saved yet, the second option starts checked and the other two unchecked.
        dialogView.findViewById<RadioButton>(ViewIds.radio_button_2).isChecked = settings.getBoolean("radio_button_2", true)
        dialogView.findViewById<RadioButton>(ViewIds.radio_button_3).isChecked = settings.getBoolean("radio_button_3", false)
        dialogView.findViewById<RadioButton>(ViewIds.radio_button_1).setOnClickListener(Radio1Listener(dialogView))
        dialogView.findViewById<RadioButton>(ViewIds.radio_button_2).setOnClickListener(Radio2Listener(dialogView))
        dialogView.findViewById<RadioButton>(ViewIds.radio_button_3).setOnClickListener(Radio3Listener(dialogView))

        // Cancel dismisses without writing anything, so unsaved edits and option changes are
        // dropped.
        dialogView.findViewById<Button>(ViewIds.easy_cancel).setOnClickListener(CancelListener(dialog))
        dialogView.findViewById<Button>(ViewIds.easy_save).setOnClickListener {

            // A blank field is reset to "0" before saving; a value past the Int range is saved as
            // the nearest end of it. Whitespace-only text counts as blank.
            if(dialogView.findViewById<EditText>(ViewIds.radio_runcount).text.isBlank() or dialogView.findViewById<EditText>(ViewIds.radio_runcount).text.isEmpty()) {
                dialogView.findViewById<EditText>(ViewIds.radio_runcount).setText("0")
            }

            if(dialogView.findViewById<EditText>(ViewIds.radio_runtime_h).text.isBlank() or dialogView.findViewById<EditText>(ViewIds.radio_runtime_h).text.isEmpty()) {
                dialogView.findViewById<EditText>(ViewIds.radio_runtime_h).setText("0")
            }
            if(dialogView.findViewById<EditText>(ViewIds.radio_runtime_m).text.isBlank() or dialogView.findViewById<EditText>(ViewIds.radio_runtime_m).text.isEmpty()) {
                dialogView.findViewById<EditText>(ViewIds.radio_runtime_m).setText("0")
            }
            if(dialogView.findViewById<EditText>(ViewIds.radio_runtime_s).text.isBlank() or dialogView.findViewById<EditText>(ViewIds.radio_runtime_s).text.isEmpty()) {
                dialogView.findViewById<EditText>(ViewIds.radio_runtime_s).setText("0")
            }
            //save settings
            val settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
            val editor = settings.edit()

            //save text info
            editor.putInt("radio_runcount", dialogView.findViewById<EditText>(ViewIds.radio_runcount).text.toString().toIntClamped())
            editor.putInt("radio_runtime_h", dialogView.findViewById<EditText>(ViewIds.radio_runtime_h).text.toString().toIntClamped())
            editor.putInt("radio_runtime_m", dialogView.findViewById<EditText>(ViewIds.radio_runtime_m).text.toString().toIntClamped())
            editor.putInt("radio_runtime_s", dialogView.findViewById<EditText>(ViewIds.radio_runtime_s).text.toString().toIntClamped())
            editor.putBoolean("radio_button_1", dialogView.findViewById<RadioButton>(ViewIds.radio_button_1).isChecked)
            editor.putBoolean("radio_button_2", dialogView.findViewById<RadioButton>(ViewIds.radio_button_2).isChecked)
            editor.putBoolean("radio_button_3", dialogView.findViewById<RadioButton>(ViewIds.radio_button_3).isChecked)

            // commit writes synchronously, so receivers of the broadcasts below that reload these
            // preferences already see the new values.
            editor.commit()

            //send broadcast
            val intent = Intent("MyMessage")
            // The "load" message goes out before "karta" to local receivers in this process. The
            // dialog closes only after both are sent.
            intent.putExtra("message", "load")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            val intentKarta = Intent("MyMessageKarta")
            intentKarta.putExtra("message", "karta")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentKarta)

            dialog.dismiss()
        }

    }
}

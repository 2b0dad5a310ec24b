/*
 * Saves the run settings from a dialog when its save control is tapped. Empty or blank run-count
 * and runtime fields are first filled with "0". The four numbers and the three mode radio states
 * are then committed to the "preferences" store. Two local broadcasts follow: "load" on
 * "MyMessage" and then "karta" on "MyMessageKarta". The dialog is closed last.
 */
package com.melrino.tools.autoclicker.listeners

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.toIntClamped
import com.melrino.tools.autoclicker.dialog.TimeLoopSettingDialog

/**
 * host supplies the context for preferences and broadcasts, view holds the fields and radio
 * buttons, and dialog is the one closed at the end.
 */
internal class SaveSettingsClickListener(val host: TimeLoopSettingDialog, val view: View, val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Blank or empty fields are stored as 0.
        if (view.findViewById<EditText>(R.id.radio_runcount).text.isBlank() || view.findViewById<EditText>(R.id.radio_runcount).text.isNullOrEmpty()) view.findViewById<EditText>(R.id.radio_runcount).setText("0")
        // Each field is rewritten in place so the parse below sees "0" rather than an empty
        // string.
        if (view.findViewById<EditText>(R.id.radio_runtime_h).text.isBlank() || view.findViewById<EditText>(R.id.radio_runtime_h).text.isNullOrEmpty()) view.findViewById<EditText>(R.id.radio_runtime_h).setText("0")
        if (view.findViewById<EditText>(R.id.radio_runtime_m).text.isBlank() || view.findViewById<EditText>(R.id.radio_runtime_m).text.isNullOrEmpty()) view.findViewById<EditText>(R.id.radio_runtime_m).setText("0")
        if (view.findViewById<EditText>(R.id.radio_runtime_s).text.isBlank() || view.findViewById<EditText>(R.id.radio_runtime_s).text.isNullOrEmpty()) view.findViewById<EditText>(R.id.radio_runtime_s).setText("0")
        // This uses the same "preferences" file and radio_button keys that ModeOneClickListener
        // writes, so both places share one stored mode choice.
        val editor: SharedPreferences.Editor = host.context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
        // Non-numeric text is saved as 0 and a value beyond Int range as the nearest end of it.
        editor.putInt("radio_runcount", view.findViewById<EditText>(R.id.radio_runcount).text.toString().toIntClamped())
        // Hours, minutes and seconds are kept as separate ints, so 1 h 30 m 0 s is stored as 1, 30
        // and 0; minutes over 59 are not carried into hours.
        editor.putInt("radio_runtime_h", view.findViewById<EditText>(R.id.radio_runtime_h).text.toString().toIntClamped())
        editor.putInt("radio_runtime_m", view.findViewById<EditText>(R.id.radio_runtime_m).text.toString().toIntClamped())
        editor.putInt("radio_runtime_s", view.findViewById<EditText>(R.id.radio_runtime_s).text.toString().toIntClamped())
        editor.putBoolean("radio_button_1", view.findViewById<RadioButton>(R.id.radio_button_1).isChecked)
        editor.putBoolean("radio_button_2", view.findViewById<RadioButton>(R.id.radio_button_2).isChecked)
        editor.putBoolean("radio_button_3", view.findViewById<RadioButton>(R.id.radio_button_3).isChecked)
        // commit writes before it returns, so the new values are stored before either broadcast is
        // sent.
        editor.commit()
        val loadIntent = Intent("MyMessage")
        loadIntent.putExtra("message", "load")
        LocalBroadcastManager.getInstance(
            host.context
        ).sendBroadcast(loadIntent)
        val kartaIntent = Intent("MyMessageKarta")
        kartaIntent.putExtra("message", "karta")
        LocalBroadcastManager.getInstance(
            host.context
        ).sendBroadcast(kartaIntent)
        // Dismissed last, after the values are stored and announced.
        dialog.dismiss()
    }
}

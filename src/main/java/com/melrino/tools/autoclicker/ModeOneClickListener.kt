/*
 * Handles a tap on the first mode radio button. It unchecks the other two mode buttons, saves the
 * choice to the "preferences" store with only radio_button_1 true, and then sends a "karta"
 * message on the "MyMessageKarta" local broadcast.
 */
package com.melrino.tools.autoclicker

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.RadioButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class ModeOneClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<RadioButton>(R.id.radio_button_2).isChecked = false
        activity.findViewById<RadioButton>(R.id.radio_button_3).isChecked = false
        val editor: SharedPreferences.Editor = activity.appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
        editor.putBoolean("radio_button_1", true)
        editor.putBoolean("radio_button_2", false)
        editor.putBoolean("radio_button_3", false)
        // commit writes before it returns, so the new choice is stored before the broadcast goes
        // out.
        editor.commit()
        val loadIntent = Intent("MyMessageKarta")
        loadIntent.putExtra("message", "karta")
        LocalBroadcastManager.getInstance(activity.appContext).sendBroadcast(loadIntent)
    }
}

/*
 * Switches to the third theme when its radio button is tapped. The other two theme buttons are
 * unchecked, and the activity's themeMode is set before its icons are updated. The choice is saved
 * with only radio_theme_control_3 true, and a "karta" message then goes out on the
 * "MyMessageKarta" local broadcast.
 */
package com.melrino.tools.autoclicker

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.RadioButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class ThemeThreeClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<RadioButton>(R.id.radio_theme_control_1).isChecked = false
        activity.findViewById<RadioButton>(R.id.radio_theme_control_2).isChecked = false
        // The third theme option has index 2.
        activity.themeMode = 2
        activity.updateIcons()
        val editor: SharedPreferences.Editor = activity.appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
        editor.putBoolean("radio_theme_control_1", false)
        editor.putBoolean("radio_theme_control_2", false)
        editor.putBoolean("radio_theme_control_3", true)
        // The synchronous commit stores the theme before the broadcast below is sent.
        editor.commit()
        val loadIntent = Intent("MyMessageKarta")
        loadIntent.putExtra("message", "karta")
        LocalBroadcastManager.getInstance(activity.appContext).sendBroadcast(loadIntent)
    }
}

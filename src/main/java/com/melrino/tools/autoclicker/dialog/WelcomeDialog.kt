/*
 * Shows a welcome dialog from the constructor that can only be left through its two buttons.
 * Saving stores 1 under "ment" in the "preferences" file and closes the dialog. Cancelling closes
 * the dialog and finishes the host activity.
 */
package com.melrino.tools.autoclicker.dialog

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds

class WelcomeDialog(context: Activity) {
    private val activity: Activity = context

    init {
        val inflater = View.inflate(context, R.layout.welcome_ment, null)
        val alert_welcome = AlertDialog.Builder(activity).create()
        // The dialog is non-cancelable, so pressing back or touching outside it does not close it.
        alert_welcome.setCancelable(false)
        alert_welcome.setView(inflater)
        alert_welcome.show()
        inflater.findViewById<Button>(ViewIds.easy_save).setOnClickListener {
            val pref = activity.getSharedPreferences("preferences", MODE_PRIVATE)
            val editor = pref.edit()
            editor.putInt("ment", 1)
            editor.commit()
            alert_welcome.dismiss()
        }
        inflater.findViewById<Button>(ViewIds.easy_cancel).setOnClickListener {
            alert_welcome.dismiss()
            // The dialog is dismissed first so it is gone before the activity finishes.
            activity.finish()
        }
    }
}

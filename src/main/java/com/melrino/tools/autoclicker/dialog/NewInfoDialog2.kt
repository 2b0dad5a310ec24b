/*
 * Shows an information dialog as soon as the object is constructed, so no other call is needed.
 * The message is two string resources joined with " -> ". Two buttons close the dialog. One only
 * dismisses it. The other first records a value under "newinfo_version_main" in the "preferences"
 * file and then dismisses it.
 */
package com.melrino.tools.autoclicker.dialog

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds

class NewInfoDialog2(private val context: Context) {
    init {
        val infodiagview = View.inflate(context, R.layout.newinfodialog4,null)
        val infodialog = AlertDialog.Builder(context).create()

        infodialog.setView(infodiagview)
        infodialog.show()

        val Messagetextview : TextView = infodiagview.findViewById<TextView>(ViewIds.newinfo_message)

        // The arrow text is placed between the two resource strings, so the message reads as a
        // settings path from the first to the second.
        Messagetextview.setText(context.getString(R.string.funbar_setting_text) + " -> "+context.getString(R.string.order_setting))

        infodiagview.findViewById<Button>(ViewIds.newinfo_ok3).setOnClickListener(DismissListener(infodialog))

        infodiagview.findViewById<Button>(ViewIds.newinfo_disable3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only this button stores "newinfo_version_main" = 2; the
                // OK button just dismisses.
                val pref : SharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                val editor : SharedPreferences.Editor = pref.edit()
                editor.putInt("newinfo_version_main", 2)
                // commit writes to storage synchronously, so the value is saved before the dialog
                // closes.
                editor.commit()
                infodialog.dismiss()
            }
        })
    }
}

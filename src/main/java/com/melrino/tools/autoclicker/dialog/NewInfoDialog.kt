/*
 * Shows a one-off information dialog whose message names a settings path, built from two string
 * resources joined by an arrow. "OK" only closes the dialog. The disable button also stores a flag
 * in shared preferences before closing.
 */
package com.melrino.tools.autoclicker.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds

class NewInfoDialog(private val context: Context) {

    init {
        val viewdialog = View.inflate(context, R.layout.newinfodialog3, null)
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()
        dialog.setView(viewdialog)
        dialog.show()

        val message = viewdialog.findViewById<TextView>(ViewIds.newinfo_message)
        // The message is assembled at runtime from two resource strings separated by " -> ", not
        // read from a single resource.
        val text1 = context.getString(R.string.funbar_setting_text) + " -> " + context.getString(R.string.order_setting)
        message.setText(text1)

        viewdialog.findViewById<Button>(ViewIds.newinfo_ok3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })

        // Disabling writes 1 under "newinfo_version_main" with a synchronous commit() before
        // dismissing.
        viewdialog.findViewById<Button>(ViewIds.newinfo_disable3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val sharedPreferences =
                    context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putInt("newinfo_version_main", 1)
                editor.commit()
                dialog.dismiss()
            }
        })
    }
}

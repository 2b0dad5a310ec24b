/*
 * Dismisses the AlertDialog handed to the constructor whenever the view it is set on is clicked.
 */
package com.melrino.tools.autoclicker.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DismissListener(private val customdialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view : View){
        customdialog.dismiss()
    }
}

/*
 * Closes the AlertDialog passed to the constructor on any click, whichever view was clicked.
 */
package com.melrino.tools.autoclicker.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class CancelListener(private val customdialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view : View){
        customdialog.dismiss()
    }
}

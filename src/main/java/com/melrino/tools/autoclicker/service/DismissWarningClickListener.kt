/*
 * Dismisses the constructor's dialog on every click it receives.
 */
package com.melrino.tools.autoclicker.service

import android.app.AlertDialog
import android.view.View

/** Dismisses the given [AlertDialog]. */
internal class DismissWarningClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    /**
     * Parameter v plays no part.
     */
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}

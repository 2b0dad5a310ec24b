package com.melrino.tools.autoclicker.service

import android.view.View
import android.widget.RadioButton
import com.melrino.tools.autoclicker.ViewIds

/**
 * Unchecks the two radio buttons radio_button_1 and radio_button_2 in the given layout.
 */
internal class ClearRadioButtonsClickListener(private val rootView: View) : View.OnClickListener {
    /**
     * This leaves neither option selected. rootView must hold both ids, or the null lookup throws.
     */
    override fun onClick(v: View) {
        rootView.findViewById<RadioButton>(ViewIds.radio_button_1).isChecked = false
        rootView.findViewById<RadioButton>(ViewIds.radio_button_2).isChecked = false
    }
}

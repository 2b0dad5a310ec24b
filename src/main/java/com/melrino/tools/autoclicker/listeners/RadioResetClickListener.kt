/*
 * Any click unchecks radio_button_1 and radio_button_2 in the given view, leaving radio_button_3
 * and the stored preferences untouched.
 */
package com.melrino.tools.autoclicker.listeners

import android.view.View
import android.widget.RadioButton
import com.melrino.tools.autoclicker.R

internal class RadioResetClickListener(val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.findViewById<RadioButton>(R.id.radio_button_1).isChecked = false
        view.findViewById<RadioButton>(R.id.radio_button_2).isChecked = false
    }
}

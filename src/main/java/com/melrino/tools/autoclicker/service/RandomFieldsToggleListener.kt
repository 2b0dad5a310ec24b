package com.melrino.tools.autoclicker.service

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import com.melrino.tools.autoclicker.ViewIds

/**
 * Enables or disables the three randomization fields of the layout with the switch state:
 * random position, random click time and random touch time.
 */
internal class RandomFieldsToggleListener(private val rootView: View) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Both branches set all three fields, so their enabled state always mirrors the switch.
        // rootView must hold every id, or the null lookup throws.
        if (isChecked) {
            rootView.findViewById<EditText>(ViewIds.random_position).isEnabled = true
            rootView.findViewById<EditText>(ViewIds.random_click_time).isEnabled = true
            rootView.findViewById<EditText>(ViewIds.random_touch_time).isEnabled = true
        } else {
            rootView.findViewById<EditText>(ViewIds.random_position).isEnabled = false
            rootView.findViewById<EditText>(ViewIds.random_click_time).isEnabled = false
            rootView.findViewById<EditText>(ViewIds.random_touch_time).isEnabled = false
        }
    }
}

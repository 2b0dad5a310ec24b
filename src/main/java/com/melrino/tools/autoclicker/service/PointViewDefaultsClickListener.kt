package com.melrino.tools.autoclicker.service

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Switch
import com.melrino.tools.autoclicker.ViewIds

/**
 * Selects the first point option and locks the other fields:
 * - radio_point_button_1 checked, radio_point_button_2 unchecked
 * - defined_frequency disabled
 * - defined_touch_time disabled
 * - defined_click_count disabled
 * - random_switch disabled
 * - random_position disabled
 * - random_click_time disabled
 * - random_touch_time disabled
 */
internal class PointViewDefaultsClickListener(private val rootView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both buttons are set explicitly, so the outcome does not depend on whether they share a
        // RadioGroup.
        rootView.findViewById<RadioButton>(ViewIds.radio_point_button_1).isChecked = true
        rootView.findViewById<RadioButton>(ViewIds.radio_point_button_2).isChecked = false
        rootView.findViewById<EditText>(ViewIds.defined_frequency).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.defined_touch_time).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.defined_click_count).isEnabled = false
        // Disabling the switch leaves its checked state unchanged and fires no check listener, so
        // the three random fields are disabled directly below.
        rootView.findViewById<Switch>(ViewIds.random_switch).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.random_position).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.random_click_time).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.random_touch_time).isEnabled = false
    }
}

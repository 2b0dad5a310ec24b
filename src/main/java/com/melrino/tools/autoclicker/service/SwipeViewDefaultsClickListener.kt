/*
 * Resets the swipe settings form to a fixed starting state on click, working on the layout root
 * given at construction rather than the clicked view. Each id must resolve under that root or the
 * click throws.
 */
package com.melrino.tools.autoclicker.service

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Switch
import com.melrino.tools.autoclicker.ViewIds

/**
 * Selects the first swipe option and locks the other fields:
 * - swipe_radio_point_button_1 checked, swipe_radio_point_button_2 unchecked
 * - swipe_defined_frequency disabled
 * - defined_swipe_touch_time disabled, defined_swipe_count disabled
 * - swipe_random_switch disabled
 * - swipe_random_position disabled, swipe_random_click_time disabled, swipe_random_touch_time disabled
 */
internal class SwipeViewDefaultsClickListener(private val rootView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both radio buttons are set, so the pair ends in a known state whatever was checked
        // before.
        rootView.findViewById<RadioButton>(ViewIds.swipe_radio_point_button_1).isChecked = true
        rootView.findViewById<RadioButton>(ViewIds.swipe_radio_point_button_2).isChecked = false
        rootView.findViewById<EditText>(ViewIds.swipe_defined_frequency).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.defined_swipe_touch_time).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.defined_swipe_count).isEnabled = false
        // Disabling the switch keeps its checked state and fires no check listener, so the random
        // fields below are disabled directly.
        rootView.findViewById<Switch>(ViewIds.swipe_random_switch).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.swipe_random_position).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.swipe_random_click_time).isEnabled = false
        rootView.findViewById<EditText>(ViewIds.swipe_random_touch_time).isEnabled = false
    }
}

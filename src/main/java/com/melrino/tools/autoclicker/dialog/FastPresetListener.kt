/*
 * When clicked, writes preset text into two EditText fields found inside the view given at
 * construction.
 */
package com.melrino.tools.autoclicker.dialog

import android.view.View
import android.widget.EditText
import com.melrino.tools.autoclicker.ViewIds

internal class FastPresetListener(private val cview: View) : View.OnClickListener {
    override fun onClick(v : View){
        // The values 1 and 5 are the lowest that SwipeSettingDialog's save step keeps, so this
        // preset passes its clamping unchanged.
        cview.findViewById<EditText>(ViewIds.dialog_click_time).setText("1")
        cview.findViewById<EditText>(ViewIds.dialog_click_long).setText("5")
    }
}

/*
 * On click, overwrites the click time field with 4500 and the click long field with 500 in the
 * view given to the constructor.
 */
package com.melrino.tools.autoclicker.dialog

import android.view.View
import android.widget.EditText
import com.melrino.tools.autoclicker.ViewIds

internal class SlowPresetListener(private val cview: View) : View.OnClickListener {
    //개별수정 내부 클릭리스너
    override fun onClick(v: View) {
        cview.findViewById<EditText>(ViewIds.dialog_click_time).setText("4500")
        cview.findViewById<EditText>(ViewIds.dialog_click_long).setText(
            "500")
    }
}

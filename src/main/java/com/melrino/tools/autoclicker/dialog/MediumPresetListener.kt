/*
 * On click, writes 500 into both the click time and click long fields of the view passed to the
 * constructor, replacing whatever was typed.
 */
package com.melrino.tools.autoclicker.dialog

import android.view.View
import android.widget.EditText
import com.melrino.tools.autoclicker.ViewIds

internal class MediumPresetListener(private val cview: View) : View.OnClickListener{
    //개별수정 내부 클릭리스너
    //1000/s 자동설정 값 세팅
    override fun onClick(v: View) {
        cview.findViewById<EditText>(ViewIds.dialog_click_time).setText("500")
        cview.findViewById<EditText>(ViewIds.dialog_click_long).setText(
            "500")
    }
}

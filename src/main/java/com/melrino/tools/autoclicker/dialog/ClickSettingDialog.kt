/*
 * Shows a modal dialog for editing three click settings: the interval, the press length and the
 * click count. Each field is pre-filled from the constructor values, with minimum and maximum
 * hints beside the inputs. Preset buttons only rewrite the input fields. Save normalises the
 * fields, stores them in the "preferences" shared preferences and announces the change with two
 * local broadcasts. Cancel closes the dialog without writing anything.
 */
package com.melrino.tools.autoclicker.dialog

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds
import com.melrino.tools.autoclicker.toIntClamped

class ClickSettingDialog(private val context: Context, isPortrait: Boolean,private val wm: WindowManager, private val res: Resources, private val inNumber: Int, private val clicklong: Int, private val clickcount: Int) {

    /**
     * All the work happens in the constructor, so creating an instance shows the dialog straight
     * away and wires its buttons.
     */
    init {
        val viewdialog = View.inflate(context, R.layout.clicksettingdialog, null)
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()
        viewdialog.findViewById<EditText>(ViewIds.dialog_click_time).setText(inNumber.toString())
        viewdialog.findViewById<EditText>(ViewIds.dialog_click_long).setText(clicklong.toString())
        viewdialog.findViewById<EditText>(ViewIds.dialog_click_count).setText(clickcount.toString())

        // The upper limit is read from the platform's maximum gesture duration, and Save clamps
        // the press length to that same value.
        var max_click_time_string = String.format("%s : %d  %s",res.getString(R.string.maximum),  android.accessibilityservice.GestureDescription.getMaxGestureDuration(), res.getString(R.string.millisecond))
        viewdialog.findViewById<TextView>(ViewIds.touch_max_id).setText(max_click_time_string)

        // The 3 ms minimum shown here matches the lower bound Save applies to the press length.
        var min_click_time_string = String.format("%s : 3  %s",res.getString(R.string.minimum),  res.getString(R.string.millisecond))
        viewdialog.findViewById<TextView>(ViewIds.touch_min_id).setText(min_click_time_string)

        // The 1 ms minimum shown here matches the lower bound Save applies to the interval.
        var click_min_time_string = String.format("%s : 1  %s",res.getString(R.string.minimum),  res.getString(R.string.millisecond))
        viewdialog.findViewById<TextView>(ViewIds.click_min_id).setText(click_min_time_string)

        dialog.setView(viewdialog)
        dialog.show()
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        val params = viewdialog.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar)
            .layoutParams

        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the content's natural
        // height. The scroll area is capped only when that height is larger than 65% of the screen
        // height in portrait or 45% in landscape. For example, on a 2000 px tall portrait screen
        // the cap is 1300 px.
        if (res.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val screenHeightPortrait = (screenHeight * 0.65).toInt()
            viewdialog.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar).measure(0, 0)
            if (viewdialog.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar).measuredHeight > screenHeightPortrait) params.height =
                screenHeightPortrait
        } else {
            val screenHeightLandscape = (screenHeight * 0.45).toInt()
            viewdialog.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar).measure(0, 0)
            if (viewdialog.findViewById<ScrollView>(ViewIds.clicksetting_scrollbar).measuredHeight > screenHeightLandscape) params.height =
                screenHeightLandscape
        }

        // Presets change only the interval and press-length fields and leave the count as it is.
        // Nothing is stored until Save is pressed.
        viewdialog.findViewById<Button>(ViewIds.easy_fast_clicker).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewdialog.findViewById<EditText>(ViewIds.dialog_click_time).setText(1.toString())
                viewdialog.findViewById<EditText>(ViewIds.dialog_click_long).setText(3.toString())
            }
        })

        viewdialog.findViewById<Button>(ViewIds.easy_1000_clicker).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewdialog.findViewById<EditText>(ViewIds.dialog_click_time).setText(1000.toString())
                viewdialog.findViewById<EditText>(ViewIds.dialog_click_long).setText(50.toString())
            }
        })

        viewdialog.findViewById<Button>(ViewIds.easy_5000_clicker).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewdialog.findViewById<EditText>(ViewIds.dialog_click_time).setText(5000.toString())
                viewdialog.findViewById<EditText>(ViewIds.dialog_click_long).setText(50.toString())
            }
        })

        viewdialog.findViewById<Button>(ViewIds.clickdialog_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

                // blank fields become 0
                if (viewdialog.findViewById<EditText>(ViewIds.dialog_click_time).text.isBlank() or viewdialog.findViewById<EditText>(ViewIds.dialog_click_time).text.isEmpty()) {
                    viewdialog.findViewById<EditText>(ViewIds.dialog_click_time).setText("0")
                }

                if (viewdialog.findViewById<EditText>(ViewIds.dialog_click_long).text.isBlank() or viewdialog.findViewById<EditText>(ViewIds.dialog_click_long).text.isEmpty()) {
                    viewdialog.findViewById<EditText>(ViewIds.dialog_click_long).setText("0")
                }

                if (viewdialog.findViewById<EditText>(ViewIds.dialog_click_count).text.isBlank() or viewdialog.findViewById<EditText>(ViewIds.dialog_click_count).text.isEmpty()) {
                    viewdialog.findViewById<EditText>(ViewIds.dialog_click_count).setText("0")
                }

                // The blank checks run before parsing, so an empty field is parsed as "0" and then
                // raised by the minimum checks below. For example, a blank interval becomes 0 and
                // is then raised to 1.
                var XClickTime = viewdialog.findViewById<EditText>(ViewIds.dialog_click_time).text.toString().toIntClamped()
                var YClickLong = viewdialog.findViewById<EditText>(ViewIds.dialog_click_long).text.toString().toIntClamped()
                var ZClickCount = viewdialog.findViewById<EditText>(ViewIds.dialog_click_count).text.toString().toIntClamped()

                if (XClickTime < 1){
                    XClickTime = 1
                }
                if (YClickLong < 3){
                    YClickLong = 3
                }
                if (ZClickCount < 1){
                    ZClickCount = 1
                }
                // Only the press length has an upper bound. Any value above the platform's maximum
                // gesture duration is cut down to that maximum.
                if (YClickLong > android.accessibilityservice.GestureDescription.getMaxGestureDuration()) {
                    YClickLong = android.accessibilityservice.GestureDescription.getMaxGestureDuration().toInt()
                }

                // commit() writes synchronously, so the new values are stored before the
                // broadcasts below are sent.
                val editor = sharedPreferences.edit()
                editor.putInt("inNumber", XClickTime)
                editor.putInt("inclicklong", YClickLong)
                editor.putInt("inclickcount", ZClickCount)
                editor.commit()

                // load settings
                val lpref = Intent("MyMessage")
                lpref.putExtra("message", "load")
                LocalBroadcastManager.getInstance(context).sendBroadcast(lpref)

                // A second local broadcast, on a separate action, carries the message
                // "fastest_click".
                val lp = Intent("MyMessageKarta")
                lp.putExtra("message","fastest_click")
                LocalBroadcastManager.getInstance(context).sendBroadcast(lp)

                // The dialog closes only after the values are stored and both broadcasts are sent.
                dialog.dismiss()
            }
        })

        // Cancel discards any edits and presets, because nothing is written to preferences on this
        // path.
        viewdialog.findViewById<Button>(ViewIds.clickdialog_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
    }
}

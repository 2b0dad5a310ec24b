/*
 * Builds and shows, as soon as it is constructed, a dialog for editing one integer setting: the
 * "cycle_runin" value in the "preferences" shared preferences. The constructor inflates the layout
 * and shows the dialog, then caps its scroll area to a share of the screen height, fills the field
 * from the stored value and wires two buttons. Cancel closes the dialog without writing anything.
 * Save writes the field back, sends two local broadcasts so in-process listeners can react, and
 * then closes. No reference to the dialog is kept, so each construction opens a new, independent
 * dialog.
 */
package com.melrino.tools.autoclicker.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds
import com.melrino.tools.autoclicker.toIntClamped

class TimeIntervalDialog(private val context: Context, DialogDismissing: Boolean, private val windowManager: WindowManager, private val resources: Resources) {
    /**
     * Closes the dialog it was given on any click; it is attached to the cancel button, so nothing
     * is saved.
     */
    private class DismissClickListener(dialog: AlertDialog) : View.OnClickListener {
        private val dialog = dialog
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
    init {
        val dialogView = View.inflate(context, R.layout.timeintervalsettingdialog, null)
        val dialog = AlertDialog.Builder(context).create()
        dialog.setView(dialogView)
        dialog.show()
        val metrics = DisplayMetrics()
        // getMetrics fills metrics with the display size in pixels, and heightPixels follows the
        // current rotation.
        windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels
        val scrollview:ScrollView = dialogView.findViewById(ViewIds.time_sceollbar)
        val params: ViewGroup.LayoutParams = scrollview.layoutParams
        // Cap the scroll area to a share of the screen height, depending on orientation
        if (resources.configuration.orientation ==1)
        {
            // An orientation of 1 is Configuration.ORIENTATION_PORTRAIT; for example, a 2000 px
            // tall portrait screen gives a cap of 1300 px.
            val maxHeight = (height* 0.65).toInt()
            // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the full content
            // height; the cap replaces the layout's own height only when the content is taller.
            dialogView.findViewById<ScrollView>(ViewIds.time_sceollbar).measure(0, 0)
            val measuredHeight = dialogView.findViewById<ScrollView>(ViewIds.time_sceollbar).measuredHeight
            if (measuredHeight > maxHeight) {
                params.height = maxHeight
            }
        }else{
            // In landscape the share is smaller; for example, a height of 1080 px gives a cap of
            // 486 px.
            val maxHeight = (height* 0.45).toInt()
            dialogView.findViewById<ScrollView>(ViewIds.time_sceollbar).measure(0, 0)
            val measuredHeight = dialogView.findViewById<ScrollView>(ViewIds.time_sceollbar).measuredHeight
            if (measuredHeight > maxHeight) {
                params.height = maxHeight
            }
        }
        val settingPref =
            context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        // If the key has never been saved, the field shows 0.
        dialogView.findViewById<EditText>(ViewIds.cycle_runin).setText(settingPref.getInt("cycle_runin", 0).toString())
        val dissmissBtn = dialogView.findViewById<Button>(ViewIds.easy_cancel)
        dissmissBtn.setOnClickListener(DismissClickListener(dialog))
        val saveButton = dialogView.findViewById<Button>(ViewIds.easy_save)
        saveButton.setOnClickListener(object : View.OnClickListener{
            @SuppressLint("CommitPrefEdits", "CutPasteId")
            override fun onClick(view: View?) {

                    val inputCycle = dialogView.findViewById<EditText>(ViewIds.cycle_runin)
                    // A blank field is stored as 0, as is other non-integer text; a value above
                    // 2147483647 is stored as 2147483647.
                    if (inputCycle.text.isBlank() || inputCycle.text.isEmpty()) {
                        dialogView.findViewById<EditText>(ViewIds.cycle_runin).setText("0")
                    }
                val editor =
                    context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                        .edit()
                editor.putInt("cycle_runin", dialogView.findViewById<EditText>(ViewIds.cycle_runin).text.toString().toIntClamped())
                // commit writes to storage before returning, rather than in the background as
                // apply would.
                editor.commit()
                // Both broadcasts reach only receivers registered with LocalBroadcastManager in
                // this process for the "MyMessage" and "MyMessageKarta" actions.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("MyMessage").putExtra("message", "load")
                )
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("MyMessageKarta").putExtra("message", "karta")
                )
                dialog.dismiss()
            }
        })
    }
}

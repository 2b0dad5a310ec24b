/*
 * Shows, on construction, a dialog whose spinner of language names opens a translation project
 * link for the chosen language in another app. Two parallel lists are kept: spinnerArray supplies
 * the spinner's labels and spinnerArrayUrl the link at the same index, so both must keep the same
 * length and order. Index 0 is a placeholder prompt, and choosing it and pressing save only
 * changes the title and leaves the dialog open. Any other choice starts an ACTION_VIEW activity
 * and closes the dialog. Cancel closes it without doing anything.
 */
package com.melrino.tools.autoclicker.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melrino.tools.autoclicker.R
import com.melrino.tools.autoclicker.ViewIds

class TranslateDialog(private val context:Context) {
    /**
     * Closes the given dialog on click; it is attached to the cancel button.
     */
    private class DismissClickListener(dialog: AlertDialog) : View.OnClickListener {
        private val dialog = dialog
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
    init {
        val dialogView = View.inflate(context, R.layout.translate_page, null)
        val dialog = AlertDialog.Builder(context).create()
        // Labels in spinner order; index 0, "Language", is a prompt rather than a choice, and the
        // last entry invites adding a new language.
        val spinnerArray: ArrayList<String> = ArrayList()
        spinnerArray.add("Language")
        spinnerArray.add("العربية")
        spinnerArray.add("Français")
        spinnerArray.add("Deutsche")
        spinnerArray.add("हिन्दी")
        spinnerArray.add("日本語")
        spinnerArray.add("한국어")
        spinnerArray.add("فارسی")
        spinnerArray.add("Polskie")
        spinnerArray.add("português")
        spinnerArray.add("русский")
        spinnerArray.add("Español")
        spinnerArray.add("Türk")
        spinnerArray.add("український")
        spinnerArray.add("Tiếng Việt ")
        spinnerArray.add("Add Language")
        // Translation project links, one per entry of spinnerArray
        val spinnerArrayUrl: ArrayList<String> = ArrayList()
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_1")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_2")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_3")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_4")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_5")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_6")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_7")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_8")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_9")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_10")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_11")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_12")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_13")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_14")
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_15")
        // There are sixteen links for sixteen labels; the last, for "Add Language", repeats the
        // first link, which index 0 never opens.
        spinnerArrayUrl.add("https://poeditor.com/join/project/PROJECT_ID_1")


        // Passing one layout resource makes simple_spinner_dropdown_item serve both the closed
        // spinner and its dropdown rows.
        val spinnerArrayAdapter: ArrayAdapter<String> = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            spinnerArray
        )

        val spinnerObject = dialogView.findViewById<Spinner>(ViewIds.spinner)
        spinnerObject.adapter = spinnerArrayAdapter
        // Starting at the prompt means the user must pick a language before save does anything.
        dialogView.findViewById<Spinner>(ViewIds.spinner).setSelection(0)
        dialog.setView(dialogView)
        dialog.show()
        dialogView.findViewById<Button>(ViewIds.easy_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // The Intent is built before the placeholder check, and positions come from
                    // the same-length adapter, so the lookup stays in range; for example, position
                    // 3 ("Deutsche") opens the fourth link.
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(spinnerArrayUrl[dialogView.findViewById<Spinner>(ViewIds.spinner).selectedItemPosition]))
                    if(dialogView.findViewById<Spinner>(ViewIds.spinner).selectedItemPosition ==0)
                    {
                        // Returning here skips dismiss, so the dialog stays open with the prompt
                        // shown in its title.
                        dialogView.findViewById<TextView>(ViewIds.title_translate).text = "Please select a language"
                        return
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                    // Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                } catch (exce: ActivityNotFoundException) {

                }
                dialog.dismiss()

            }
        })
        dialogView.findViewById<Button>(ViewIds.easy_cancel).setOnClickListener(DismissClickListener(dialog))
    }
}

package com.melrino.tools.autoclicker.service

import android.view.View
import android.widget.TextView
import com.melrino.tools.autoclicker.R
import kotlin.jvm.internal.Ref

/**
 * Reads the index from the label, for example "S3" gives 3. Any other non-digit text makes toInt()
 * throw.
 */
internal class IndexApplier(private val service: FloatingClickService, private val tviewstart: Ref.ObjectRef<View>) : () -> Unit {
    override fun invoke() {
        // The index label reads "S<n>"; drop the prefix to get the number.
        FloatingClickService.setSelectedIndex(
            service,
            tviewstart.element.findViewById<TextView>(R.id.tv_index).text.toString().replace("S", "").toInt()
        )
    }
}

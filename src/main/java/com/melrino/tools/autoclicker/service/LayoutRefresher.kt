/*
 * Reapplies the layout params in tparamsstart to the view in tviewstart through the service's
 * window manager, reading both holders only when invoked.
 */
package com.melrino.tools.autoclicker.service

import android.view.View
import android.view.WindowManager
import kotlin.jvm.internal.Ref

internal class LayoutRefresher(private val service: FloatingClickService, private val tviewstart: Ref.ObjectRef<View>, private val tparamsstart: Ref.ObjectRef<WindowManager.LayoutParams>) : () -> Unit {
    override fun invoke() {
        FloatingClickService.getWindowManager(service)
            .updateViewLayout(tviewstart.element, tparamsstart.element)
    }
}

/*
 * Forwards every click, from whatever view, to FloatingClickService.handleViewClick for its
 * service.
 */
package com.melrino.tools.autoclicker.service

import android.view.View

internal class ServiceClickListener(private val service: FloatingClickService) : View.OnClickListener {
    override fun onClick(v: View?) {
        FloatingClickService.handleViewClick(service)
    }
}

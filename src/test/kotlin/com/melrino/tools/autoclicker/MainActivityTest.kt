package com.melrino.tools.autoclicker

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun startFillsTheMainPageFromTheDefaults() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertEquals("500", activity.findViewById<TextView>(ViewIds.inNumber).text.toString())
    assertTrue(activity.findViewById<RadioButton>(ViewIds.radio_button_2).isChecked)
    assertEquals(17, activity.findViewById<LinearLayout>(ViewIds.control_layout).childCount)
  }
}

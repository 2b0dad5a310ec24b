package com.melrino.tools.autoclicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start (see the README): launches the manifest's launcher activity, lets it settle and
 * saves a screenshot of its window to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1900dp")
class StartApp {
  @Test
  fun start() {
    val context = RuntimeEnvironment.getApplication()
    // Fails here when the manifest declares no launcher activity, since getLaunchIntentForPackage
    // then returns null.
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
    val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get()
    // Runs the work that setup() left posted on the main looper, so the window is laid out before
    // it is drawn.
    ShadowLooper.idleMainLooper()
    val decor = activity.window.decorView
    // createBitmap throws on a zero width or height, so the decor view must already be measured to
    // the configured screen size.
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    val file = File("target/screenshot.png").absoluteFile
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: $file")
  }
}

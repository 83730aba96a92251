package com.vellalia.bbmt.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.TestApp
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The program's start under Robolectric, its host here (not a test): Robolectric creates the application, which runs
 * MainApplication's own start (TestApp; where the start stops at a hidden string, that is printed and the run goes
 * on), this starts the launcher activity of the manifest (or the one named by -Dstart.activity), idles the
 * main looper, and follows the screens the app opens. Each screen reached is printed with its visible texts and
 * views, and drawn to target/screens/<n>-<name>.png. A dialog on top (e.g. the consent page) is printed too and
 * answered with its positive button, or its negative one with -Dstart.answer=decline.
 *
 *     mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.activity=<class>]
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val screensDir = File("target/screens").apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("== application: ${app.javaClass.name} running MainApplication's start")
        TestApp.startError?.let { println("   start stopped: ${it.javaClass.name}: ${it.message}") }
        val launcher = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)?.component?.className
            ?: error("no launcher activity in the manifest")
        var intent: Intent? = Intent().setClassName(app, launcher)
        val maxScreens = (System.getProperty("start.screens") ?: "6").toInt()
        var screens = 0
        while (intent != null && screens < maxScreens) {
            screens++
            val activity = launch(intent) ?: break
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
            if (intent == null) println("== no further screen opened")
        }
    }

    private fun launch(intent: Intent): Activity? {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("\n== screen: ${cls.name}")
        val controller = try {
            Robolectric.buildActivity(cls, intent).setup()
        } catch (e: Throwable) {
            println("   stopped: ${e.javaClass.name}: ${e.message}")
            e.cause?.let { println("   cause: ${it.javaClass.name}: ${it.message}") }
            return null
        }
        val activity = controller.get()
        idle()
        show(activity.window.decorView, activity.javaClass.simpleName)
        answerDialogs()
        idle()
        if (activity.isFinishing) println("   (finished)")
        return activity
    }

    private fun answerDialogs() {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return
        if (!dialog.isShowing) return
        show(dialog.window!!.decorView, "dialog")
        val decline = System.getProperty("start.answer") == "decline"
        val which = if (decline) android.content.DialogInterface.BUTTON_NEGATIVE else android.content.DialogInterface.BUTTON_POSITIVE
        val button = (dialog as? android.app.AlertDialog)?.getButton(which)
            ?: (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(which)
        if (button != null) {
            println("   answered: ${button.text}")
            button.performClick()
        }
    }

    private fun idle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun show(root: View, name: String) {
        describe(root, "   ")
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        try {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            root.draw(canvas)
            val file = File(screensDir, "${++shot}-$name.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   picture: ${file.path}")
        } catch (e: Throwable) {
            println("   no picture: ${e.message}")
        }
    }

    private fun describe(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) try {
            "#" + view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            ""
        } else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        if (id.isNotEmpty() || text.isNotEmpty() || view !is ViewGroup) {
            println("$indent${view.javaClass.simpleName}$id$text")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) describe(view.getChildAt(i), "$indent  ")
        }
    }
}

/*
 * Runs the launch as one test. It resolves the target class, starts it the way its kind needs,
 * idles the looper for a fixed time, then draws the activity window and any showing dialog window
 * into one bitmap, writes it out and prints each window's visible texts.
 */
package cn.callerio.news

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.ui.homearticle.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README): launches the app in Robolectric against the backend stand-in, as
 * `am start` does on a device. -Dstart names what to open: nothing for HomeActivity, or the simple
 * or full name of an activity, a fragment (hosted in MoreActivity) or a dialog; -Dtab picks the
 * home tab (the launch extra "tabPosition"). It saves target/screenshot.png and prints the texts on
 * screen.
 */
@RunWith(NewsTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // A blank property, or the literal text null, falls back to HomeActivity.
        val target = System.getProperty("start").orEmpty().let { if (it.isBlank() || it == "null") HomeActivity::class.java.name else it }
        val cls = findClass(target)
        // Order matters: DialogFragment is checked before Fragment because it is also a Fragment.
        // It is shown over HomeActivity and needs a no-argument constructor.
        val activity: Activity = when {
            Activity::class.java.isAssignableFrom(cls) -> launch(Intent(appContext(), cls)
                .putExtra("tabPosition", System.getProperty("tab").orEmpty().toIntOrNull() ?: 0))
            DialogFragment::class.java.isAssignableFrom(cls) -> (launch(Intent(appContext(), HomeActivity::class.java)) as FragmentActivity).also {
                (cls.getDeclaredConstructor().newInstance() as DialogFragment).show(it.supportFragmentManager, "start")
            }
            Fragment::class.java.isAssignableFrom(cls) -> launch(Intent(appContext(), MoreActivity::class.java)
                .putExtra("fragment", cls.name))
            // A plain Dialog is built with its first one-argument constructor, given the launched
            // activity as its Context.
            Dialog::class.java.isAssignableFrom(cls) -> launch(Intent(appContext(), HomeActivity::class.java)).also {
                (cls.constructors.first { c -> c.parameterCount == 1 }.newInstance(it) as Dialog).show()
            }
            else -> error("$target is no activity, fragment or dialog")
        }
        // The condition never holds, so this always idles the main looper for the full 3000 ms,
        // letting server answers arrive.
        waitUntil(3000) { false }
        // The dialog window is added only while it is showing. The activity window is always
        // first, so it sets the bitmap size.
        val windows = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        val root = windows.first()
        // At least 1x1, since a bitmap can't have a zero dimension.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { drawWindow(canvas, it) }
        val file = File("target/screenshot.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.name}" + (ShadowDialog.getLatestDialog()?.let { " + ${it.javaClass.name}" } ?: ""))
        windows.forEach { w -> shownTexts(w).forEach { println("  $it") } }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun drawWindow(canvas: Canvas, view: View) {
        // Each window is shifted to its screen position, so a dialog lands where it sits over the
        // activity.
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        canvas.save()
        canvas.translate(location[0].toFloat(), location[1].toFloat())
        view.draw(canvas)
        canvas.restore()
    }

    private fun appContext() = MyApp.getAppContext()

    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun findClass(name: String): Class<*> {
        if (name.contains('.')) return Class.forName(name)
        // A simple name is found by scanning the compiled class files; if two packages share the
        // name, the first one found wins.
        val file = File("target/classes").walkTopDown().firstOrNull { it.name == "$name.class" }
            ?: error("no class named $name")
        // The path relative to target/classes becomes the qualified name, e.g. a/b/C.class gives
        // a.b.C.
        return Class.forName(file.relativeTo(File("target/classes")).path.removeSuffix(".class").replace(File.separatorChar, '.'))
    }
}

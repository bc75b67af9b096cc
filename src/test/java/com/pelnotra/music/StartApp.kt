package com.pelnotra.music

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.providers.media.MediaProvider
import com.pelnotra.music.data.settings.PreferenceHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): the app from its launcher over the audio files in -Dmusic.dir (default: the
 * test data in src/test/resources/music), with the grid home when -Dmusic.grid=true; writes the screen it
 * reaches to target/start.png and its texts to target/start.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    @Test
    fun start() {
        val view = start(File(System.getProperty("music.dir") ?: "src/test/resources/music"),
            System.getProperty("music.grid") == "true").window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start.txt").writeText(texts(view).joinToString("\n", postfix = "\n"))
    }

    companion object {
        /** Registers the MediaStore stand-in over [folder], launches the launcher, allows the storage request
         *  and returns the activity it opens once the scan is done and the lists are loaded. */
        fun start(folder: File, grid: Boolean = false): Activity {
            // The folder must be set before the provider is registered under the "media"
            // authority.
            MediaProvider.folder = folder
            Robolectric.setupContentProvider(MediaProvider::class.java, "media")
            val app = RuntimeEnvironment.getApplication()
            // Written before launch so the home reads the grid setting.
            PreferenceHelper.put("Is_Main_Grid_View", grid, app)
            val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            // If the splash asked for permissions, all are granted and the result is delivered.
            // The all-zero IntArray means PERMISSION_GRANTED for each.
            shadowOf(splash).lastRequestedPermission?.let {
                shadowOf(app).grantPermissions(*it.requestedPermissions)
                splash.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size))
            }
            var next: Intent? = null
            // Drains started intents, skipping any without a component, until one names an
            // activity.
            idle { next = generateSequence { shadowOf(splash).nextStartedActivity }.firstOrNull { it.component != null }; next != null }
            val home = launch(next ?: error("the launcher opened nothing"))
            var last = ""
            var same = 0
            // The home counts as loaded once its texts stay unchanged for five rounds in a row.
            idle { val now = texts(home.window.decorView).toString(); same = if (now == last) same + 1 else 0; last = now; same == 5 }
            // the install tutorial: each target is tapped as a user would
            idle {
                val decor = home.window.decorView as ViewGroup
                // The tutorial view is matched by simple class name among the decor's direct
                // children.
                val tap = (0 until decor.childCount).map(decor::getChildAt).firstOrNull { it.javaClass.simpleName == "TapTargetView" }
                tap?.let { v ->
                    val r = v.javaClass.getDeclaredField("targetBounds").apply { isAccessible = true }.get(v) as Rect
                    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, r.exactCenterX(), r.exactCenterY(), 0))
                }
                // Repeats until no tutorial view remains, since each tap may bring up the next
                // one.
                tap == null
            }
            return home
        }

        private fun launch(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

        /** Runs the main looper (the scan and the lists load on background threads) until [done], 20 s at most. */
        private fun idle(done: () -> Boolean) {
            // On timeout it returns without failing. Callers then go on with whatever state was
            // reached.
            val end = System.currentTimeMillis() + 20000
            do {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            } while (!done() && System.currentTimeMillis() < end)
        }

        fun texts(v: View): List<String> = when {
            // Hidden views contribute nothing and blank texts are dropped. Order is depth-first
            // over the children.
            !v.isShown -> emptyList()
            v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
    }
}

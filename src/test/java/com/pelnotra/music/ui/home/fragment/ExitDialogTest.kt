/*
 * Starts the app over the test music folder, presses back on the home activity and runs pending
 * work. It then expects exactly one ExitDialogFragment to be showing while the activity is still
 * open, and expects a click on the dialog's exit text to finish the activity.
 */
package com.pelnotra.music.ui.home.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.pelnotra.music.StartApp
import com.pelnotra.music.databinding.ActionDialogBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Back on Home asks a non-pro user through the exit dialog, whose exit text closes the app. */
@RunWith(RobolectricTestRunner::class)
class ExitDialogTest {
    @Test
    fun backOnHomeShowsTheExitDialog() {
        val home = StartApp.start(File("src/test/resources/music")) as AppCompatActivity
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<ExitDialogFragment>().single()
        assertTrue(!home.isFinishing && dialog.dialog!!.isShowing)
        DataBindingUtil.bind<ActionDialogBinding>(dialog.requireView())!!.exitText.performClick()
        assertTrue(home.isFinishing)
    }
}

/*
 * Walks the fonts array by index, saving each index as the FONT_TYPE preference and reading the
 * font name back through FontUtils. It then checks that each name has Regular, Medium and Bold
 * files in assets that load as typefaces.
 */
package com.pelnotra.music.ui.settings

import android.app.Application
import com.jvan.music.player.R
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.util.FontUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every font the picker lists loads from assets in the three weights FontHelper asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsToolsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun eachListedFontLoadsFromAssets() {
        val fonts = app.resources.getStringArray(R.array.fonts)
        val names = fonts.indices.map {
            // The name follows the stored index, so index 1 gives "Roboto".
            PreferenceHelper.putInt(PreferenceHelper.FONT_TYPE, it, app)
            FontUtils.getFontName(app)
        }
        assertEquals(listOf("Ubuntu", "Roboto", "Lato", "Open Sans"), names)
        for (name in names) for (weight in listOf("Regular", "Medium", "Bold")) {
            // A missing file throws here first; the font name is the message if loadTypeface
            // returns null.
            app.assets.open("fonts/$name-$weight.ttf").close()
            assertNotNull(name, FontUtils.loadTypeface("fonts/$name-$weight.ttf", app))
        }
    }
}

/*
 * Robolectric tests that launch the app over the test music folder and check the texts visible on
 * the home screen. The tabbed test then moves the view pager to three further tabs and reads each
 * page fragment's view. The grid test pairs each visible text with the one after it to match tile
 * labels to counts.
 */
package com.pelnotra.music

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.pelnotra.music.songlist.TypePagerAdapter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AppStartTest {
    private val music = File("src/test/resources/music")

    private fun pager(v: View): ViewPager? = v as? ViewPager
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pager(g.getChildAt(it)) } }

    @Test
    fun theLauncherScansAndOpensTheTabbedHomeWithTheSongsOnTheFirstTab() {
        val home = StartApp.start(music).window.decorView
        val texts = StartApp.texts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Songs", "Recently played", "Albums", "Alpha", "Beta", "Gamma")))
        // genres, playlists and folders tabs
        val pager = pager(home)!!
        for ((tab, shown) in listOf(4 to listOf("Jazz", "Pop"), 5 to listOf("Mix"), 8 to listOf("music"))) {
            pager.currentItem = tab
            // The test sleeps and idles the main looper ten times so the page's background loading
            // can post its lists before the texts are read.
            repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
            val page = StartApp.texts((pager.adapter as TypePagerAdapter).getItem(tab).requireView())
            assertTrue(page.toString(), page.containsAll(shown))
        }
    }

    @Test
    fun theGridHomeShowsTheLibraryTiles() {
        val texts = StartApp.texts(StartApp.start(music, grid = true).window.decorView)
        // each tile: its label, then its count
        assertTrue(texts.toString(), texts.zipWithNext().containsAll(listOf("Tracks" to "3  Songs", "Albums" to "2  Albums",
            "Artists" to "2  Artists", "Genres" to "2  Genres", "Playlists" to "1  Playlists")))
    }
}

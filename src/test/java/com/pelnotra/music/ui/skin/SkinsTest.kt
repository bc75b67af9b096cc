/*
 * Opens each of nine skins the way a user would and checks each against the same shared playback
 * state. TestLibrary sets up a two-song queue, and each skin is picked from the SkinsFragment grid
 * and then opened through the bottom player's first child. The test builds whatever activity that
 * started intent names, then checks the title shown, the layout, a long press on next, and a few
 * checks for single skins. The app's started-activity and started-service queues are read in
 * order, so they are drained before each action whose result is then inspected. After the loop,
 * the last skin's next and repeat buttons are checked against PlayerController's index and repeat
 * mode.
 */
package com.pelnotra.music.ui.skin

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.graphics.Rect
import android.media.RingtoneManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.android.providers.media.MediaProvider
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.databinding.ActivitySecondSkinBinding
import com.pelnotra.music.databinding.ListDialogBinding
import com.pelnotra.music.equalizer.fragment.EqualizerFragment
import com.pelnotra.music.equalizer.fragment.SkinsFragment
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.ui.custom.BottomPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.pelnotra.music.TestLibrary
import com.pelnotra.music.TestLibrary.song
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Jobs 5, 6, 18: each skin picked in Settings opens from the bottom player on the playing song, and its controls drive the service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp")
class SkinsTest {
    /**
     * Serves as the context for preferences and holds the queues of started activities and
     * services that the test reads.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Runs the main looper 50 times with a 10 ms sleep between runs, so work posted from other
     * threads during that time also gets run.
     */
    private fun idle() {
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    private fun shows(view: View, text: String): Boolean = find(view, text) != null

    /**
     * Depth-first search in child index order that returns the first TextView whose whole text
     * equals the given string, or null if there is none.
     */
    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The screen's own controls (not a list's rows), as a user sees them. */
    private fun controls(view: View): List<View> = when {
        // A hidden view hides its whole subtree, so none of its controls are checked.
        !view.isShown -> emptyList()
        // List rows are skipped, so rows that repeat layout are not compared with each other.
        view is RecyclerView || view is AdapterView<*> -> emptyList()
        // A clickable group that has an id counts as a control, and its children are still
        // searched. Controls need an id because the checks name them through getResourceEntryName.
        view is ViewGroup -> (if (view.isClickable && view.id != View.NO_ID) listOf(view) else emptyList()) +
            (0 until view.childCount).flatMap { controls(view.getChildAt(it)) }
        view.isClickable && view.id != View.NO_ID -> listOf(view)
        else -> emptyList()
    }

    /**
     * Window coordinates, for example a 100x50 view at (10, 20) gives Rect(10, 20, 110, 70).
     */
    private fun bounds(view: View) = IntArray(2).let { view.getLocationInWindow(it); Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** Looked at once: every control has a size, lies on the screen, shows its art and covers no other control. */
    private fun assertLooksRight(pos: Int, activity: Activity) {
        // The content area is the screen that every control must fit inside.
        val screen = bounds(activity.findViewById<View>(android.R.id.content)!!)
        val shown = controls(activity.findViewById<View>(android.R.id.content)!!)
        assertTrue("skin $pos shows controls", shown.size >= 3)
        for (v in shown) {
            val name = "skin $pos: ${activity.resources.getResourceEntryName(v.id)}"
            val r = bounds(v)
            assertTrue("$name has a size", r.width() > 0 && r.height() > 0)
            assertTrue("$name lies on the screen", screen.contains(r))
            if (v is ImageView) assertTrue("$name shows its art", v.drawable != null)
            // Nested pairs are skipped because a parent's box contains its child's.
            // Rect.intersects ignores edges that only touch, so (0,0,10,10) and (10,0,20,10) pass.
            for (o in shown) if (o !== v && !o.isAncestorOf(v) && !v.isAncestorOf(o))
                assertTrue("$name covers ${activity.resources.getResourceEntryName(o.id)}", !Rect.intersects(r, bounds(o)))
        }
    }

    /**
     * Walks the parent chain from v's parent up to the root and is true if this view is on it.
     */
    private fun View.isAncestorOf(v: View): Boolean = generateSequence(v.parent) { it.parent }.any { it === this }

    @Test
    fun eachSkinOpensOnThePlayingSongAndNextAndRepeatChangeTheNextSong() {
        // Alpha is marked as a favourite so the Simple skin's heart has a checked state to show.
        TestLibrary.playing(listOf(song(1, "Alpha").apply { isFavorite = true }, song(2, "Beta")))

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val skins = SkinsFragment()
        // commitNow ensures the fragment's view exists before it is bound below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, skins).commitNow()
        idle()
        // Binds the view the fragment already created, to reach its grid.
        val grid = DataBindingUtil.bind<ListDialogBinding>(skins.requireView())!!.listView
        val bottomPlayer = BottomPlayerView(host)
        var last: Activity? = null
        // Grid positions 0 to 8, one for each skin.
        for (pos in 0..8) {
            // Scrolling first makes sure a view holder is bound at pos, because
            // findViewHolderForAdapterPosition returns null for unbound rows.
            grid.scrollToPosition(pos)
            idle()
            grid.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            // The default of -1 makes the check fail if the click stored nothing.
            assertEquals(pos, PreferenceHelper.getInt("skin_pos", -1, app))
            bottomPlayer.getChildAt(0).performClick()
            val intent = shadowOf(app).nextStartedActivity
            // The activity class is taken from the intent, so whichever activity the stored
            // position leads to is built with the same extras.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            idle()
            assertTrue("skin $pos shows the playing song", shows(activity.window.decorView, "Alpha"))
            assertLooksRight(pos, activity)
            while (shadowOf(app).nextStartedService != null) { } // a long press on next fast-forwards
            // performLongClick is true only if a listener consumed the long press.
            assertTrue("skin $pos long press", activity.findViewById<View>(R.id.next)!!.performLongClick())
            assertEquals("FAST_FORWARD", shadowOf(app).nextStartedService.action)
            if (pos == 0) { // the Simple skin's heart shows Alpha as a favourite, its play button pause while playing
                val simple = ReflectionHelpers.getField<ActivitySecondSkinBinding>(activity, "binding")
                assertTrue(simple.favoriteButton.isChecked)
                assertEquals(R.drawable.ic_pause, shadowOf(simple.playButton.drawable).createdFromResId)
            }
            if (pos == 5) { // the black-white skin's queue button opens the equalizer (SkinBaseActivity.openEqualizer)
                activity.findViewById<View>(R.id.queue)!!.performClick()
                idle()
                val shown = (activity as AppCompatActivity).supportFragmentManager.findFragmentById(android.R.id.content)
                assertTrue("skin 5 opens the equalizer", shown is EqualizerFragment && shown.view != null)
            }
            val fm = (activity as AppCompatActivity).supportFragmentManager
            // Opens the More sheet, finds the label in the sheet's view and clicks the label's
            // parent row.
            val row = { label: String ->
                activity.findViewById<View>(R.id.moreOption)!!.performClick()
                idle()
                (find(fm.findFragmentByTag(MoreOptionsSheet::class.java.name)!!.requireView(), label)!!.parent as View).performClick()
                idle()
            }
            if (pos == 3) { // the wave skin's ringtone dialog: Cancel sets no ringtone and opens nothing
                // Registers MediaProvider under the "media" authority so MediaStore and ringtone
                // calls have a provider to reach.
                Robolectric.setupContentProvider(MediaProvider::class.java, "media")
                row("Set as ringtone")
                // Drains started activities, so the check after Cancel sees only what Cancel
                // itself starts.
                while (shadowOf(activity).nextStartedActivity != null) { }
                find(ShadowDialog.getLatestDialog().window!!.decorView, "Cancel")!!.performClick()
                assertEquals(null, shadowOf(activity).nextStartedActivity)
                assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE))
            }
            if (pos == 8) { // the cassette skin's More sheet: add to playlist (none yet) asks for a new one; ringtone sets the playing song
                row("Add to playlist")
                // The playlist dialog is found by the tag "PlaylistEditDialog" once its view
                // exists.
                TestLibrary.waitFor { fm.findFragmentByTag("PlaylistEditDialog")?.view != null }
                // Granted before the ringtone row, which writes the system ringtone setting.
                shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS)
                Robolectric.setupContentProvider(MediaProvider::class.java, "media")
                row("Set as ringtone")
                find(ShadowDialog.getLatestDialog().window!!.decorView, "OK")!!.performClick()
                // removeId drops the stored URI's trailing id, leaving the collection URI for the
                // playing song's path to compare against.
                assertEquals(MediaStore.Audio.Media.getContentUriForPath(PlayerController.currentSong!!.path),
                    ContentUris.removeId(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE)!!))
            }
            // The last skin opened (pos 8) is reused for the next and repeat checks after the
            // loop.
            last = activity
        }

        // Drains earlier service starts so the next one read comes from this click.
        while (shadowOf(app).nextStartedService != null) { }
        last!!.findViewById<View>(R.id.next)!!.performClick()
        idle()
        // With Alpha playing, next starts the service with ACTION_INIT and Beta as the SongToPlay
        // extra.
        val init = shadowOf(app).nextStartedService
        assertEquals("ACTION_INIT", init.action)
        assertEquals("Beta", (init.getSerializableExtra("SongToPlay") as Song).title)

        // on the last song, repeat off (3) -> one (1) -> all (2): next wraps to the first song
        PlayerController.index = 1
        // Index 1 is the last of the two songs, and repeat starts at mode 3.
        PlayerController.repeatMode = 3
        // Each click moves the repeat mode one step.
        repeat(2) { last.findViewById<View>(R.id.repeat)!!.performClick() }
        assertEquals(2, PlayerController.repeatMode)
        // With repeat set to all, next from the last song sends Alpha.
        last.findViewById<View>(R.id.next)!!.performClick()
        idle()
        assertEquals("Alpha", (shadowOf(app).nextStartedService.getSerializableExtra("SongToPlay") as Song).title)
    }
}

/*
 * Each test builds its own host, either a bare AppCompatActivity or the real Settings or Home
 * activity, and drives one settings feature through its views. It then checks what reached the
 * system: a scheduled alarm and the service start it causes, the Equalizer inside MusicService, a
 * theme callback, the locale or typeface Home picks up, and the actions drive mode sends. Service
 * starts are read from Robolectric's queue of started services, and they are replayed into a
 * service built by the test where that service has to act on them.
 */
package com.pelnotra.music.ui.settings

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.media.audiofx.Equalizer
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jvan.music.player.R
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.pelnotra.music.equalizer.fragment.DriveModeFragment
import com.pelnotra.music.ui.settings.activity.SettingsActivity
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.databinding.EqualizerBinding2
import com.pelnotra.music.databinding.SeekBarSwitchBinding
import com.pelnotra.music.equalizer.fragment.AppLanguageFragment
import com.pelnotra.music.equalizer.fragment.EqualizerFragment
import com.pelnotra.music.equalizer.fragment.SleepTimerFragment
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.ui.home.activity.HomeActivity
import com.pelnotra.music.ui.settings.themes.ThemeAdapter
import com.pelnotra.music.util.FontUtils
import com.pelnotra.music.util.setFontType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.pelnotra.music.TestLibrary
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.Locale

/** Settings jobs 19-22 and drive mode (25). */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Returns a fresh, fully set-up activity on every call, so the fragments in different steps
     * never share a host.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun oneMinuteSleepTimerStopsTheService() {
        val fragment = SleepTimerFragment()
        fragment.show(activity().supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DataBindingUtil.bind<SeekBarSwitchBinding>(fragment.requireView())!!
        // Progress 1 with the switch on stands for the one-minute timer named by the test; the
        // alarm is read after the maxText click.
        binding.seekBar.progress = 1
        binding.toggleSwitch.isChecked = true
        binding.maxText.performClick()

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The alarm must fall 55 to 60 seconds ahead: one minute from when it was set, minus the
        // time the test has taken since then.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 55_000..60_000)
        // Fires the alarm's PendingIntent directly instead of advancing the clock.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val stop = shadowOf(app).nextStartedService
        assertEquals(MusicService.TIMER_DESTROY_MUSIC, stop.action)
        // With a default of true, this passes only if the flag was stored as false when the alarm
        // fired.
        assertFalse(PreferenceHelper.getBoolean("IS_TIMER_SET", true, app))

        // The service built from that intent gets six seconds of looper time and is then expected
        // to have stopped itself.
        val service = Robolectric.buildService(MusicService::class.java, stop).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun equalizerBandChangeReachesTheServiceEqualizer() {
        // The shadow player only accepts sources it has media info for; this entry gives the path
        // a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/t.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val song = Song(1, "t", "a", "/music/t.mp3", 1000, "b", 0, 0, 0, 0, "t.mp3", 0)
        val service = Robolectric.buildService(MusicService::class.java,
            Intent(app, MusicService::class.java).setAction(MusicService.ACTION_INIT).putExtra("SongToPlay", song))
            .create().startCommand(0, 1)

        val activity = activity()
        val container = FrameLayout(activity).apply { id = R.id.fragment_container }
        activity.setContentView(container)
        val fragment = EqualizerFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        val binding = DataBindingUtil.bind<EqualizerBinding2>(fragment.requireView())!!
        binding.equalizerSwitch.isChecked = true
        val bar = binding.seekBar1
        // a quarter of the way up the -15..+15 dB bar
        bar.progress = bar.max / 4
        // Setting progress in code does not count as a user change, so the listener is called the
        // way a drag would call it, with fromUser true, followed by the release.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, bar.progress, true)
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)

        // Every queued service start, including the fragment's, is replayed into the running
        // service under start id 2.
        generateSequence { shadowOf(app).nextStartedService }.forEach {
            service.withIntent(it).startCommand(0, 2)
        }
        // SDK 35's AudioEffect setup escapes ShadowAudioEffect's list, so the service's own field is read.
        val eq = ReflectionHelpers.getField<Equalizer>(service.get(), "equalizer")
        assertTrue(eq.enabled)
        // -750 millibels is -7.5 dB, which is -15 dB plus a quarter of the 30 dB span.
        assertEquals(-750, eq.getBandLevel(0).toInt())
        // opened again, the bar stands where it was left
        val again = EqualizerFragment()
        activity.supportFragmentManager.beginTransaction().replace(container.id, again).commitNow()
        // A new fragment must read back the stored band position rather than show a default.
        assertEquals(bar.max / 4, DataBindingUtil.bind<EqualizerBinding2>(again.requireView())!!.seekBar1.progress)
    }

    @Test
    fun lockedThemeStaysLockedWithoutPurchase() {
        var reported: Boolean? = null
        val adapter = ThemeAdapter(object : ThemeAdapter.ThemeClickListener {
            override fun onThemeClicked(pos: Int, isUnlocked: Boolean) { reported = isUnlocked }
        }, "0", false)
        val activity = activity()
        val list = RecyclerView(activity)
        list.layoutManager = GridLayoutManager(list.context, 2)
        list.adapter = adapter
        activity.setContentView(list)
        list.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        // The scroll and idle make sure the holder at position 2 is bound before it is clicked;
        // the callback reports the theme locked, and the selection stays at 0.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(false, reported)
        assertEquals(0, adapter.selectedTheme)
    }

    /**
     * Makes the choice in a throwaway host, then creates a new HomeActivity, which applies the
     * saved language or font as it is created.
     */
    private fun pick(isFont: Boolean, position: Int): HomeActivity {
        val fragment = AppLanguageFragment().apply { arguments = Bundle().apply { putBoolean("is_font", isFont) } }
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.onSelected(position)
        return Robolectric.buildActivity(HomeActivity::class.java).create().get()
    }

    @Test
    fun languageChoiceSetsHomeLocaleAfterRestart() {
        val home = pick(false, 21)
        assertEquals(Locale("de"), home.resources.configuration.locales[0])
        // Only default strings ship, so German falls back to them.
        assertEquals(app.getString(R.string.app_language), home.getString(R.string.app_language))
    }

    @Test
    fun fontChoiceSetsTheTypeface() {
        val home = pick(true, 2)
        val text = AppCompatTextView(home)
        setFontType(text, "medium")
        // assertSame requires the very Typeface instance that FontUtils returns, not merely an
        // equal one.
        assertSame(FontUtils.loadTypeface("fonts/Lato-Medium.ttf", app)!!, text.typeface)
    }

    @Test
    fun driveModeFromSettingsPausesAndSkipsToTheNextSong() {
        TestLibrary.playing(listOf(TestLibrary.song(1, "Alpha"), TestLibrary.song(2, "Beta")))

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rlDriveMode)!!.performClick()
        // Twenty idles, 10 ms apart, give the drive mode fragment and the playing state time to
        // settle.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val drive = settings.supportFragmentManager.fragments.filterIsInstance<DriveModeFragment>().single().requireView()
        // the play/pause button shows pause while playing
        val play = drive.findViewById<ImageView>(R.id.play_pause_image)!!
        assertEquals(R.drawable.ic_drive_mode_pause, shadowOf(play.drawable).createdFromResId)

        // Drains the started-service queue so that the next read sees only what the following
        // click starts.
        while (shadowOf(app).nextStartedService != null) { }
        play.performClick()
        assertEquals(MusicService.ACTION_PAUSE, shadowOf(app).nextStartedService.action)
        drive.findViewById<View>(R.id.play_next)!!.performClick()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val init = shadowOf(app).nextStartedService
        assertEquals(MusicService.ACTION_INIT, init.action)
        assertEquals("Beta", (init.getSerializableExtra("SongToPlay") as Song).title)

        // a long press on previous rewinds; a swipe from left to right plays the previous song
        while (shadowOf(app).nextStartedService != null) { }
        drive.findViewById<View>(R.id.player_prev)!!.performLongClick()
        assertEquals("FAST_BACKWARD", shadowOf(app).nextStartedService.action)
        // through the parent, which sends the up only to a view that took the down
        listOf(MotionEvent.ACTION_DOWN to 0.1f, MotionEvent.ACTION_UP to 0.9f).forEach { (action, x) ->
            (drive.parent as View).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, drive.left + drive.width * x, drive.top + drive.height / 4f, 0))
        }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // The swipe's result is an ACTION_INIT start for the previous song.
        assertEquals(MusicService.ACTION_INIT, shadowOf(app).nextStartedService.action)
    }
}

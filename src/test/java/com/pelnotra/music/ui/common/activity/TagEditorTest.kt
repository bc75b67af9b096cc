package com.pelnotra.music.ui.common.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.EditFormBinding
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TagEditorTest {
    @get:Rule
    val folder = TemporaryFolder()

    // Opens the editor on a tagged MP3 (40 silent MPEG-1 layer III frames), edits, saves, reads the file back.
    private fun editAndSave(title: String): Tag {
        val file = folder.newFile("song.mp3")
        val frame = ByteArray(417).apply { this[0] = -1; this[1] = -5; this[2] = -112 }
        repeat(40) { file.appendBytes(frame) }
        AudioFileIO.read(file).apply { tagOrCreateAndSetDefault.setField(FieldKey.TITLE, "Old title"); commit() }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val song = Song(mediaStoreId = 1, title = "Old title", artist = "", path = file.path, duration = 1000, album = "",
            playListId = 0, type = 0, dateAdded = 0, dateModified = 0, displayName = "song.mp3", lastlyPlayedAt = 0)
        val intent = Intent(app, EditInfoActivity::class.java).putExtra("data", song)
        val activity = Robolectric.buildActivity(EditInfoActivity::class.java, intent).setup().get()
        val binding = DataBindingUtil.bind<EditFormBinding>(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        assertEquals("Old title", binding.inputTitle.text.toString())
        binding.inputTitle.setText(title)
        binding.inputArtist.setText("New artist")
        binding.inputAlbum.setText("New album")
        val save = activity.findViewById<View>(R.id.update)!!
        assertTrue(save.isEnabled) // enabled once something differs from the file's tags
        save.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.path))
        return AudioFileIO.read(file).tag
    }

    @Test
    fun savingWritesTheEditedTagsIntoTheFile() {
        val tag = editAndSave("New title")
        assertEquals("New title", tag.getFirst(FieldKey.TITLE))
        assertEquals("New artist", tag.getFirst(FieldKey.ARTIST))
        assertEquals("New album", tag.getFirst(FieldKey.ALBUM))
    }

    // The code sets whatever the field holds: an empty title is written as an empty title.
    @Test
    fun anEmptyTitleIsWrittenEmpty() {
        val tag = editAndSave("")
        assertEquals("", tag.getFirst(FieldKey.TITLE))
        assertEquals("New artist", tag.getFirst(FieldKey.ARTIST))
    }
}

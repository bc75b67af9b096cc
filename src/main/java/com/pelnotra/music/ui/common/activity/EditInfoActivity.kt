/*
 * Lets the user edit the album, artist, genre, title and artwork of one audio track, or of every
 * track in an album, and write the changes to the files and the media store. The "launch_from"
 * extra chooses the mode: 1 loads the album's songs and album row through the database helper
 * before filling the form, and any other value reads the song's file at once with jaudiotagger.
 * Text watchers and the image picker drive updateSaveButton. The update button shows a loader and
 * later calls saveChanges. Files are written in place, or through a Storage Access Framework tree
 * URI when they sit on an SD card, and a media scan then reports success and resyncs the app
 * database. The file, audioFile, tag and processing fields are shared mutable state between the UI
 * thread, background threads and database callbacks.
 */
package com.pelnotra.music.ui.common.activity

import android.Manifest
import android.annotation.TargetApi
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.documentfile.provider.DocumentFile
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputEditText
import com.jvan.music.player.R
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.items.UnsupportedCharInputFilter
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.databinding.EditFormBinding
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.StreamUtils
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.concurrent.thread
import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.audio.generic.Utils
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.Tag
import org.jaudiotagger.tag.TagOptionSingleton
import org.jaudiotagger.tag.id3.AbstractID3v2Tag
import org.jaudiotagger.tag.id3.ID3v22Tag
import org.jaudiotagger.tag.id3.ID3v23Tag
import org.jaudiotagger.tag.id3.valuepair.ImageFormats
import org.jaudiotagger.tag.images.AndroidArtwork
import org.jaudiotagger.tag.reference.ID3V2Version
import org.jaudiotagger.tag.reference.PictureTypes

class EditInfoActivity : BaseActivity(), View.OnClickListener {
    private var binding: EditFormBinding? = null
    private var song: Song? = null
    /**
     * 1 selects album mode, and any other value, including the default 0, selects single-track
     * mode.
     */
    private var launchSource = 0
    /**
     * Decoded from the picked image on a background thread; album mode compresses it into the
     * album-art provider.
     */
    private var albumBitmap: Bitmap? = null
    /**
     * file, audioFile and tag describe the track being edited; in album mode loadAlbumTracksTags
     * overwrites all three for each track in turn.
     */
    private var file: File? = null
    private var audioFile: AudioFile? = null
    private var tag: Tag? = null
    /**
     * Set when an image is picked; the album-mode loop clears it after its last track.
     */
    private var artworkChanged = false
    /**
     * Raw bytes of the picked image, used only to detect the artwork's mime type from its
     * signature.
     */
    private var artworkBytes: ByteArray? = null
    /**
     * Reopened by writeTagFields to read the image data that gets embedded in the tag.
     */
    private var imageUri: Uri? = null
    /**
     * Counts successful SAF writes; album mode finishes the activity once it equals tracks.size.
     */
    private var processedCount = 0
    /**
     * Set by AlbumTracksCallback and used as the artwork source for the album-mode preview.
     */
    private var album: Album? = null
    /**
     * Filled by AlbumTracksCallback; the album-mode save loop iterates over it.
     */
    private var tracks: ArrayList<Song> = ArrayList()

    // False while a save is running, true otherwise.
    private var processing = true

    /**
     * One watcher is shared by every input, so any edit re-evaluates whether the save control is
     * enabled.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            updateSaveButton()
        }
    }

    /**
     * Returns without touching audioFile or tag when the song's file does not exist. Both
     * Exception and Error are caught because jaudiotagger can fail either way on malformed files,
     * and the alert it then shows finishes the activity once the user accepts it.
     */
    private fun loadAudioFile() {
        val path = song?.path ?: ""
        file = File(path)

        if (file?.exists() != true) {
            return
        }

        try {
            audioFile = AudioFileIO.read(file)
            tag = audioFile?.tagOrCreateAndSetDefault
            upgradeLegacyTag()
        } catch (e: Exception) {
            e.printStackTrace()
            showInvalidFormatAlert()
        } catch (e: Error) {
            e.printStackTrace()
            showInvalidFormatAlert()
        }
    }

    /**
     * processing is cleared first so that back presses are refused until a save path sets it true
     * again. In album mode loadAlbumTracksTags only starts a thread, so the MediaStore update and
     * the album-art replacement run alongside the per-track tag writes rather than after them.
     */
    private fun saveChanges() {
        processing = false
        if (launchSource == 1) {
            loadAlbumTracksTags()
            updateMediaStoreValues()
            if (artworkChanged) {
                replaceAlbumArt()
            }
        } else {
            writeTagFields()
        }
    }

    /**
     * Does nothing without a "data" extra. In album mode the form is filled later by
     * AlbumTracksCallback, once the database load returns; in track mode the file is read
     * synchronously so onCreate can populate fields right after this returns.
     */
    private fun readIntentData() {
        if (intent?.hasExtra("data") != true) {
            return
        }

        song = intent?.getSerializableExtra("data") as Song
        launchSource = intent?.getIntExtra("launch_from", 0) ?: 0

        binding?.titleText?.text = when (launchSource) {
            1 -> getString(R.string.edit_album_info)
            else -> getString(R.string.edit_track_info)
        }

        if (launchSource == 1) {
            val albumId = song?.albumId
            if (albumId != null) {
                val dbHelper = AppDbHelper(JvanDatabase.getInstance(this), this)
                dbHelper.loadAlbumSongsById(albumId, AlbumTracksCallback(dbHelper, albumId, this))
            }
        } else {
            loadAudioFile()
        }
    }

    /**
     * Fills the form from the loaded tag; a null tag leaves the fields empty. The title field is
     * filled only in track mode, where it is visible. The preview is scaled to 200x200,
     * center-cropped and given 10-pixel rounded corners, and each mode uses its own placeholder
     * for the load and for errors.
     */
    private fun populateFields() {
        binding?.inputAlbum?.setText(tag?.getFirst(FieldKey.ALBUM))
        binding?.inputArtist?.setText(tag?.getFirst(FieldKey.ARTIST))
        binding?.inputGenre?.setText(tag?.getFirst(FieldKey.GENRE))
        val typedValue = TypedValue()
        applicationContext.theme.resolveAttribute(R.attr.ic_song, typedValue, true)
        val defaultArtwork = typedValue.resourceId
        if (launchSource != 1) {
            binding?.inputTitle?.setText(tag?.getFirst(FieldKey.TITLE))
            Glide.with(applicationContext).asDrawable().load(song?.albumArt)
                .placeholder(R.drawable.ic_song)
                .error(R.drawable.ic_song)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(200, 200)
                .transform(*arrayOf<Transformation<Bitmap>>(CenterCrop(), RoundedCorners(10)))
                .into(artworkTarget)
        } else {
            Glide.with(applicationContext).asDrawable().load(album?.albumArt)
                .placeholder(R.drawable.ic_album_place_holder)
                .error(R.drawable.ic_album_place_holder)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(200, 200)
                .transform(*arrayOf<Transformation<Bitmap>>(CenterCrop(), RoundedCorners(10)))
                .into(artworkTarget)
        }
    }

    /**
     * Only ID3v2.2 and v2.3 tags are upgraded, and not while the activity is going away.
     */
    private fun upgradeLegacyTag() {
        if ((tag is ID3v22Tag || tag is ID3v23Tag) && !isDestroyed && !isFinishing) {
            convertToId3v24()
        }
    }

    /**
     * Posts to the UI thread because it is also called from the album-mode background thread;
     * accepting the dialog finishes the activity.
     */
    private fun showInvalidFormatAlert() {
        runOnUiThread {
            if (!isDestroyed && !isFinishing && !isFinishing) {
                val title = getString(R.string.alert)
                val message = getString(R.string.invalid_edit_format)
                AlertDialogHelper.showSimpleDialog(
                    this@EditInfoActivity,
                    title,
                    message,
                    getString(R.string.okay),
                    object : AlertDialogHelper.DismissListener {
                        override fun onAccept() {
                            finish()
                        }
                    }
                )
            }
        }
    }

    /**
     * Album mode skips the title, so each track keeps its own title while sharing album, artist
     * and genre. Pending artwork replaces every existing artwork field. A failure inside the
     * artwork block is only logged, and a failure anywhere else hides the loader, restores
     * processing on the UI thread and shows the invalid-format alert.
     */
    private fun writeTagFields() {
        try {
            tag?.setField(FieldKey.ARTIST, binding?.inputArtist?.text?.toString())
            tag?.setField(FieldKey.ALBUM, binding?.inputAlbum?.text?.toString())
            tag?.setField(FieldKey.GENRE, binding?.inputGenre?.text?.toString())
            if (launchSource != 1) {
                tag?.setField(FieldKey.TITLE, binding?.inputTitle?.text?.toString())
            }
            if (artworkChanged) {
                try {
                    val imageUri = imageUri ?: return
                    val input = contentResolver.openFileDescriptor(imageUri, "r") ?: return
                    val fileInputStream = FileInputStream(input.fileDescriptor)
                    val imageData = StreamUtils.readAll(fileInputStream)
                    val artwork = AndroidArtwork()
                    artwork.setBinaryData(imageData)
                    artwork.setMimeType(ImageFormats.getMimeTypeForBinarySignature(artworkBytes))
                    artwork.setDescription("")
                    artwork.setPictureType(PictureTypes.DEFAULT_ID)
                    tag?.deleteArtworkField()
                    tag?.setField(artwork)
                    fileInputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The edited tag is set back on the AudioFile before commitTagChanges, which writes
            // that object out.
            audioFile?.setTag(tag)
            commitTagChanges()
        } catch (e2: Exception) {
            e2.printStackTrace()
            runOnUiThread {
                setLoadingVisible(this@EditInfoActivity, false)
                processing = true
            }
            showInvalidFormatAlert()
        }
    }

    /**
     * The cast relies on upgradeLegacyTag having checked that the tag is an ID3v2.2 or v2.3 tag.
     * The converted tag is stored both in the field and on the AudioFile, so later edits and
     * writes use the v2.4 version.
     */
    private fun convertToId3v24() {
        tag = audioFile?.convertID3Tag(tag as AbstractID3v2Tag, ID3V2Version.ID3_V24)
        audioFile?.tag = tag
    }

    /**
     * Runs when the album row arrives from the database. It writes albumBitmap as a JPEG at
     * quality 75 to a temp file, deletes the provider row for this album id, and then inserts a
     * new row whose _data column points at the temp file.
     */
    private fun replaceAlbumArt() {
        try {
            val dbHelper = AppDbHelper(JvanDatabase.getInstance(this), this)
            val albumId = song?.albumId ?: return
            dbHelper.loadAlbumById(albumId, object : MusicDao.StreamCallback {
                override fun onAlbumLoaded(album: Album?) {
                    if (album != null) {
                        val folder = Uri.parse("content://media/external/audio/albumart")
                        val imageFile = File.createTempFile("tmp-media-image", ".jpg")
                        try {
                            val outStream = FileOutputStream(imageFile)
                            albumBitmap?.compress(Bitmap.CompressFormat.JPEG, 75, outStream)
                            outStream.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val artworkUri = ContentUris.withAppendedId(folder, album.albumId)
                        contentResolver.delete(artworkUri, null, null)

                        val values = ContentValues()
                        values.put("album_id", album.albumId)
                        values.put("_data", imageFile.absolutePath)
                        contentResolver.insert(folder, values)
                    }
                }

                override fun onError() {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A single update changes the album and artist columns of every MediaStore audio row in the
     * album; for example, album id 42 yields the clause "album_id=42". Genre is not part of this
     * update.
     */
    private fun updateMediaStoreValues() {
        try {
            val folder = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val values = ContentValues()
            val whereClause = "album_id=" + song?.albumId
            values.put("album", binding?.inputAlbum?.text?.toString() ?: "")
            values.put("artist", binding?.inputArtist?.text?.toString() ?: "")
            contentResolver.update(folder, values, whereClause, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the write path. A file not on the SD card is written directly. An SD-card file with
     * a saved tree URI goes through SAF. Without one, access is requested and onActivityResult
     * resumes with writeToSafUri. The finally block disables the save control whichever path ran.
     */
    private fun commitTagChanges() {
        try {
            val sourceFile = audioFile?.file
            val onSdCard = sourceFile != null && FileUtils2.isOnSdCard(sourceFile, this)
            if (onSdCard) {
                val sdFilePath = PreferenceHelper.getString("sd_card_ui", "", this)
                if (sdFilePath.isEmpty()) {
                    requestSdCardAccess()
                } else {
                    writeToSafUri()
                }
            } else {
                writeFileDirect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            setLightStatusIcons(false)
        }
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE nothing is written and the loader is hidden. With the
     * permission the file is written in place and scanned, and scanAndNotify runs from the finally
     * block whether or not the write threw.
     */
    private fun writeFileDirect() {
        val permitted = PermissionUtils.hasPermissions(this, arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        try {
            if (permitted) {
                AudioFileIO.write(audioFile)
                FileUtils2.scanFiles(
                    applicationContext,
                    arrayOf(file?.absolutePath ?: ""),
                    null as Array<String>?,
                    null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (permitted) {
                scanAndNotify()
            } else {
                runOnUiThread {
                    setLoadingVisible(this@EditInfoActivity, false)
                    processing = true
                }
            }
        }
    }

    /**
     * jaudiotagger can only write a java.io.File, so the track is copied to a temp file, the tag
     * is written there, and the bytes are then streamed into the document's "rw" descriptor. The
     * path is split into non-empty segments; for example, "/storage/X/Music/a.mp3" gives storage,
     * X, Music, a.mp3, which FileUtils2.getDocumentFile uses under the tree.
     */
    private fun writeToSafUri() {
        try {
            val parts = audioFile?.file?.absolutePath?.split("/")
                ?.filter { it.isNotEmpty() }
            val sdUri =
                DocumentFile.fromTreeUri(this, Uri.parse(PreferenceHelper.getString("sd_card_ui", "", this)))
            if (sdUri == null) {
                // An unusable tree URI is forgotten, so the next save requests access again.
                PreferenceHelper.remove("sd_card_ui", this)
                return
            }
            val parent = FileUtils2.getDocumentFile(sdUri, parts as ArrayList<String>)
            val outputUri = parent?.getUri() ?: return
            val current = audioFile?.file
            val extension = Utils.getExtension(current)
            val tempFile = File.createTempFile("tmp-media", ".$extension")
            Utils.copy(current, tempFile)
            tempFile.deleteOnExit()
            audioFile?.setFile(tempFile)

            AudioFileIO.write(audioFile)
            // The original file is restored right after the write, so later scans and writes refer
            // to the real track, not the temp copy.
            audioFile?.setFile(current)
            val pfd = contentResolver.openFileDescriptor(outputUri, "rw") ?: return

            val inputStream = FileInputStream(tempFile)
            val outputStream = FileOutputStream(pfd.fileDescriptor)
            StreamUtils.copyStream(inputStream, outputStream)
            inputStream.close()
            outputStream.close()
            tempFile.delete()

            FileUtils2.scanFiles(applicationContext, arrayOf(file?.absolutePath ?: ""), null, null)
            processedCount++
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // In album mode the activity finishes only after the last track; with 12 tracks that
            // is when processedCount reaches 12. Track mode instead reports through scanAndNotify.
            if (launchSource == 1) {
                if (processedCount == tracks.size) {
                    ToastHelper.showToast(this, getString(R.string.edit_success), true)
                    processing = true
                    setLoadingVisible(this, false)
                    finish()
                }
            } else {
                scanAndNotify()
            }
        }
    }

    /**
     * Accepting the dialog opens the platform's document-tree picker with request code 501,
     * handled in onActivityResult.
     */
    private fun requestSafPermission() {
        if (isDestroyed || isFinishing) {
            return
        }

        val title = getString(R.string.permission_title)
        val message = getString(R.string.need_sd_permission)
        val positiveText = getString(R.string.okay)
        val negativeText = getString(R.string.cancel)
        AlertDialogHelper.showImageDialog(
            this,
            title,
            message,
            positiveText,
            negativeText,
            object : AlertDialogHelper.ConfirmListener {
                override fun onDecline() {}

                @TargetApi(21)
                override fun onAccept() {
                    val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                    intent.addFlags(2)
                    startActivityForResult(intent, 501)
                }
            },
            UiUtils.getTintedDrawable(R.drawable.saf_uri_flow, this)
        )
    }

    // Returns true when album, artist or genre differ from the tag or new artwork was picked.
    private fun isUnchanged(): Boolean {
        return tag?.getFirst(FieldKey.ALBUM) != binding?.inputAlbum?.text?.toString() || tag?.getFirst(FieldKey.ARTIST) != binding?.inputArtist?.text?.toString() || tag?.getFirst(
            FieldKey.GENRE
        ) != binding?.inputGenre?.text?.toString() || artworkChanged
    }

    /**
     * The enabled state of subtitleText doubles as the unsaved-changes flag, because
     * setLightStatusIcons enables it exactly when a save is possible. When it is enabled, a
     * confirm dialog decides before going back; otherwise a running save blocks the back press
     * with a toast.
     */
    private fun confirmDiscardOnBack() {
        binding?.let { views ->
            if (views.subtitleText?.isEnabled == true) {
                if (isDestroyed || isFinishing) {
                    return
                }

                AlertDialogHelper.showConfirmDialog(
                    this,
                    getString(R.string.discard_change_title),
                    getString(R.string.discard_change_body),
                    getString(R.string.discard),
                    getString(R.string.no),
                    object : AlertDialogHelper.ConfirmListener {
                        override fun onDecline() {}

                        override fun onAccept() {
                            onBackPressed()
                        }
                    })
                return
            }
        }

        if (!processing) {
            ToastHelper.showToast(this, getString(R.string.still_processong), false)
            return
        }
        onBackPressed()
    }

    /**
     * The save control is enabled if album, artist, genre or artwork changed, or, in track mode
     * only, if the title changed. For example, editing just the title in track mode makes
     * isUnchanged false and titleChanged true, which enables it.
     */
    private fun updateSaveButton() {
        if (!isUnchanged()) {
            val titleChanged = if (launchSource != 1) {
                tag?.getFirst(FieldKey.TITLE) != binding?.inputTitle?.text?.toString()
            } else {
                false
            }
            if (!titleChanged) {
                setLightStatusIcons(false)
                return
            }
        }
        setLightStatusIcons(true)
    }

    /**
     * The result arrives in onActivityResult under request code 500.
     */
    private fun pickImage() {
        startActivityForResult(
            Intent.createChooser(
                Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                getString(R.string.image_picker)
            ), 500
        )
    }

    /**
     * Runs on its own thread and reloads the shared file, audioFile and tag fields for each track
     * before calling writeTagFields, which commits that track. A track that fails shows the alert,
     * but the loop still moves on to the next track.
     */
    private fun loadAlbumTracksTags() {
        object : Thread() {
            override fun run() {
                super.run()
                for (track in tracks) {
                    try {
                        file = File(track.path)
                        audioFile = AudioFileIO.read(file)
                        tag = audioFile?.tagOrCreateAndSetDefault
                        writeTagFields()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showInvalidFormatAlert()
                    } catch (e: Error) {
                        e.printStackTrace()
                        showInvalidFormatAlert()
                    }
                }
                artworkChanged = false
            }
        }.start()
    }

    /**
     * Without a song nothing is scanned. When the scan completes, the UI thread shows the success
     * toast, hides the loader, allows back presses again and asks the application to resync its
     * database.
     */
    private fun scanAndNotify() {
        val currentSong = song ?: return

        FileUtils2.scanFiles(
            applicationContext,
            arrayOf(currentSong.path),
            null,
            MediaScannerConnection.OnScanCompletedListener { _, _ ->
                runOnUiThread {
                    val msg = getString(R.string.edit_success)
                    ToastHelper.showToast(this@EditInfoActivity, msg, true)
                    setLoadingVisible(this@EditInfoActivity, false)
                    processing = true
                    val application = applicationContext as MusicPlayerApplication
                    application.syncDatabase(false)
                }
            }
        )
    }

    /**
     * API 21 and later use the document-tree grant; older versions fall back to a create-document
     * request with code 502.
     */
    private fun requestSdCardAccess() {
        if (Build.VERSION.SDK_INT >= 21) {
            requestSafPermission()
        } else {
            launchCreateDocument()
        }
    }

    private fun launchCreateDocument() {
        val intent = Intent("android.intent.action.CREATE_DOCUMENT")
        intent.addCategory("android.intent.category.OPENABLE")
        intent.type = "audio/*"
        startActivityForResult(intent, 502)
    }

    /**
     * A result code of -1 is the platform's RESULT_OK, and any other code leaves the state
     * unchanged. For 500 the image is read and decoded on a background thread while Glide previews
     * it, and the save control is enabled. For 501 the tree URI is saved and its permission
     * persisted before the pending SAF write resumes. For 502 writeToSafUri reads the saved tree
     * preference, not the returned document.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        var uri: Uri? = null
        when (requestCode) {
            500 -> {
                if (resultCode == -1) {
                    imageUri = intent?.data
                    artworkChanged = true
                    thread {
                        artworkBytes = imageUri?.let { UiUtils.getImageBytes(it, this) }
                        albumBitmap = BitmapFactory.decodeStream(ByteArrayInputStream(artworkBytes))
                    }

                    Glide.with(applicationContext).asDrawable().load(imageUri)
                        .placeholder(R.drawable.ic_album_place_holder)
                        .error(R.drawable.ic_album_place_holder)
                        .transform(*arrayOf<Transformation<Bitmap>>(CenterCrop(), RoundedCorners(10)))
                        .into(artworkTarget)
                    setLightStatusIcons(true)
                }
            }

            501 -> {
                if (resultCode == -1) {
                    uri = intent?.data
                    // The tree URI is saved as a string and parsed back from the preference on
                    // every later SAF write.
                    grantUriPermission(packageName, uri, 67)
                    // Stored as granted, and it is parsed back from this string on every SAF write.
                    PreferenceHelper.putString("sd_card_ui", uri?.toString() ?: "", this@EditInfoActivity)
                    if (uri != null) {
                        contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }

                    writeToSafUri()
                }
            }

            502 -> {
                if (resultCode == -1) {
                    writeToSafUri()
                }
            }

            else -> {
            }
        }
    }

    /**
     * Ignores clicks on views without an id match. The back icon may prompt before leaving, the
     * edit icon opens the image picker, and update starts a save.
     */
    override fun onClick(view: View?) {
        val itemId = view?.id ?: return
        if (itemId == R.id.iv_back) {
            confirmDiscardOnBack()
        } else if (itemId == R.id.edit) {
            pickImage()
        } else if (itemId == R.id.update) {
            setLoadingVisible(this, true)
            // Handler() binds to the main looper, so saveChanges runs on the UI thread 1000 ms
            // after the loader appears.
            Handler().postDelayed({ saveChanges() }, 1000)
        }
    }

    /**
     * The window theme is applied before super.onCreate. The title watcher is attached only in
     * track mode, where the title is shown. populateFields runs after the watchers are attached,
     * and its setText calls fire them, but the values match the tag, so the save control stays
     * disabled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyThemeToWindow(true, false)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<EditFormBinding>(this, R.layout.activity_edit_info)
        binding?.clickListener = this
        readIntentData()

        if (launchSource != 1) {
            binding?.inputTitle?.addTextChangedListener(textWatcher)
        } else {
            binding?.inputTitle?.visibility = View.GONE
        }

        attachInputFilter(binding?.inputAlbum)
        attachInputFilter(binding?.inputArtist)
        attachInputFilter(binding?.inputGenre)
        setLightStatusIcons(false)
        populateFields()
        val tagOptionSingleton = TagOptionSingleton.getInstance()
        tagOptionSingleton.isAndroid = true
    }

    /**
     * Storage permission is requested again on every resume; failures are only logged.
     */
    override fun onResume() {
        try {
            super.onResume()
            PermissionUtils.requestStoragePermission(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * subtitleText serves as the save control, and its enabled flag is also read by
     * confirmDiscardOnBack.
     */
    private fun setLightStatusIcons(enabled: Boolean) {
        binding?.subtitleText?.isEnabled = enabled
        binding?.subtitleText?.setTextColor(ContextCompat.getColor(this, if (enabled) R.color.white else R.color.color_19faf6ff))
        binding?.subtitleText?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (enabled) R.color.colorAccent else R.color.color_1c0d2e
            )
        )
    }

    /**
     * Replaces any existing input filters with the unsupported-character filter before adding the
     * shared watcher.
     */
    private fun attachInputFilter(inputTextView: TextInputEditText?) {
        inputTextView?.filters = arrayOf(UnsupportedCharInputFilter())
        inputTextView?.addTextChangedListener(textWatcher)
    }

    /**
     * Shared by both preview loads and by the picked-image preview, each of which replaces the
     * action icon. Clearing a load leaves the icon as it is.
     */
    private val artworkTarget = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            binding?.actionIcon?.setImageDrawable(resource)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            binding?.actionIcon?.setImageDrawable(placeholder)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Replaces the activity's track list, then loads the album row. Once the row arrives it stores
     * the album, reads the intent song's file so the form reflects that track's tag, and fills the
     * fields; on error it only shows a toast.
     */
    class AlbumTracksCallback(
        private val dbHelper: AppDbHelper,
        private val albumId: Long,
        private val activity: EditInfoActivity
    ) :
        MusicDao.SongListCallback {
        override fun onSongsLoaded(result: List<Song>?) {
            activity.tracks.clear()
            if (result != null) {
                activity.tracks.addAll(result)
            }

            dbHelper.loadAlbumById(albumId, object : MusicDao.StreamCallback {
                override fun onAlbumLoaded(album: Album?) {
                    if (album != null) {
                        activity.album = album
                        activity.loadAudioFile()
                        activity.populateFields()
                    }
                }

                override fun onError() {
                    ToastHelper.showToast(activity, activity.getString(R.string.error_no_album), false)
                }
            })
        }
    }
}

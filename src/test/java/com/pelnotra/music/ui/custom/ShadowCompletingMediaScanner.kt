package com.pelnotra.music.ui.custom

import android.content.Context
import android.media.MediaScannerConnection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric's scanner never reports back; this one, as a device does, reports each path scanned, from another thread. */
@Implements(MediaScannerConnection::class)
class ShadowCompletingMediaScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            // Runs off the caller's thread, as on a device. Each path is reported with a null Uri,
            // and nothing is reported when callback is null.
            Thread { paths.forEach { callback?.onScanCompleted(it, null) } }.start()
        }
    }
}

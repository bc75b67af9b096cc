package com.pelnotra.music.lyrics.presenter

import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.lyrics.contract.LyricsPresenter
import com.pelnotra.music.lyrics.contract.LyricsView
import com.pelnotra.music.playback.state.QueueManager

class LyricsPresenterImpl(private val view: LyricsView, private val dataManager:DelegatingMusicRepository) : LyricsPresenter {
    /**
     * The queue count is read only after updateQueueCount reports success, so the controls reflect the
     * queue as it stands once that call completes.
     */
    override fun checkPlaylist() {
        dataManager.updateQueueCount(object : MusicDao.CompletionCallback {
            override fun onSuccess() {
                if(QueueManager.count > 0)
                    view.setControlsEnabled(true)
                else
                    view.setControlsEnabled(false)
            }
        })
    }
}

package com.pelnotra.music.data

import com.pelnotra.music.data.api.SubscribeDataSource
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.settings.PreferenceStore

/**
 * Aggregate repository interface combining the subscription, library and preference sources.
 */
interface MusicRepository : SubscribeDataSource, MusicDao, PreferenceStore

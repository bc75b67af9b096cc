package com.pelnotra.music

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val music = File("src/test/resources/music")

    @Test
    fun theLauncherScansAndOpensTheTabbedHomeWithTheSongsOnTheFirstTab() {
        val texts = StartApp.texts(StartApp.start(music).window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Songs", "Recently played", "Albums", "Alpha", "Beta", "Gamma")))
    }

    @Test
    fun theGridHomeShowsTheLibraryTiles() {
        val texts = StartApp.texts(StartApp.start(music, grid = true).window.decorView)
        assertTrue(texts.toString(), listOf("Tracks", "Albums", "Artists", "Genres").all { t -> texts.any { it.contains(t) } })
    }
}

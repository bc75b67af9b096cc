package com.pelnotra.music.util

interface PageListener {
    /**
     * Both calls receive the page position rather than an offset.
     */
    fun onPageSelected(position: Int)
    fun onPageScrolled(position: Int)
}

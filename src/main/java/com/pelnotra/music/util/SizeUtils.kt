@file:JvmName("SizeUtils")

package com.pelnotra.music.util

/**
 * Converts bytes to megabytes using integer division.
 * 
 * @param bytes The number of bytes to convert
 * @return The equivalent size in megabytes
 */
fun bytesToMegabytes(bytes: Long): Long {
    // Integer division truncates, so 2097151 bytes gives 1 MB.
    return bytes / 1048576L
}

/*
 * Formats epoch milliseconds as date text and second counts as clock text, and parses decimal
 * seconds rounded to one decimal place.
 */
package com.pelnotra.music.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeFormatter {

    const val FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"


    /**
     * Uses the device locale and default time zone, so the same time can format differently on
     * different devices.
     */
    fun formatDate(time: Long, format: String): String {
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        val calendar = Calendar.getInstance().apply {
            timeInMillis = time
        }
        return formatter.format(calendar.time)
    }

    /**
     * Without prefix the hour part appears only when nonzero: 3725 gives 01:02:05 and 125 gives
     * 02:05; with prefix hours are always shown, so 125 gives 00:02:05.
     */
    fun formatDuration(seconds: Long, addPrefix: Boolean): String {
        val minutes = seconds / 60 % 60
        val second = seconds % 60
        val hour = seconds / 3600
        val secondText = if (second < 10) "0$second" else "$second"
        val minuteText = if (minutes < 10) "0$minutes" else "$minutes"
        return if (!addPrefix) {
            val hoursText = if (hour.toInt() == 0) "" else StringBuilder().apply {
                if (hour < 10)
                    append('0')
                append(hour)
                append(':')
            }.toString()

            "${hoursText}${minuteText}:${secondText}"
        } else {
            val hourText = if (hour < 10) "0$hour" else "$hour"
            "${hourText}:${minuteText}:${secondText}"
        }
    }

    /**
     * Text that does not parse as a number yields 0.0; bpm is not used.
     */
    fun parseTimeSeconds(time: String, @Suppress("UNUSED_PARAMETER")bpm: Double): Double {
        return try {
            time.toDouble().roundToOneDecimal()
        } catch (e: Exception) {
            0.0
        }
    }

    /**
     * Rounds step by step to thousandths, hundredths and then tenths, each step working on the
     * previous result; Math.round rounds halves up, so 0.25 becomes 0.3.
     */
    fun Double.roundToOneDecimal(): Double {
        return try {
            val rounded1 = Math.round(this * 1000) / 1000.0
            val rounded2 = Math.round(rounded1 * 100) / 100.0
            val rounded3 = Math.round(rounded2 * 10) / 10.0
            rounded3
        } catch (e: Exception) {
            0.0
        }
    }
}

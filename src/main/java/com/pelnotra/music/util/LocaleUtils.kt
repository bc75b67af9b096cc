package com.pelnotra.music.util

import android.content.Context
import java.util.Locale

object LocaleUtils {

    /**
     * Applies the specified locale to the given context.
     *
     * @param context The context to apply the locale to.
     * @param lang The language code to set (e.g., "en", "es").
     * @return The context with locale applied.
     */
    private fun applyLocale(context: Context, lang: String?): Context {
        // API 24 and up gets a new configuration context; older levels change the shared Resources
        // in place.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            createLocaleContext(context, lang)
        } else {
            updateLegacyLocale(context, lang)
        }
    }

    /**
     * Creates a new context with the specified locale (for API 24+).
     */
    private fun createLocaleContext(context: Context, lang: String?): Context {
        val locale = if (lang?.contains("-r") == true) {
            // "pt-rBR" becomes "pt BR", giving language pt and region BR. A value ending in "-r"
            // has an empty region.
            val localeParts = lang.replace("-r", " ").split(" ")
            Locale(localeParts[0], localeParts[1])
        } else {
            // A null lang becomes an empty language, which gives the root locale.
            Locale(lang.orEmpty())
        }

        // Changes the JVM default locale for the whole process, not just this context.
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        // This changes the configuration object returned by the resources before a context is
        // created from it.
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Updates the locale for older API levels (pre-API 24).
     */
    private fun updateLegacyLocale(context: Context, lang: String?): Context {
        val locale = if (lang?.contains("-r") == true) {
            val localeParts = lang.replace("-r", " ").split(" ")
            Locale(localeParts[0], localeParts[1])
        } else {
            Locale(lang.orEmpty())
        }

        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // updateConfiguration changes the resources of this context in place, so the same context
        // is returned.
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return context
    }

    /**
     * Sets the specified locale to the given context.
     *
     * @param context The context to set the locale to.
     * @param lang The language code to set (e.g., "en", "es").
     * @return The context with locale applied.
     */
    fun setLocale(context: Context, lang: String): Context {
        return applyLocale(context, lang)
    }
}

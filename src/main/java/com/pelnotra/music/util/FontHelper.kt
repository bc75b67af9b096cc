/*
 * Data binding adapters for layout attributes: srcCompat sets an image drawable, and each fontType
 * overload gives one widget type a typeface chosen by UiUtils for the type string. Every fontType
 * overload first checks the stored app_language preference and leaves the widget's typeface
 * unchanged unless that value is 0. JvmName puts these top-level functions in a Java class named
 * FontHelper.
 */
@file:JvmName("FontHelper")

package com.pelnotra.music.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.CheckedTextView
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelnotra.music.data.settings.PreferenceHelper

@BindingAdapter("srcCompat")
fun setSrcCompat(view: AppCompatImageView, drawable: Drawable) {
    view.setImageDrawable(drawable)
}

@BindingAdapter("fontType")
fun setFontType(view: AppCompatTextView, type: String) {
    // The preference is read on every binding, so a language change only affects views bound after
    // it.
    if (view.context.isDefaultLanguage)
        view.typeface = UiUtils.getTypefaceForType(view.context, type)
}

@BindingAdapter("fontType")
fun setFontType(view: AppCompatEditText, type: String) {
    if (view.context.isDefaultLanguage)
        view.typeface = UiUtils.getTypefaceForType(view.context, type)
}

@BindingAdapter("fontType")
fun setFontType(view: TextInputLayout, type: String) {
    if (view.context.isDefaultLanguage)
        view.typeface = UiUtils.getTypefaceForType(view.context, type)
}

@BindingAdapter("fontType")
fun setFontType(view: TextInputEditText, type: String) {
    if (view.context.isDefaultLanguage)
        view.typeface = UiUtils.getTypefaceForType(view.context, type)
}

@BindingAdapter("fontType")
fun setFontType(view: CheckedTextView, type: String) {
    if (view.context.isDefaultLanguage)
        view.typeface = UiUtils.getTypefaceForType(view.context, type)
}

@BindingAdapter("fontType")
fun setFontType(view: RadioButton, type: String) {
    if (view.context.isDefaultLanguage)
        view.typeface = UiUtils.getTypefaceForType(view.context, type)
}

/**
 * True only when app_language reads as 0, which is also the default passed to getInt.
 */
private val Context.isDefaultLanguage: Boolean
    get() {
        val languageCode = PreferenceHelper.getInt("app_language", 0, this)
        return languageCode == 0
    }

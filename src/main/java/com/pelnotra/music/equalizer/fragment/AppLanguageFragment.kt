/*
 * Lists either app languages or fonts, depending on the "is_font" argument, and highlights the
 * index stored in AppRatingPrefs. Selecting a row saves the new index, also sets the
 * language-changed flag for languages, recreates the activity and broadcasts "THEME_LANGUAGE".
 * onCreateView must create settings before loadSettings runs, because the selected index is read
 * from them. The binding is inflated only once per fragment instance.
 */
package com.pelnotra.music.equalizer.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.adapters.LanguageAdapter
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.databinding.ListDialogBinding
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager

class AppLanguageFragment : BaseFragment(), SelectionListener, View.OnClickListener {

    private var isFont = false

    private var settings: AppRatingPrefs? = null
    private var binding: ListDialogBinding? = null
    private val languages = ArrayList<String>()
    private var selectedIndex = 0

    private fun loadSettings() {
        // A missing bundle or argument counts as false, so languages are shown.
        isFont = arguments?.getBoolean("is_font") == true

        // Get the right languages or fonts
        val stringArray = resources.getStringArray(
            if (isFont) R.array.fonts else R.array.languages
        )

        languages.addAll(stringArray)

        // If settings could not be created because there was no context, the first entry is
        // selected.
        selectedIndex = settings?.let {
            if (isFont) it.fontIndex else it.languageIndex
        } ?: 0

        binding?.subtitleText?.text = getString(if (isFont) R.string.app_font else R.string.app_language)

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding?.listView?.layoutManager = WrapperLinearLayoutManager(context)
        // The adapter gets this fragment as its listener, so a tap reaches onSelected with the row
        // index.
        binding?.listView?.adapter = LanguageAdapter(languages, this, selectedIndex)
        binding?.listView?.scrollToPosition(selectedIndex)
    }

    override fun onSelected(position: Int) {
        val size = languages.size

        // Rejects positions outside the list, such as -1 from a detached row.
        if (position < 0 || size <= position) return

        if (isFont) {
            settings?.fontIndex = position
        } else if (!isFont) {
            settings?.setLanguageChanged(true)
            settings?.languageIndex = position
        }

        // The activity is rebuilt only after the new index is stored.
        activity?.recreate()

        context?.sendBroadcast(Intent("THEME_LANGUAGE"))
    }

    override fun onClick(view: View?) {
        // Only the back button is handled; taps on any other view are ignored.
        if (view?.id == R.id.iv_back) {
            fragmentManager?.popBackStackImmediate()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_app_lang_font, container, false
            )
        }

        // This gives the layout this fragment as its click handler, which sends the back button to
        // onClick.
        binding?.clickListener = this
        settings = context?.let { AppRatingPrefs(it) }

        loadSettings()
        // Registration here is paired with unregister in onDestroy.
        bus.register(this)

        return binding?.root
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}

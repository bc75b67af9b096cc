/*
 * Lists all tracks sorted by name and lets the user filter them from a search box or pick one.
 * onCreate builds the TrackListViewModel, and onCreateView inflates the binding once and calls
 * setupViews, which feeds the view model's tracks into the adapter. The searchVisible flag is
 * shared by onClick and updateSearchState: setting it either opens the input with filters and a
 * text watcher, or clears the input and the view model's query. Tapping a row hands the song to
 * listener when one is set, otherwise opens TrimSongFragment with it.
 */
package com.pelnotra.music.recordings

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.viewmodel.TrackListViewModel
import com.pelnotra.music.databinding.SearchBinding
import com.pelnotra.music.items.UnsupportedCharInputFilter
import com.pelnotra.music.tracks.adapter.TrackListAdapter
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.util.SongSelectionListener
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.TrackType
import com.pelnotra.music.util.UiUtils

class AudioSearchFragment : BaseFragment(), View.OnClickListener,
        SelectionListener {

    /**
     * Changed only in onClick; updateSearchState reads it to decide whether the input opens or
     * resets.
     */
    private var searchVisible = false
    private var binding: SearchBinding? = null
    private var adapter: TrackListAdapter? = null
    private var listener: SongSelectionListener? = null
    private lateinit var viewModel: TrackListViewModel

    private fun setupViews() {
        binding?.hintText?.text = getString(R.string.select_audio)
        binding?.clickListener = this
        adapter = TrackListAdapter(this)
        binding?.recyclerView?.layoutManager = WrapperLinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.setMotionEventSplittingEnabled(false)
        // Runs before the tracks are observed so the input and query start from the state
        // searchVisible describes.
        updateSearchState()
        // Bound to viewLifecycleOwner so updates stop with the view; a null list is skipped and
        // the previous list stays shown.
        viewModel.tracks.observe(viewLifecycleOwner, Observer { audios ->
            if (audios != null)
                adapter?.submitList(audios)
        })
        // Resets the query whenever views are set up, including after the view is recreated.
        viewModel.setSearchText("")
    }

    /**
     * Position indexes the adapter's currentList; if the adapter is null the song is null and
     * nothing happens.
     */
    override fun onSelected(position: Int) {
        if (listener != null) {
            val audio: Song? = adapter?.currentList?.get(position)
            if (audio != null)
                listener?.onSongSelected(audio)
        } else {
            val audio: Song? = adapter?.currentList?.get(position)
            if (audio != null) {
                val fragment: Fragment = TrimSongFragment()
                // The song travels as a Serializable under the key "data".
                fragment.arguments = Bundle().apply {
                    putSerializable("data", audio)
                }
                showFragment(fragment, fragmentManager)
            }
        }
    }

    /**
     * Only afterTextChanged acts: each edit sends the whole current text, so typing "ab" sends "a"
     * then "ab".
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            viewModel.setSearchText(s.toString())
        }
    }


    fun updateSearchState() {
        // Does nothing until onCreateView has created the binding.
        val binding = binding ?: return
        binding.hidden = searchVisible
        if (!searchVisible) {
            // If the text watcher is already attached, clearing the text also sends "" through it.
            binding.searchInput.setText("")
            viewModel.setSearchText("")
            UiUtils.toggleSoftInput(binding.searchInput, false)
        } else {
            binding.searchInput.apply {
                visibility = View.VISIBLE
                requestFocus()
                // UnsupportedCharInputFilter runs first, then the 30-character limit, so pasting
                // 40 characters keeps only the first 30.
                filters = arrayOf(
                    UnsupportedCharInputFilter(),
                    InputFilter.LengthFilter(30)
                )
                addTextChangedListener(textWatcher)
                UiUtils.toggleSoftInput(binding.searchInput, true)
            }

        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                // The keyboard is hidden before popping so it does not stay open over the previous
                // screen.
                binding?.searchInput?.let { UiUtils.toggleSoftInput(it, false) }
                fragmentManager?.popBackStackImmediate()
            }
            R.id.search -> {
                searchVisible = true
                updateSearchState()
            }
            R.id.close -> {
                searchVisible = false
                updateSearchState()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A custom factory is needed because TrackListViewModel takes the application plus track
        // type, sort order and a flag; the instance is scoped to this fragment.
        viewModel =
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return activity?.application?.let {
                        TrackListViewModel(
                            it,
                            TrackType.ALL_TRACKS,
                            SortParam.NAME,
                            true
                        )
                    } as T
                }
            }).get(TrackListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives view recreation, so it is inflated only the first time and its root
        // is reused.
        if (binding == null)
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audio, container, false)
        bus.register(this)
        setupViews()
        binding?.adView?.loadAdaptiveBannerAd()
        return binding?.root
    }


    override fun onDestroy() {
        // Pairs with the register call in onCreateView.
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding?.searchInput?.let { UiUtils.toggleSoftInput(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * A search screen whose text box drives a SearchResultsViewModel and whose list shows the model's
 * results through GenreAdapter2. Each edit is trimmed and sent to the model. The model's results
 * LiveData is observed for the view's lifetime and replaces the adapter's rows. A row tap either
 * loads the song by id and posts it to the bottom player, or posts a LaunchFragment event, both on
 * the bus the fragment inherits. The back button hides the keyboard and pops the back stack.
 */
package com.pelnotra.music.queue

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.viewmodel.SearchResultsViewModel
import com.pelnotra.music.databinding.SearchBinding
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.items.UnsupportedCharInputFilter
import com.pelnotra.music.items.adapter.GenreAdapter2
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.UiUtils

/**
 * Global search from the home toolbar: albums, artists, songs, genres and playlists whose name
 * matches the typed text. A song plays; any other row opens its item list (type = launchFrom).
 */
class SearchFragment : BaseFragment(), View.OnClickListener, SelectionListener {

    /**
     * Kept across view recreation, so a fragment returning from the back stack reuses the same
     * views.
     */
    private var binding: SearchBinding? = null
    private var adapter: GenreAdapter2? = null
    /**
     * Set in onCreate. The text watcher and onCreateView both read it, so onCreate must run before
     * either.
     */
    private lateinit var viewModel: SearchResultsViewModel

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Runs after every edit, including the clear from the close button. Text of only
            // spaces is sent as an empty query.
            viewModel.setSearchText(s.toString().trim())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory builds the model from the application. Since the provider is scoped to this
        // fragment, the same instance outlives the fragment's views.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return activity?.application?.let { SearchResultsViewModel(it) } as T
            }
        }).get(SearchResultsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated only on the first call. The setup below still runs every time the view is
        // created.
        if (binding == null)
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audio, container, false)
        binding?.let { b ->
            b.clickListener = this
            b.hidden = true
            adapter = GenreAdapter2(b.root.context, ArrayList(), this)
            b.recyclerView.layoutManager = WrapperLinearLayoutManager(context)
            b.recyclerView.adapter = adapter
            // The 30-character cap bounds the query that each keystroke sends to the model.
            b.searchInput.filters = arrayOf(UnsupportedCharInputFilter(), InputFilter.LengthFilter(30))
            b.searchInput.addTextChangedListener(textWatcher)
            // Focus and the soft keyboard come up at once, so typing can start without tapping the
            // box.
            b.searchInput.requestFocus()
            UiUtils.toggleSoftInput(b.searchInput, true)
        }
        // A null result shows an empty list rather than leaving the previous rows.
        viewModel.results.observe(viewLifecycleOwner, Observer { results ->
            adapter?.setGenres(results ?: ArrayList())
        })
        // Resets the model's query to empty each time the view is created.
        viewModel.setSearchText("")
        return binding?.root
    }

    override fun onSelected(position: Int) {
        // If there is no adapter or it returns no item, the tap is ignored.
        val item = adapter?.getGenre(position) ?: return
        // A missing type counts as 0, so such a row is handled as a song.
        val type = item.type?.toInt() ?: 0
        if (type == 0) {
            context?.let {
                // The repository gets only the app database helper; its other two sources are
                // null. Nothing happens if the fragment has no context.
                DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(it), it), null)
                    .loadSongForId(item.id, object : MusicDao.SongCallback {
                        override fun onSuccess(song: Song?) {
                            // A song that is not found comes back null and nothing is posted. A
                            // found song is posted with PLAY and 0.
                            song?.let { bus.post(BottomPlayerViewPlay(QueueAction.PLAY, song, 0)) }
                        }
                    })
            }
        } else {
            // Any non-zero type is passed on unchanged as the item type, together with the id
            // converted to a string and the row's artistId.
            bus.post(LaunchFragment(FragmentType.ITEM_LIST_FRAGMENT,
                ItemData(item.title, "", type, item.id.toString(), null, item.artistId, null), null, null))
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                binding?.searchInput?.let { UiUtils.toggleSoftInput(it, false) }
                // The keyboard is hidden before the synchronous pop removes the search box.
                fragmentManager?.popBackStackImmediate()
            }
            // Clearing the text fires the watcher, which sends an empty query to the model.
            R.id.close -> binding?.searchInput?.setText("")
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.searchInput?.let { UiUtils.toggleSoftInput(it) }
    }
}

/*
 * Shows a paged list of genres as rows with the genre name and a song count. Each row can report a
 * tap or open an options menu for that row. PagedListAdapter diffs pages with GenreDiffCallback,
 * onCreateViewHolder builds each row view and onBindViewHolder passes each loaded genre to
 * GenreViewHolder.bind. Opening the menu registers the holder on the shared event bus so an
 * OnDismissPopup event closes the popup, and clicking in the menu or receiving that event
 * unregisters it again. getCharacterForElement gives the alphabet scroll view the first letter of
 * each row.
 */
package com.pelnotra.music.items.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import com.jvan.music.player.R
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.dao.Genre
import com.pelnotra.music.data.viewmodel.GenreDiffCallback
import com.pelnotra.music.databinding.FourLabelBinding
import com.pelnotra.music.databinding.ItemInfoBinding
import com.pelnotra.music.ui.custom.alphabetScrollView.INameableAdapter
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.TrackSelectionListener

/**
 * listener receives plain row taps and optionsListener receives the menu actions, both as adapter
 * positions.
 */
class GenreAdapter(
    context: Context,
    private val listener: SelectionListener,
    private val optionsListener: TrackSelectionListener
) : PagedListAdapter<Genre, GenreAdapter.GenreViewHolder>(GenreDiffCallback()),INameableAdapter {

    /**
     * Rows whose item is not loaded yet, such as placeholders, get null from getItem and keep
     * whatever the recycled view last showed.
     */
    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        val genre: Genre? = getItem(position)
        if (genre != null) {
            holder.bind(genre)
        }
    }

    // Falls back to '0' when the element has no genre name to index by
    override fun getCharacterForElement(element: Int): Char {
        // The checks run left to right, so getItem is only reached for a non-negative index into a
        // non-empty list. For example, a genre named "Rock" yields 'R'.
        if (element >= 0 && currentList != null && !currentList!!.isEmpty() && getItem(element) != null) {
            if (getItem(element)?.name?.isNotEmpty()!!) {
                return getItem(element)?.name!![0]
            }
        }
        return '0'
    }

    /**
     * Every row uses the same item_list_adapter layout whatever the viewType, and each holder gets
     * the adapter's two listeners directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return GenreViewHolder(
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.item_list_adapter,
                parent,
                false
            ),
            listener,
            optionsListener
        )
    }

    /**
     * Holds one bound row plus the bus and popup of its most recent menu; both stay null until
     * openMenu first runs.
     */
    class GenreViewHolder(
        private val binding: ItemInfoBinding,
        private val listener: SelectionListener?,
        private val optionsListener: TrackSelectionListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        private var eventBus: Bus? = null
        private var popupWindow: PopupWindow? = null

        /**
         * The bus calls this when an OnDismissPopup is posted while the holder is registered. It
         * closes any open menu and unregisters, so later posts no longer reach this row. Failures
         * are only printed.
         */
        @Subscribe
        fun dismiss(onDismissPopup: OnDismissPopup) {
            try {
                if (popupWindow != null) popupWindow!!.dismiss()
                eventBus?.unregister(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun registerBus(){
            try {
                if (eventBus != null) eventBus!!.register(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Rebinds every text and listener on each call, which recycled views need. The click reads
         * adapterPosition at tap time rather than capturing one, and skips the callback when it is
         * -1 (no current position). A long press opens the same menu as the options button and
         * returns true, so the normal click does not also fire.
         */
        fun bind(genre: Genre) {
            binding.title.text = genre.name
            binding.txtValue1.text = binding.root.context?.getString(R.string.num_of_songs,genre.count)
            binding.txtValue2.visibility = View.GONE
            binding.imgValue2.visibility = View.GONE
            binding.root.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (adapterPosition >= 0) listener?.onSelected(adapterPosition)
                    }
                }
            )

            binding.options.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openMenu()
                    }

                }
            )

            binding.root.setOnLongClickListener(object :View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    openMenu()
                    return true
                }
            })
        }

        /**
         * The holder is registered on the bus before the popup is shown, so dismiss() can close
         * this popup on the next OnDismissPopup. The click listener is attached to the popup's
         * binding after showing, and its buttons route through it.
         */
        private fun openMenu() {
            eventBus = EventBus.getInstance()
            registerBus()
            val context = binding.root.context
            val popupBinding: FourLabelBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.menu_genre,
                null,
                false
            )

            popupWindow = ToastHelper.showPopupWindow(
                context.applicationContext,
                popupBinding.root, binding.options, binding.root,
                true, 200
            )

            // Unregisters first, so the holder leaves the bus even when the row has lost its
            // position. The action and the dismissal run only for a position above -1, passing it
            // to the matching optionsListener method; an unlisted view id just dismisses.
            popupBinding.clickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    eventBus?.unregister(this@GenreViewHolder)
                    val adapterPosition = adapterPosition
                    if (adapterPosition > -1) {
                        when (v!!.id) {
                            R.id.play ->  optionsListener?.onPlay(adapterPosition)
                            R.id.play_next -> optionsListener?.onPlayNext(adapterPosition)
                            R.id.add_to_queue -> optionsListener?.onAddToQueue(adapterPosition)
                            R.id.add_to_playlist -> optionsListener?.onAddToPlaylist(adapterPosition)
                        }
                        popupWindow?.dismiss()
                    }
                }
            }
        }
    }
}

/*
 * Shows a paged list of artists as rows with the artist name and album and track counts, using
 * ArtistDiffCallback to diff page updates, and reports taps and menu choices by adapter position.
 * Each row holder opens a popup menu from its options button or a long press after registering on
 * the shared bus; a menu choice or an OnDismissPopup event unregisters it again.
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
import com.pelnotra.music.data.dao.Artist
import com.pelnotra.music.data.viewmodel.ArtistDiffCallback
import com.pelnotra.music.databinding.ClickableTextsBinding
import com.pelnotra.music.databinding.TrackRowBindingBase
import com.pelnotra.music.ui.custom.alphabetScrollView.INameableAdapter
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.util.MenuOptionsListener
import com.pelnotra.music.util.ToastHelper

class TrackAdapter(context: Context, private val listener: SelectionListener,
                   private val mOptionsListener: MenuOptionsListener) : PagedListAdapter<Artist, TrackAdapter.TrackViewHolder>(ArtistDiffCallback()),
    INameableAdapter {
    
    class TrackViewHolder(private val binding: TrackRowBindingBase, val itemListener: SelectionListener?, val optionsListener: MenuOptionsListener?) :
        RecyclerView.ViewHolder(binding.root) {
    
        private var popupWindow: PopupWindow? = null
        private var eventBus: Bus? = null
    
    
        /**
         * Reached only while registered by showOptionsMenu; closes the popup and unsubscribes,
         * printing any exception instead of throwing it.
         */
        @Subscribe
        fun dismiss(event: OnDismissPopup){
            try {
                popupWindow?.dismiss()
                eventBus?.unregister(this@TrackViewHolder)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    
        private fun registerBus(){
            try {
                eventBus = EventBus.getInstance()
                eventBus?.register(this@TrackViewHolder)
            }catch (e: Exception){
                e.printStackTrace()
            }
        
        }
        
        /**
         * Each call registers again and builds a new popup that replaces the stored reference;
         * every menu item routes through the one clickListener set on the binding.
         */
        private fun showOptionsMenu() {
            registerBus()
            val context: Context = binding.root.context
            val popupMenuBinding =
                DataBindingUtil.inflate<ClickableTextsBinding>(LayoutInflater.from(context), R.layout.menu_artist_item, null, false)
            popupWindow = ToastHelper.showPopupWindow(context.applicationContext, popupMenuBinding.root, binding.options, binding.root, true, 120)
            
            val clickListener: View.OnClickListener = View.OnClickListener { v ->
                eventBus?.unregister(this@TrackViewHolder)
                // An adapterPosition of -1 means the row was removed since binding; then no option
                // is dispatched and the popup is left open.
                val selectedPosition: Int = this.adapterPosition
                if (selectedPosition > -1) {
                    when (v?.id) {
                        R.id.play -> optionsListener?.onPlay(selectedPosition)
                        R.id.play_next -> optionsListener?.onPlayNext(selectedPosition)
                        R.id.add_to_queue -> optionsListener?.onAddToQueue(selectedPosition)
                        R.id.playlist -> optionsListener?.onAddToPlaylist(selectedPosition)
                    }
                
                    popupWindow?.dismiss()
                }
            }
            
            popupMenuBinding.clickListener = clickListener
        }
        
        /**
         * Artist rows are text only, so the album art view is hidden.
         */
        fun bind(artist: Artist) {
            val context: Context = binding.root.context
            val songs : Array<String> = context.resources.getStringArray(R.array.song_type)
            binding.title.text = artist.artistName
            binding.albumArt.visibility = View.GONE
            // Labels use the song_type array, index 2 after the album count and index 0 after the
            // track count.
            binding.albumName.text = "${artist.totalAlbums} ${songs[2]}"
            binding.duration.text = "${artist.totalTracks} ${songs[0]}"
            
            binding.options.setOnClickListener {
                showOptionsMenu()
            }
            
            binding.root.setOnLongClickListener {
                showOptionsMenu()
                true
            }
            
            // Taps pass the current position only while the row is still in the adapter.
            binding.root.setOnClickListener {
                val selectedPosition = adapterPosition
                if (selectedPosition >= 0)
                    itemListener?.onSelected(selectedPosition)
            }
        }
    }
    
    
    /**
     * getItem returns null for a placeholder whose page has not loaded; such a row is left unbound
     * and keeps whatever the recycled view last showed.
     */
    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val artist = getItem(position)
        artist?.let { holder.bind(artist) }
    }
    
    /**
     * Returns the first letter of the artist name for the alphabet scroller, or '0' for a negative
     * index, a missing or empty current list, an unloaded item or an empty name. Each getItem call
     * on a paged list also marks that index as accessed, which can prompt nearby pages to load.
     */
    override fun getCharacterForElement(element: Int): Char {
        return if (element >= 0 && this.currentList != null && !this.currentList!!.isEmpty() && getItem(
                element
            ) != null
        ) {
            if (getItem(element)?.artistName?.isNotEmpty()!!) getItem(element)?.artistName!![0] else '0'
        } else {
            '0'
        }
    }
    
    /**
     * Inflates adapter_tracks without attaching it, as RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val binding: TrackRowBindingBase = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.adapter_tracks,
                parent,
                false
        )
        return TrackViewHolder(binding, listener, mOptionsListener)
    }
}

/*
 * Shows a paged list of playlists as rows with a title and song count. A row can open its
 * playlist, or raise a menu of playlist actions that all go to one RecyclerActionListener.
 * PlaylistDiffCallback diffs pages, and onCreateViewHolder records the parent's context, which the
 * inner PlaylistViewHolder reads to format the count. Opening the menu registers the holder on the
 * shared event bus so an OnDismissPopup event closes the popup. Choosing an item for a row that
 * still has a position also unregisters it.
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
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.viewmodel.PlaylistDiffCallback
import com.pelnotra.music.databinding.ItemInfoBinding
import com.pelnotra.music.databinding.TextRowBaseBinding
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.util.RecyclerActionListener
import com.pelnotra.music.util.ToastHelper
import com.squareup.otto.Subscribe

class PlaylistAdapter(
    list: MutableList<Playlist>,
    private val listener: RecyclerActionListener
) : PagedListAdapter<Playlist, PlaylistAdapter.PlaylistViewHolder>(PlaylistDiffCallback()) {

    /**
     * Set from the parent on each onCreateViewHolder and null before the first one. bind reads it,
     * which works because RecyclerView always creates a holder before binding it.
     */
    var context: Context? = null
        private set

    /**
     * Null items, such as unloaded placeholders, are skipped, and the row keeps its previous
     * contents.
     */
    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val playlist: Playlist? = getItem(position)
        if (playlist != null) {
            holder.bind(playlist)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        return PlaylistViewHolder(
            DataBindingUtil.inflate(inflater, R.layout.item_list_adapter, parent, false),
            listener
        )
    }

    /**
     * Declared inner so bind can read the adapter's context, which also gives every holder a
     * reference to the adapter.
     */
    inner class PlaylistViewHolder(
        private val binding: ItemInfoBinding,
        private var listener: RecyclerActionListener
    ) : RecyclerView.ViewHolder(binding.root) {

        private var popupWindow: PopupWindow? = null
        private var eventBus: Bus? = null
        /**
         * Runs when the bus posts OnDismissPopup to this registered holder. It closes the menu and
         * stops listening; errors are only printed.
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
         * A tap calls onOpen with the position read at tap time and is skipped when that is -1.
         * The options button and a long press both open the menu, and the long press returns true
         * so no normal click follows.
         */
        fun bind(playlist: Playlist) {
            binding.title.text = playlist.title
            binding.txtValue1.text = context?.getString(R.string.num_of_songs,playlist.pathsCount)
            binding.txtValue2.visibility = View.GONE
            binding.imgValue2.visibility = View.GONE

            binding.root.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (adapterPosition >= 0) listener.onOpen(adapterPosition)
                }
            })

            binding.options.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) { openMenu() }
            })

            binding.root.setOnLongClickListener(object :View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    openMenu()
                    return true
                }
            })
        }

        /**
         * Registering before the popup is shown lets dismiss() close it on the next
         * OnDismissPopup.
         */
        private fun openMenu() {
            eventBus = EventBus.getInstance()
            registerBus()
            val context = binding.root.context
            val popupBinding: TextRowBaseBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.playlist_item_option,
                null,
                false
            )

            popupWindow = ToastHelper.showPopupWindow(
                context.applicationContext,
                popupBinding.root, binding.options, binding.root,
                true, 250
            )
            // Maps each option id to its listener call, using the position taken at click time. If
            // the row has no position (-1), nothing is dispatched, and the popup stays open and
            // the holder registered until a dismiss event. Here unregistering comes after the
            // popup is dismissed.
            popupBinding.clickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val position = adapterPosition
                    if (position > -1) {
                        when (v!!.id) {
                            R.id.remove -> listener.onDelete(position)
                            R.id.rename -> listener.onRename(position)
                            R.id.play -> listener.onPlay(position)
                            R.id.play_next -> listener.onPlayNext(position)
                            R.id.add_to_queue -> listener.onAddToQueue(position)
                        }
                        popupWindow?.dismiss()
                        eventBus?.unregister(this@PlaylistViewHolder)
                    }
                }
            }
        }

    }
}

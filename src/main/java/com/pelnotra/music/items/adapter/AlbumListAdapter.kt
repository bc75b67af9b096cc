/*
 * Paged RecyclerView adapter that shows albums as cards and compares items with AlbumDiffCallback.
 * onCreateViewHolder inflates a card and hands it the adapter's two listeners. bind loads the
 * album art and wires up the card. A tap reports the row position, while the more button or a long
 * press opens a popup menu. While that popup is open, the holder is registered on the shared event
 * bus, so a posted OnDismissPopup closes it. A menu tap is routed to ItemActionListener according
 * to the tapped view's id.
 */
package com.pelnotra.music.items.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.viewmodel.AlbumDiffCallback
import com.pelnotra.music.databinding.CardItemBinding
import com.pelnotra.music.databinding.SixLabelBinding
import com.pelnotra.music.callbacks.PositionListener
import com.pelnotra.music.ui.custom.alphabetScrollView.INameableAdapter
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.util.ItemActionListener
import com.pelnotra.music.util.ToastHelper

class AlbumListAdapter(
    albumList: List<Album>,
    context: Context,
    private val optionsListener: ItemActionListener,
    private var listener: PositionListener
) : PagedListAdapter<Album, AlbumListAdapter.AlbumViewHolder>(AlbumDiffCallback()), INameableAdapter {

    /**
     * Gives the alphabet scroller the first character of the album name at element, so "Abbey
     * Road" yields 'A'. A negative index, a null or empty list, a null item, or a null or empty
     * name all yield '0'.
     */
    override fun getCharacterForElement(element: Int): Char {
        if (element >= 0 && currentList != null && currentList!!.isNotEmpty() && getItem(element) != null) {
            // hasName is null when the album name itself is null, which is why both null and true
            // are checked below.
            val hasName = getItem(element)!!.album?.isNotEmpty()
            if (hasName != null && hasName) {
                return getItem(element)!!.album!![0]
            }
        }
        return '0'
    }

    class AlbumViewHolder(
        private val binding: CardItemBinding,
        private var listener: PositionListener?,
        private var optionsListener: ItemActionListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both popupWindow and eventBus stay null until showOptionsMenu first runs, so the safe
         * calls below do nothing before that.
         */
        private var popupWindow: PopupWindow? = null
        private var eventBus: Bus? = null

        /**
         * Runs when the bus posts OnDismissPopup. It closes the popup and unregisters, so the
         * holder gets no further events until its menu opens again. Any failure is caught and
         * printed.
         */
        @Subscribe
        fun dismiss(event: OnDismissPopup) {
            try {
                popupWindow?.dismiss()
                eventBus?.unregister(this)
            } catch (e: Exception) {
              e.printStackTrace()
            }
        }

        private fun registerEventBus() {
            try {
                eventBus?.register(this)
            } catch (e: Exception) {
               e.printStackTrace()
            }
        }

        fun bind(album: Album) {
            val typedValue = TypedValue()
            // Resolves a theme attribute to a drawable id. That id serves as the Glide placeholder
            // and also as the image when there is no art path.
            binding.root.context.theme.resolveAttribute(R.attr.ic_album_place_holder, typedValue, true)
            val errorImageResId = typedValue.resourceId
            // Glide is used only for a non-null, non-empty art path.
            if (album.albumArt != null && album.albumArt.isNotEmpty()) {
                val requestBuilder = Glide.with(binding.root.context.applicationContext)
                    .load(album.albumArt)
                    .placeholder(errorImageResId)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(200, 200)
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade(400))
                // The image is center-cropped and then given corners of radius 10, and it fades in
                // over 400 ms.
                requestBuilder.transform(CenterCrop(), RoundedCorners(10))
                    .into(binding.image)
            } else {
                binding.image.setImageResource(errorImageResId)
            }
            binding.title.text = album.album
            binding.size.text = album.artist

            // Set on every bind because views are recycled, so a reused card always shows the more
            // button and hides the folder icon.
            binding.more.visibility = View.VISIBLE
            binding.folderType.visibility = View.GONE

            // ONclick
            binding.root.setOnClickListener {
               // adapterPosition is -1 when the holder has no current item, and that value is
               // never reported.
               if (adapterPosition >= 0) listener?.onPositionClick(adapterPosition)
            }

            binding.more.setOnClickListener {
                showOptionsMenu()
            }

            // Opens the same menu as the more button and returns true to consume the long press.
            binding.root.setOnLongClickListener {
                showOptionsMenu()
                return@setOnLongClickListener true
            }

        }

        /**
         * Registers on the shared bus before showing the popup, so a dismiss event can reach it.
         * The options layout is inflated with no parent, and the popup is anchored at the more
         * button. Each call replaces popupWindow.
         */
        private fun showOptionsMenu() {
            eventBus = EventBus.getInstance()
            registerEventBus()
            val context = binding.root.context
            val viewBinding = DataBindingUtil.inflate<SixLabelBinding>(
                LayoutInflater.from(context),
                R.layout.albums_item_option,
                null,
                false
            )
            popupWindow = ToastHelper.showPopupWindow(
                context.applicationContext,
                viewBinding.root, binding.more, binding.root,
                false, 450
            )

            viewBinding.clickListener = View.OnClickListener {view ->
                // unregister from eventBus
                eventBus?.unregister(this)
                // The position is read at tap time rather than captured in bind, so it reflects
                // items that moved after binding.
                val position = this.adapterPosition
                if (position > -1) {
                    // Any id not listed here dispatches nothing, and the popup is only dismissed.
                    when(view.id) {
                        R.id.play -> {
                            optionsListener?.onPlay(position)
                        }
                        R.id.playlist -> {
                            optionsListener?.onAddToPlaylist(position)
                        }
                        R.id.play_next -> {
                            optionsListener?.onPlayNext(position)
                        }
                        R.id.add_to_queue -> {
                            optionsListener?.onAddToQueue(position)
                        }
                        R.id.go_to_artist -> {
                            optionsListener?.onGoToArtist(position)
                        }
                        R.id.edit_album -> {
                            optionsListener?.onEditAlbumInfo(position)
                        }
                    }
                    popupWindow?.dismiss()
                }

            }

        }

    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        // getItem returns null for paged placeholders that are not loaded yet, and those rows are
        // not bound.
        val albumItem = getItem(position)
        if (albumItem != null) {
            holder.bind(albumItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The parent is passed for layout params, while attachToRoot stays false because
        // RecyclerView attaches the view itself.
        val binding = DataBindingUtil.inflate<CardItemBinding>(layoutInflater, R.layout.adapter_music_item, parent, false)

        return AlbumViewHolder(binding, listener, optionsListener)
    }




}

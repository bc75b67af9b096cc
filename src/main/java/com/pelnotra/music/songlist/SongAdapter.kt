/*
 * Shows one library category per row in a RecyclerView: albums, artists, folders, playlists,
 * genres, or songs for anything else. updateItem is the path for changing the list. In each row,
 * position carries the item count and title carries the path that Glide loads as artwork.
 * updateItem adds a row only for a category that has none and issues the matching notify call
 * after each change. SongViewHolder.bind picks theme-dependent icons per category, fills the
 * texts, starts the artwork load into a per-holder target and routes clicks to the
 * SelectionListener.
 */
package com.pelnotra.music.songlist

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jvan.music.player.R
import com.pelnotra.music.databinding.CardItemBinding
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.items.ItemMenuState
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.util.LibraryCategory
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.UiUtils

/**
 * Binds music information for songs, albums, playlists, etc. in the
 * library.
 */
class SongAdapter(
    var list: ArrayList<ItemMenuState>,
    private val listener: SelectionListener
) :
    RecyclerView.Adapter<SongAdapter.SongViewHolder>() {

    /**
     * Locks on the adapter so two updateItem calls cannot interleave their find, edit and notify
     * steps.
     */
    @Synchronized
    fun updateItem(count: Int, albumPath: String, trackFolderType: LibraryCategory) {
        // Only the first row with this category is found; updateItem itself adds a row only when
        // none exists.
        val item: ItemMenuState? = list.find { it.menuOption == trackFolderType }
        when {
            // The count lives in position, so an unchanged count skips the update even if
            // albumPath differs. Example: position 12 and count 15 set title to albumPath and
            // position to 15, and only that one row is redrawn.
            item != null && count > 0 && count != item.position -> {
                item.title = albumPath
                item.position = count
                notifyItemChanged(list.indexOf(item))
            }
            // A new category is appended and the list is re-sorted by category ordinal, which can
            // shift every row, so the whole list is refreshed.
            item == null && count > 0 -> {
                list.add(PermissionUtils.createFolderItem(trackFolderType, count, albumPath))
                list.sortBy { getSortKey(it) }
                notifyDataSetChanged()
            }
            // A count of zero drops the row; zero with no row, or a negative count, falls to the
            // empty branch.
            item != null && count == 0 -> {
                list.remove(item)
                notifyDataSetChanged()
            }
            else -> {

            }
        }
    }

    /**
     * Returns the sort key for the given MusicInfo list item. This is used by
     * the library to sort by menu category.
     */
    fun getSortKey(p: ItemMenuState): Int? {
        // Null when the row has no category; sortBy puts null keys before all ordinals.
        return p.menuOption?.ordinal
    }

    /** Binds MusicInfo data to the contained view. */
    override fun onBindViewHolder(holder: SongViewHolder, position: Int) =
        holder.bind(list[position])

    override fun getItemCount(): Int = list.size

    /** Creates new views. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        // Not attached here (false), since RecyclerView adds the row view itself.
        val binding: CardItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.adapter_music_item,
            parent,
            false)
        return SongViewHolder(binding,
            listener,
            parent.context?.resources?.getStringArray(R.array.song_type))
    }

    class SongViewHolder(val binding: CardItemBinding,
                         listener: SelectionListener,
                         types: Array<String>?) :
        RecyclerView.ViewHolder(binding.root) {
        private var listener: SelectionListener = listener

        /** Binds MusicInfo data to the viewholder */
        fun bind(musicInfo: ItemMenuState) {
            // The more button stays hidden for every row this adapter binds.
            binding.more.visibility = View.INVISIBLE
            val context: Context = binding.root.context
            // The leading space doubles the gap in the size text: position 12 and subtitle Rock
            // give 12, two spaces, then Rock.
            var subtitle = " " + musicInfo.subtitle

            val placeholder: Int
            val icon: Int
            // Each branch resolves theme attributes to drawable resource ids, so the current theme
            // decides both the artwork placeholder and the small category icon.
            when (musicInfo.menuOption) {
                LibraryCategory.Albums -> {
                    placeholder = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_album_place_holder,
                            this,
                            true)
                    }.resourceId
                    icon = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_album,
                            this,
                            true)
                    }.resourceId
                }
                LibraryCategory.Artists -> {
                    placeholder = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_artist_place_holder,
                            this,
                            true)
                    }.resourceId
                    icon = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_artists,
                            this,
                            true)
                    }.resourceId
                }
                LibraryCategory.Folders -> {
                    placeholder = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_folder_icon,
                            this,
                            true)
                    }.resourceId
                    icon = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.folder_icon,
                            this,
                            true)
                    }.resourceId
                }
                LibraryCategory.Playlists -> {
                    placeholder = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_play_list_holder,
                            this,
                            true)
                    }.resourceId
                    icon = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_playlists,
                            this,
                            true)
                    }.resourceId
                }
                LibraryCategory.Genres -> {
                    placeholder = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_genre_place_holder,
                            this,
                            true)
                    }.resourceId
                    icon = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_genre,
                            this,
                            true)
                    }.resourceId
                }
                else -> {
                    placeholder = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.song_icon,
                            this,
                            true)
                    }.resourceId
                    icon = TypedValue().apply {
                        binding.root.context.theme.resolveAttribute(R.attr.ic_music_icon,
                            this,
                            true)
                    }.resourceId
                    // Any other category, including a null one, also replaces the subtitle with a
                    // fixed Songs label.
                    subtitle = " Songs"
                }
            }
            binding.size.text = "${musicInfo.position} $subtitle"

            // Loads the row's title as the image source; reusing the holder's own target lets
            // Glide cancel the earlier request when the holder is rebound.
            Glide.with(context.applicationContext)
                .asDrawable()
                .placeholder(placeholder)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400))
                .load(musicInfo.title)
                .into(artworkTarget)

            // The visible title is the subtitle, because the title field serves as the image
            // source above.
            binding.title.text = musicInfo.subtitle

            binding.folderType.setImageDrawable(UiUtils.getTintedDrawable(icon, binding.root.context))
            // Reads adapterPosition at click time, so the index stays correct after inserts or
            // removals; -1 means the holder has no position, and the click is ignored.
            binding.root.setOnClickListener {
                if (adapterPosition > -1) {
                    listener.onSelected(adapterPosition)
                }
            }
        }

        /**
         * Built during construction, before any bind call, although it is declared after bind.
         */
        private val artworkTarget = object : CustomTarget<Drawable>() {
            // Leaves the current image in place when Glide clears the load.
            override fun onLoadCleared(drawable: Drawable?) {
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Posts to the UI thread through the context, so the row must be inflated from a
                // BaseActivity context or the cast throws.
                val context: Context = binding.root.context
                (context as BaseActivity).runOnUiThread(Runnable {
                    binding.image.setImageDrawable(resource)
                })
            }

            // Shows the error drawable; a null one clears the image.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                val context: Context = binding.root.context
                (context as BaseActivity).runOnUiThread(Runnable {
                    binding.image.setImageDrawable(errorDrawable)
                })
            }
        }
    }
}

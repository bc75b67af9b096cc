/*
 * Lists songs with album art and a favourite toggle, inflating adapter_song_item through
 * AlbumArtBaseBinding. Each bind sets the checkbox from the song's isFavorite. It then attaches a
 * listener that writes any change back to that Song and reports the position and new state to
 * ToggleListener. replaceSongs refills the adapter's own list in place, and getItem gives
 * bounds-checked access to it.
 */
package com.pelnotra.music.items.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jvan.music.player.R
import com.pelnotra.music.callbacks.ToggleListener
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.AlbumArtBaseBinding
import com.pelnotra.music.ui.custom.CheckBoxImageView

class SongAdapter(private val songs: java.util.ArrayList<Song>,
                  private val listener: ToggleListener) :
    RecyclerView.Adapter<SongAdapter.SongViewHolder>() {
    class SongViewHolder(private val binding: AlbumArtBaseBinding, val listener: ToggleListener) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        fun bind(song: Song) {
            val context: Context = binding.root.context
            // A null isFavorite leaves the checkbox unchanged. The state is applied before this
            // bind's listener is attached.
            song.isFavorite?.let { binding.favorite.isChecked = it }
            binding.favorite.setOnCheckedChangeListener(object : CheckBoxImageView.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: View?, isChecked: Boolean) {
                    song.isFavorite = isChecked
                    // The position is read when the toggle happens, not at bind time, so it
                    // follows later moves.
                    listener.onToggle(adapterPosition, isChecked)
                }
            })
            val songIcon: TypedValue = TypedValue()
            // The song_icon theme attribute gives the drawable used as the placeholder, the error
            // image and the image shown when there is no art.
            binding.root.context.theme.resolveAttribute(R.attr.song_icon, songIcon, true)
            @DrawableRes val placeholder: Int = songIcon.resourceId

            // Glide is used only for a non-empty albumArt string; otherwise the icon is set
            // directly.
            if (song.albumArt != null && song.albumArt!!.isNotEmpty()) {
                val requestBuilder: RequestBuilder<Drawable> = Glide
                    .with(context.applicationContext)
                    .load(song.albumArt)
                    .placeholder(placeholder)
                    .error(placeholder)
                // The loaded image cross-fades in over 400 ms from the placeholder.
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade(400))
                    .into(binding.albumArt)
            } else {
                @DrawableRes val errorImage: Int = songIcon.resourceId
                binding.albumArt.setImageResource(errorImage)
            }
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): SongViewHolder {
        val itemBinding: AlbumArtBaseBinding
        itemBinding = DataBindingUtil.inflate<AlbumArtBaseBinding>(
            LayoutInflater.from(container.context), R.layout.adapter_song_item, container, false
        )
        return SongViewHolder(itemBinding, listener)
    }

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        holder.bind(songs[position])
    }

    override fun getItemCount(): Int = songs.size

    /**
     * Returns null instead of throwing. For example, with 3 songs, getItem(3) and getItem(-1) are
     * null.
     */
    fun getItem(position: Int): Song? {
        return if (position >= 0 && position < songs.size) songs[position] else null
    }

    /**
     * Clears and refills the list passed to the constructor, so the adapter keeps the same
     * reference; every row is invalidated because no per-item difference is computed.
     */
    fun replaceSongs(songQueueList: List<Song>) {
        songs.clear()
        songs.addAll(songQueueList)
        notifyDataSetChanged()
    }
}

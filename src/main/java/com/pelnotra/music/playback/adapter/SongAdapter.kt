/*
 * Shows songs as rows with title, album text, rounded album art and a favourite checkbox, and
 * reports checkbox changes to a ToggleListener. Each bind loads art with Glide straight into the
 * ImageView, so Glide replaces any earlier request when a view is recycled.
 */
package com.pelnotra.music.playback.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.AlbumItemBinding
import com.pelnotra.music.callbacks.ToggleListener
import com.pelnotra.music.ui.custom.CheckBoxImageView

class SongAdapter(private var mSongList: List<Song>, private val listener: ToggleListener) : RecyclerView.Adapter<SongAdapter.IpodViewHolder>() {

    override fun getItemCount(): Int {
        return mSongList.size
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show only after the next
     * notify.
     */
    fun setSongs(songs: List<Song>) {
        this.mSongList = songs
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IpodViewHolder {

        val binding = DataBindingUtil.inflate<AlbumItemBinding>(LayoutInflater.from(parent.context),
                R.layout.adapter_ipod_skin_song_item, parent, false)

        return IpodViewHolder(binding, listener)
    }

    /**
     * Clamps negative positions to 0 and returns null at or past the end, or for an empty list.
     */
    fun getItem(position: Int): Song? {
        var newPosition = position
        if (newPosition < 0) {
            newPosition = 0
        }
        if (newPosition < mSongList.size) {
            return mSongList[newPosition]
        }
        return null
    }

    override fun onBindViewHolder(holder: IpodViewHolder, position: Int) {
        // placeholderImage is emptied before each bind, so a recycled row does not keep the
        // previous song's image there.
        holder.binding.placeholderImage.setImageDrawable(null)
        holder.bind(mSongList[position])
    }

    inner class IpodViewHolder(val binding: AlbumItemBinding, val listener: ToggleListener) : RecyclerView.ViewHolder(binding.root) {

        fun bind(song: Song) {

            val context = binding.root.context

            binding.titleText.text = song.title
            binding.durationText.text = song.album

            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.ic_song, typedValue, true)

            @DrawableRes val resourceId: Int = typedValue.resourceId

            // Using the application context ties the request to the app's lifecycle rather than
            // the screen's. A null albumArt ends in the ic_song error drawable.
            Glide.with(context.applicationContext)
                    .load(song.albumArt)
                    .placeholder(resourceId)
                    .error(resourceId)
                    .transition(withCrossFade(400))
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(binding.albumArt)

            // A null isFavorite shows as unchecked.
            binding.selectionCheckBox.setChecked(song.isFavorite ?: false)
            // A new listener is attached on every bind, replacing the one from the row's previous
            // song.
            binding.selectionCheckBox.setOnCheckedChangeListener(CheckBoxImageView.OnCheckedChangeListener { _, isChecked ->
                song.isFavorite = isChecked
                // The Song in the list is changed in place before the listener hears of it, so a
                // later rebind shows the new state.
                listener.onToggle(adapterPosition, isChecked)
            })

        }

    }
}

/*
 * Shows queued songs as image cards with centre-cropped, rounded album art loaded by Glide.
 * updateSongs refills the constructor's ArrayList in place. Each view holder keeps its last Glide
 * target and clears it, along with the ImageView, at the start of bind. This keeps a recycled card
 * from getting art for a song it no longer shows. A failed load falls back to loading the theme's
 * icon directly into the view.
 */
package com.pelnotra.music.playback.adapter

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.CardImageBinding
import com.pelnotra.music.callbacks.ToggleListener

class SongQueueAdapter(private var songs: ArrayList<Song>, private val listener: ToggleListener) : RecyclerView.Adapter<SongQueueAdapter.RedViewHolder>() {

    override fun onBindViewHolder(holder: RedViewHolder, position: Int) {
        val song = songs[position]
        holder.bind(song)
    }

    override fun getItemCount(): Int {
        return songs.size
    }

    fun updateSongs(songQueueList: List<Song>) {
        songs.clear()
        songs.addAll(songQueueList)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedViewHolder {
        val binding = DataBindingUtil.inflate<CardImageBinding>(LayoutInflater.from(parent.context),
                R.layout.adapter_red_skin_song_item, parent, false)
        return RedViewHolder(binding, listener)
    }

    /**
     * Clamps negative positions to 0 and returns null at or past the end, or for an empty list.
     */
    fun getItem(position: Int): Song? {
        var newPosition = position
        if (newPosition < 0) {
            newPosition = 0
        }
        if (newPosition < songs.size) {
            return songs[newPosition]
        }
        return null
    }

    class RedViewHolder(val binding: CardImageBinding, listener: ToggleListener) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the target returned by into, which is the anonymous target itself, so the next
         * bind can cancel it.
         */
        private var artTarget: CustomTarget<Drawable>? = null

        fun bind(song: Song) {
            val context = binding.root.context
            // On the first bind artTarget is still null, and Glide's clear accepts a null target.
            Glide.with(context.applicationContext).clear(artTarget)
            // Cancels any fallback request that onLoadFailed started directly on the ImageView for
            // the previous song.
            Glide.with(context.applicationContext).clear(binding.imageView)

            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.ic_song, typedValue, true)
            // typedValue.resourceId is the drawable the theme's ic_song attribute points to, with
            // references resolved.
            @DrawableRes val resourceId: Int = typedValue.resourceId

            // CustomTarget does nothing with the placeholder by default, so the card's image is
            // set only by the callbacks below.
            artTarget = Glide.with(context.applicationContext)
                    .load(song.albumArt)
                    .placeholder(resourceId)
                    .error(resourceId)
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(object : CustomTarget<Drawable>() {
                        // Reached when the art fails to load, including when albumArt is null. The
                        // icon is loaded straight into the view with the same crop and 10-pixel
                        // corners, so fallback cards match the loaded ones.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            Glide.with(context.applicationContext)
                                    .load(resourceId)
                                    .transform(CenterCrop(), RoundedCorners(10))
                                    .into(binding.imageView)
                        }

                        // Transitions are ignored and the drawable is set at once.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            binding.imageView.setImageDrawable(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // this is called when imageView is cleared on lifecycle call or for
                            // some other reason.
                            // if you are referencing the bitmap somewhere else too other than this imageView
                            // clear it here as you can no longer have the bitmap
                        }

                    })
        }

    }
}

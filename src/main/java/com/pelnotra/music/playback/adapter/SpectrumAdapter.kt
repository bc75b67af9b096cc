package com.pelnotra.music.playback.adapter

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.AdapterSpectrumSkinSongItemBinding

/**
 * Takes no listener, so rows only display songs and react to nothing.
 */
class SpectrumAdapter(private var songs: ArrayList<Song>) : RecyclerView.Adapter<SpectrumAdapter.SpectrumViewHolder>() {

    override fun getItemCount(): Int {
        return songs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpectrumViewHolder {
        val binding = DataBindingUtil.inflate<AdapterSpectrumSkinSongItemBinding>(LayoutInflater.from(parent.context),
                R.layout.adapter_spectrum_skin_song_item, parent, false)
        return SpectrumViewHolder(binding)
    }

    /**
     * Negative positions clamp to 0, and positions at or past the end return null.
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

    override fun onBindViewHolder(holder: SpectrumViewHolder, position: Int) {
        val song = songs[position]
        holder.bind(song)
    }

    /**
     * Clears before copying into the ArrayList passed to the constructor, so no entries from the
     * previous update remain.
     */
    fun updateSongs(songQueueList: List<Song>) {
        songs.clear()
        songs.addAll(songQueueList)
        this.notifyDataSetChanged()
    }

    class SpectrumViewHolder(val binding: AdapterSpectrumSkinSongItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private var artTarget: CustomTarget<Drawable>? = null

        fun bind(song: Song) {

            val context = binding.root.context
            Glide.with(context.applicationContext).clear(artTarget)
            Glide.with(context.applicationContext).clear(binding.albumArt)

            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.ic_song, typedValue, true)
            @DrawableRes val resourceId: Int = typedValue.resourceId

            artTarget = Glide.with(context.applicationContext)
                    .asDrawable()
                    .load(song.albumArt)
                    .placeholder(resourceId)
                    .error(resourceId)
                    .transition(withCrossFade(400))
                    .apply(RequestOptions.circleCropTransform())
                    .into(object : CustomTarget<Drawable>() {
                        // On failure the hole overlay is hidden. The theme's ic_song icon is then
                        // loaded into albumArt with the same RequestOptions.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            binding.albumHole.visibility = View.GONE
                            Glide.with(context.applicationContext)
                                    .load(resourceId)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(binding.albumArt)
                        }

                        // albumHole is visible only while real album art is shown. A failed load
                        // and a cleared load both hide it.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            binding.albumHole.visibility = View.VISIBLE
                            binding.albumArt.setImageDrawable(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // this is called when imageView is cleared on lifecycle call or for
                            // some other reason.
                            // if you are referencing the bitmap somewhere else too other than this imageView
                            // clear it here as you can no longer have the bitmap
                            binding.albumHole.visibility = View.GONE
                        }

                    })

            // Alpha 255 is fully opaque. It is set after the load starts, on every bind, so the
            // art or placeholder shown by the target callbacks stays visible.
            binding.albumArt.imageAlpha = 255

        }
    }
}

/*
 * Shows songs in RecyclerView rows where only the image reacts to taps, and each tap is reported
 * to a SelectionListener as a position. updateSongs refills the ArrayList passed to the
 * constructor in place, so the caller's list changes too. Each bind starts the album-art work on
 * an RxJava IO thread. Glide then delivers the result to one CustomTarget per view holder, which
 * sets the image on the UI thread through the hosting BaseActivity.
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
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.AdapterRetroSkinSongItemBinding
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.callbacks.SelectionListener
import io.reactivex.Observable
import java.util.concurrent.Callable

class RetroSongAdapter(private var songs: ArrayList<Song>, private val listener: SelectionListener) : RecyclerView.Adapter<RetroSongAdapter.RetroViewHolder>() {

    override fun getItemCount(): Int {
        return songs.size
    }

    /**
     * Clears and refills the list the adapter was built with instead of replacing it.
     * notifyDataSetChanged then rebinds every visible row.
     */
    fun updateSongs(songQueueList: List<Song>) {
        songs.clear()
        songs.addAll(songQueueList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RetroViewHolder {

        val binding = DataBindingUtil.inflate<AdapterRetroSkinSongItemBinding>(LayoutInflater.from(parent.context),
                R.layout.adapter_retro_skin_song_item, parent, false)

        return RetroViewHolder(binding, listener)
    }

    /**
     * Negative positions are clamped to the first song, and positions at or past the end give
     * null. With 3 songs, -1 returns songs[0] and 3 returns null. With an empty list, every
     * position gives null.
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

    /**
     * Indexes the list directly, without getItem's clamping, because RecyclerView only asks for
     * positions below getItemCount.
     */
    override fun onBindViewHolder(holder: RetroViewHolder, position: Int) {
        val song = songs[position]
        holder.bind(song)
    }

    class RetroViewHolder(val binding: AdapterRetroSkinSongItemBinding, private val listener: SelectionListener?) : RecyclerView.ViewHolder(binding.root) {

        fun bind(song: Song) {

            binding.imageView.setOnClickListener {
                // adapterPosition is -1 while the holder has no current position, so taps in that
                // state are dropped.
                if (adapterPosition >= 0) {
                    listener?.onSelected(adapterPosition)
                }
            }

            // The image work is wrapped in a Callable passed to fromCallable. The subscribeOn and observeOn
            // calls choose its threads, and the returned value is discarded.
            Observable.fromCallable(object : Callable<Any> {

                // Runs on the IO scheduler. RxJava's fromCallable treats a null result as an
                // error, so both branches return a non-null value.
                override fun call(): Any? {

                    val typedValue = TypedValue()
                    // Passing true resolves references, so typedValue.resourceId holds the
                    // drawable the theme's ic_song points to. That drawable serves as placeholder,
                    // error image and no-art image.
                    binding.root.context.theme.resolveAttribute(R.attr.ic_song, typedValue, true)

                    @DrawableRes val resourceId: Int = typedValue.resourceId
                    val context = binding.root.context

                    // A null or empty albumArt skips Glide and shows the theme icon instead.
                    if (song.albumArt != null && song.albumArt!!.isNotEmpty()) {
                        return Glide.with(context.applicationContext)
                                .asDrawable()
                                .placeholder(resourceId)
                                .error(resourceId)
                                .priority(Priority.HIGH)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .transition(DrawableTransitionOptions.withCrossFade(400))
                                .load(song.albumArt)
                                .into(target)
                    } else {
                        // This runs off the main thread, so the view change is posted to the
                        // view's own thread.
                        binding.imageView.post { binding.imageView.setImageResource(resourceId) }
                        return Unit
                    }
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe()
        }

        /**
         * Shared by every bind of this holder. Because Glide clears the previous request on a
         * target before starting a new one, a recycled row stops its older load.
         */
        private val target: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
            // The cast requires the row's context to be a BaseActivity, so the layout must be
            // inflated from one.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                val context = binding.root.context
                (context as BaseActivity).runOnUiThread {
                    binding.imageView.setImageDrawable(errorDrawable)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // this is called when imageView is cleared on lifecycle call or for
                // some other reason.
                // if you are referencing the bitmap somewhere else too other than this imageView
                // clear it here as you can no longer have the bitmap
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val context = binding.root.context
                (context as BaseActivity).runOnUiThread {
                    binding.imageView.setImageDrawable(resource)
                }
            }
        }
    }
}

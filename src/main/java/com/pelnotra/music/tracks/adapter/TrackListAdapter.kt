/*
 * Shows a paged list of Song rows in a RecyclerView, with SongDiffCallback deciding which rows
 * changed. onCreateViewHolder inflates a data-bound row, and onBindViewHolder fills its title,
 * artist, duration and album art. Taps report the row's adapter position to the SelectionListener.
 */
package com.pelnotra.music.tracks.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.viewmodel.SongDiffCallback
import com.pelnotra.music.databinding.TrackRowBindingBase
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.util.TimeFormatter

class TrackListAdapter(private val listener: SelectionListener) : PagedListAdapter<Song, TrackListAdapter.TrackViewHolder>(SongDiffCallback()) {
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val binding = DataBindingUtil.inflate<TrackRowBindingBase>(inflater, R.layout.adapter_tracks, parent, false)
		return TrackViewHolder(binding, listener)
	}
	
	override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
		// getItem can return null for a row not yet paged in; such a row is skipped and keeps
		// whatever it showed before.
		val song = getItem(position)
		
		if (song != null) {
			holder.bind(song)
		}
	}

	class TrackViewHolder(
		private val binding: TrackRowBindingBase,
		val listener: SelectionListener?
	) : RecyclerView.ViewHolder(binding.root) {
		fun bind(song: Song) {

			binding.title.text = song.title
			// Every row hides options and shows art.
			binding.options.visibility = View.GONE
			binding.albumArt.visibility = View.VISIBLE

			val typedValue = TypedValue()
			val context = binding.getRoot().getContext()

			// The theme attribute resolves to a drawable id, used as placeholder, error image and
			// no-art fallback.
			context.theme.resolveAttribute(R.attr.ic_song, typedValue, true);
			val pos = typedValue.resourceId;

			// Non-empty art loads at 60x60, caching source data, then fades in over 400 ms and is
			// center-cropped before 10-pixel corners are rounded.
			if (song.albumArt != null && song.albumArt!!.isNotEmpty()) {
				val request = Glide.with(binding.getRoot().context.applicationContext)
					.load(song.albumArt)
					.placeholder(pos)
					.error(pos)
					.priority(Priority.HIGH)
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.override(60, 60)
				request.transition(DrawableTransitionOptions.withCrossFade(400))
				request.transform(CenterCrop(), RoundedCorners(10)).into(binding.albumArt)
			} else {
				binding.albumArt.setImageResource(pos);
			}

			// A missing duration is formatted as 0.
			binding.duration.text = TimeFormatter.formatDuration(song.duration?.toLong() ?: 0, false)
			binding.albumName.text = song.artist

			// The position is read at click time, so moved rows report where they are now; a
			// negative value, as while a row is being removed, is ignored.
			binding.root.setOnClickListener {
				if (adapterPosition >= 0 && listener != null) {
					listener.onSelected(adapterPosition)
				}
			}


		}
	}
}

/*
 * Lists the given playlists as single text rows and reports the tapped one by position through
 * SelectionListener.onSelected. getItemCount and onBindViewHolder read the same list, so the
 * caller has to notify the adapter after changing it.
 */
package com.pelnotra.music.items.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jvan.music.player.R
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.databinding.TextBinding

class PlaylistSelectionAdapter(
    private var playlists: MutableList<Playlist>,
    private val listener: SelectionListener
) : RecyclerView.Adapter<PlaylistSelectionAdapter.PlaylistSelectionViewHolder>() {

	class PlaylistSelectionViewHolder(
		private val binding: TextBinding,
		private var listener: SelectionListener
	): RecyclerView.ViewHolder(binding.root){

		/**
		 * The position is read when tapped rather than at bind time, so it follows the holder's
		 * current position; -1 means the holder has none and the tap is ignored.
		 */
		fun bind(playlist: Playlist){
			binding.txtData.text = playlist.title
			binding.root.setOnClickListener(object :View.OnClickListener{
				override fun onClick(v: View?) {
					if (adapterPosition>=0)listener.onSelected(adapterPosition)
				}
			})
		}
	}

	override fun onBindViewHolder(holder: PlaylistSelectionViewHolder, position: Int) {
		holder.bind(playlists[position])
	}

	override fun getItemCount(): Int { return playlists.size }

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistSelectionViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val binding: TextBinding = DataBindingUtil.inflate(layoutInflater,R.layout.item_playlist_selection,
			parent, false)
		return PlaylistSelectionViewHolder(binding,listener)
	}
}

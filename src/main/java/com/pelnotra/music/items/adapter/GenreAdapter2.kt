/*
 * Shows a list of SearchItemData rows in a RecyclerView, each inflated from the item_list_adapter
 * layout through ItemInfoBinding. The adapter holds the current list and passes each entry to
 * GenreViewHolder.bind. bind fills in the title, the artist and an optional song count, and wires
 * a row click that reports the row's adapter position to the SelectionListener. setGenres replaces
 * the whole list and redraws every row.
 */
package com.pelnotra.music.items.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jvan.music.player.R
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.dao.SearchItemData
import com.pelnotra.music.databinding.ItemInfoBinding

/**
 * Adapter for genres.
 */
class GenreAdapter2(
    context: Context,
    private var genres: List<SearchItemData>,
    private val itemClickListener: SelectionListener
) :
    RecyclerView.Adapter<GenreAdapter2.GenreViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreAdapter2.GenreViewHolder {
        val itemBinding = DataBindingUtil.inflate<ItemInfoBinding>(
            LayoutInflater.from(parent.context), R.layout.item_list_adapter, parent, false
        )
        return GenreViewHolder(itemBinding, itemClickListener)
    }

    override fun onBindViewHolder(holder: GenreAdapter2.GenreViewHolder, position: Int) {
        holder.bind(genres[position])
    }

    /**
     * Uses the same index as onBindViewHolder, so a position reported through onSelected maps back
     * to the item shown in that row; an out-of-range position throws.
     */
    fun getGenre(position: Int): SearchItemData {
        return genres[position]
    }

    override fun getItemCount(): Int {
        return genres.size
    }

    class GenreViewHolder(private val binding: ItemInfoBinding, private val itemClickListener: SelectionListener?) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(genreData: SearchItemData) {
            binding.options.visibility = View.GONE
            binding.title.text = genreData.title
            binding.txtValue1.text = genreData.artist
            // Only a type of exactly 0 hides the count line. Any other value, including a null
            // type, shows it: a count of 12 gives "12 " followed by the song string.
            if (genreData.type?.toInt() == 0) {
                binding.txtValue2.visibility = View.GONE
            } else {
                binding.txtValue2.visibility = View.VISIBLE
                binding.txtValue2.text = genreData.count.toString() + " " + binding.root.context.getString(R.string.song)
            }
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The position is read when the click happens, not captured in bind, so it
                    // follows later moves; a negative value means the row currently has no
                    // position, and the click is dropped.
                    val position: Int = adapterPosition
                    if (position >= 0) {
                        itemClickListener?.onSelected(position)
                    }
                }
            })
        }
    }

    /**
     * Swaps in the new list reference and invalidates every row, because no per-item difference is
     * computed.
     */
    fun setGenres(genres: List<SearchItemData>) {
        this.genres = genres
        notifyDataSetChanged()
    }
}

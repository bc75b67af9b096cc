/*
 * Shows a list of strings as rows and marks the selected row with an accent text colour and a
 * visible image. Tapping a row that is not selected stores its position in selectedPosition,
 * reports it to the SelectionListener and rebinds every row. selectedPosition is public and
 * mutable, and rows read it only when they are bound.
 */
package com.pelnotra.music.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jvan.music.player.R
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.databinding.ImageTextBinding2
import com.pelnotra.music.util.ThemeUtils

class LanguageAdapter(
    private val arrayList: ArrayList<String>,
    val listener: SelectionListener,
    var selectedPosition: Int
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // Each row's selected state is worked out at bind time, so every change to
        // selectedPosition must be followed by a rebind to show.
        holder.bind(arrayList[position], selectedPosition == position)
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = DataBindingUtil.inflate<ImageTextBinding2>(LayoutInflater.from(container.context), R.layout.adapter_font_lang, container, false)
        return LanguageViewHolder(binding)
    }

    inner class LanguageViewHolder(private val binding: ImageTextBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: String, isSelected: Boolean) {
            val context = binding.root.context
            binding.text.text = data

            binding.text.setTextColor(
                ThemeUtils.getThemeColor(
                    context,
                    if (isSelected) R.attr.opponentColor else R.attr.textColor
                )
            )

            binding.image.visibility =
                if (isSelected) View.VISIBLE else View.GONE

            // The click handler captures isSelected from this bind; the rebind below replaces it.
            binding.root.setOnClickListener { // if item was not already selected
                if (!isSelected) { // Remember the new selection and notify the listener
                    // adapterPosition is read at click time and not at bind time, so the stored
                    // index matches the row's current place in the list.
                    selectedPosition = adapterPosition
                    listener.onSelected(adapterPosition)
                    // A full rebind clears the highlight from the old row and sets it on the new
                    // one.
                    notifyDataSetChanged()
                }
            }
        }


    }

}

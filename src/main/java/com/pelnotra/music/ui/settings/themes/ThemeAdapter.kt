/*
 * Shows a fixed grid of four theme tiles, each with a title from the themes array, an icon chosen
 * by position and a selected marker. unlockedThemes is a string searched for the position's digit,
 * so "013" unlocks tiles 0, 1 and 3. With adRemoved set, every tile counts as unlocked. A tap on
 * an unlocked tile moves the selection and redraws the grid. Every tap with a valid position
 * reports the position and its unlocked state to the listener.
 */
package com.pelnotra.music.ui.settings.themes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jvan.music.player.R
import com.pelnotra.music.databinding.GridItemBindingBase
import com.pelnotra.music.data.settings.PreferenceHelper

class ThemeAdapter(val listener: ThemeClickListener, var unlockedThemes: String, adRemoved: Boolean) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {
    /**
     * Index of the highlighted tile. It is reloaded from the SELECTED_THEME preference whenever a
     * holder is created, and a tap on an unlocked tile changes it.
     */
    var selectedTheme = 0
        private set
    val adRemoved: Boolean = adRemoved

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<GridItemBindingBase>(layoutInflater,
                R.layout.adapter_app_theme, parent, false)
        selectedTheme = PreferenceHelper.getPreference("SELECTED_THEME", 0, binding.root.context)
        return ThemeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        // Fixed at four, matching the four icon cases in bind and the four styles in
        // ThemeStyleResolver.
        return 4
    }

    interface ThemeClickListener {
        fun onThemeClicked(pos: Int, isUnlocked: Boolean)
    }

    inner class ThemeViewHolder(private val binding: GridItemBindingBase) : RecyclerView.ViewHolder(binding.root) {
        fun bind(pos: Int) {
            val context = binding.root.context
            val array = context.resources.getStringArray(R.array.themes)
            binding.title.text = array[pos]
            var image = R.drawable.white_theme_icon
            when (pos) {
                0 -> image = R.drawable.white_theme_icon
                1 -> image = R.drawable.black_theme_icon
                2 -> image = R.drawable.dark_theme_icon
                3 -> image = R.drawable.blue_theme_icon
            }
            binding.leftImage.setImageResource(image)
            if (pos == selectedTheme) binding.selected.visibility = View.VISIBLE else binding.selected.visibility = View.INVISIBLE
            // For example, with unlockedThemes "02" and ads not removed, tile 1 shows the unlock
            // badge and tiles 0 and 2 hide it.
            if (adRemoved) binding.unlock.visibility = View.GONE else binding.unlock.visibility = if (!unlockedThemes.contains(pos.toString())) View.VISIBLE else View.GONE
            binding.root.setOnClickListener {
                // adapterPosition is negative when the holder is no longer tied to an adapter
                // item, so such taps are ignored.
                if (adapterPosition < 0) return@setOnClickListener
                if (adRemoved) {
                    selectedTheme = adapterPosition
                    // Rebinds every tile so the marker on the previously selected tile is hidden.
                    notifyDataSetChanged()
                    listener.onThemeClicked(adapterPosition, true)
                } else {
                    if (unlockedThemes.contains(pos.toString())) {
                        selectedTheme = adapterPosition
                        notifyDataSetChanged()
                        listener.onThemeClicked(adapterPosition, true)
                    } else {
                        listener.onThemeClicked(adapterPosition, false)
                    }
                }
            }
        }
    }
}

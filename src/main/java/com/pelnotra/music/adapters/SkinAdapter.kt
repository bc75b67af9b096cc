/*
 * Presents a fixed grid of nine skins, each with a title from the skins string array and a
 * drawable picked by position. The saved index under "skin_pos" marks the current skin with the
 * right-hand image. Tapping a row writes the new index back, moves the mark by rebinding all rows,
 * and then calls the listener. Both isUnlocked branches do the same thing, so the listener always
 * gets proOnly as true.
 */
package com.pelnotra.music.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jvan.music.player.R
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.databinding.GridItemBinding2

class SkinAdapter(
    val listener: SkinSelectionListener,
    premium: Boolean,
    unlockedSkins: String,
    val isUnlocked: Boolean
) : RecyclerView.Adapter<SkinAdapter.SkinViewHolder>() {

    interface SkinSelectionListener {
        fun onSkinSelected(pos: Int, proOnly: Boolean)
    }

    /**
     * Starts at 0 and is reloaded from the preference each time a view holder is created.
     */
    private var selectedSkin = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinViewHolder {
        val binding = DataBindingUtil.inflate<GridItemBinding2>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_music_skin,
            parent,
            false
        )
        val context = binding.root.context
        // A value written to "skin_pos" elsewhere shows up only after a new holder is created or a
        // later tap sets it here.
        selectedSkin = PreferenceHelper.getInt("skin_pos", 0, context)
        return SkinViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SkinViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        // Fixed at nine to match cases 0 through 8, so the skins string array needs at least nine
        // entries, or skinNames[position] throws.
        return 9
    }

    fun setUnlockedSkins(mUnLockedSkins: String) {

    }

    inner class SkinViewHolder(val binding: GridItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val context = binding.root.context
            val skinNames = context.resources.getStringArray(R.array.skins)
            binding.titleText.text = skinNames[position]

            // This fallback is kept only for positions outside 0..8, which the item count never
            // produces.
            var skinImage = R.drawable.default_skins
            when (position) {
                0 -> skinImage = R.drawable.simple
                1 -> skinImage = R.drawable.default_skins
                2 -> skinImage = R.drawable.spectrum_skin
                3 -> skinImage = R.drawable.wave_skin
                4 -> skinImage = R.drawable.red_skin
                5 -> skinImage = R.drawable.black_white_skin
                6 -> skinImage = R.drawable.ipod_skin
                7 -> skinImage = R.drawable.retro_skin
                8 -> skinImage = R.drawable.cassette_skin
            }

            binding.imageLeft.setImageResource(skinImage)


            // INVISIBLE keeps the image's space in the layout so that selected and unselected rows
            // line up.
            binding.imageRight.visibility =
                if (position == selectedSkin) View.VISIBLE else View.INVISIBLE

            if (isUnlocked) {
                binding.subtitleText.visibility = View.GONE
            } else {
                binding.subtitleText.visibility = View.GONE
            }

            binding.root.setOnClickListener {
                // adapterPosition is -1 while the row is being removed or a layout is pending, so
                // the tap is ignored then.
                if (adapterPosition >= 0) {
                    if (isUnlocked) {
                        // The preference is written and the grid rebound before the listener runs.
                        PreferenceHelper.putInt("skin_pos", adapterPosition, binding.root.context)
                        selectedSkin = adapterPosition
                        notifyDataSetChanged()
                        listener.onSkinSelected(adapterPosition, true)
                    } else {
                        PreferenceHelper.putInt("skin_pos", adapterPosition, binding.root.context)
                        selectedSkin = adapterPosition
                        notifyDataSetChanged()
                        listener.onSkinSelected(adapterPosition, true)

                    }
                }
            }
        }
    }
}

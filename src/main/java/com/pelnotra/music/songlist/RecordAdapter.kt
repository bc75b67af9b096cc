/*
 * Shows songs as rows with a themed thumbnail, date, duration, file name and title, and passes row
 * actions to two listeners. onCreateViewHolder inflates each row's binding and also keeps it in
 * the adapter's binding field, which onBindViewHolder reads to resolve the placeholder icon. Taps,
 * checkbox clicks and long presses go to the PlayerListener by adapter position, while the options
 * button opens a popup whose items go to ItemActionListener2. While a popup is open its holder is
 * registered on the event bus, so an OnDismissPopup event closes it. Choosing an item also
 * unregisters the holder.
 */
package com.pelnotra.music.songlist

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.RecordPopupBinding
import com.pelnotra.music.databinding.SongItemBaseBinding
import com.pelnotra.music.files.callback.PlayerListener
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.util.getFilenameFromPath
import com.pelnotra.music.util.ItemActionListener2
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.TimeFormatter
import com.squareup.otto.Subscribe

class RecordAdapter(
    list: List<Song>,
    private val listener: PlayerListener,
    private val type: Int,
    val mListener: ItemActionListener2
): RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {
    private var binding: SongItemBaseBinding? = null
    /**
     * Read only in bind, so a change shows on rows bound afterwards, such as after the songs
     * setter refreshes the list.
     */
    private var selectionMode = false

    var songs: List<Song> = list
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    override fun getItemCount(): Int {
        return songs.size
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {

        // A type of 0 or 1 picks a dedicated theme icon, and any other value falls back to the
        // song icon.
        val typeValue = when(type){
            0 -> R.attr.ic_recording
            1 -> R.attr.ic_trim_img
            else-> R.attr.ic_song
        }
        // Placeholder icon comes from the theme of the last inflated item
        val attrs = binding?.root?.context?.theme
        // The theme fills the TypedValue, following references, and its resourceId is then used as
        // the placeholder. If binding is still null nothing is resolved and the new TypedValue's
        // default id is used.
        val resValue = TypedValue().run {
            attrs?.resolveAttribute(typeValue, this, true)
            resourceId
        }
        val context = holder.binding.root.context
        // The application context ties the load to the application rather than to the row's
        // screen. The art is decoded at 60x60, center-cropped, rounded with radius 10 and faded in
        // over 400 ms. The same icon is shown while loading and on failure.
        Glide.with(context.applicationContext)
            .load(songs[position].albumArt)
            .placeholder(resValue)
            .error(resValue)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .override(60, 60)
            .transition(DrawableTransitionOptions.withCrossFade(400))
            .transform(CenterCrop(), RoundedCorners(10))
            .into(holder.binding.iconView)
        holder.bind(songs[position])
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): RecordViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(container.context),
            R.layout.adapter_record_list, container, false
        )
        return RecordViewHolder(binding!!, listener)
    }

    inner class RecordViewHolder constructor(
        val binding: SongItemBaseBinding,
        private val listener: PlayerListener
    ): RecyclerView.ViewHolder(binding.root) {
        private var popupWindow: PopupWindow? = null
        private var bus: Bus? = null

        fun bind(song: Song) {
            // dateAdded is treated as seconds and scaled to milliseconds, so 1,700,000,000 becomes
            // 1,700,000,000,000. A null date formats as 0.
            binding.date.text = TimeFormatter.formatDate((song.dateAdded ?: 0L) * 1000, "yyyy-MM-dd HH:mm")
            // A null duration is formatted as 0.
            binding.duration.text = TimeFormatter.formatDuration(song.duration?.toLong()?: 0L, false)
            binding.size.text = song.path.getFilenameFromPath()
            binding.checkbox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            // The checkbox and the options button are never shown together.
            binding.options.visibility = if (selectionMode) View.GONE else View.VISIBLE
            binding.checkbox.isChecked = song.isSelected
            binding.title.text = song.title

            binding.root.setOnClickListener {
                // adapterPosition is -1 when the holder is no longer tied to an item, and such
                // taps are ignored.
                if (adapterPosition >= 0) {
                    listener.onItemClick(adapterPosition)
                }
            }
            binding.checkbox.setOnClickListener {
                listener.setItemSelected(adapterPosition, binding.checkbox.isChecked)
            }

            binding.root.setOnLongClickListener {
                listener.enterSelectionMode(adapterPosition)
                // Returning true consumes the long press.
                true
            }

            // The song is captured at bind time, so share uses this object while the other actions
            // use the current position.
            binding.options.setOnClickListener { showPopup(song) }
        }

        private fun showPopup(song: Song){

            // The holder is registered on every popup open so that a posted OnDismissPopup can
            // close the popup.
            bus = EventBus.getInstance()
            registerBus()
            val popupBinding: RecordPopupBinding = DataBindingUtil.inflate(
                LayoutInflater.from(binding.root.context),
                R.layout.recording_popup, null, false)
            popupWindow = ToastHelper.showPopupWindow(
                binding.root.context,
                popupBinding.root,
                binding.options,
                binding.root,
                true,
                250
            )
            popupBinding.setClickListener(
                View.OnClickListener { view ->
                    bus?.unregister(this)
                    val pos: Int = adapterPosition
                    if (pos > -1) {
                        when (view.id) {
                            R.id.trim -> {
                                mListener.onTrim(pos)
                            }
                            R.id.ringtone -> {
                                mListener.onSetRingtone(pos)
                            }
                            R.id.listen -> {
                                mListener.onPlay(pos)
                            }
                            R.id.share -> {
                                mListener.onShare(song)
                            }
                            R.id.rename -> {
                                mListener.onRename(pos)
                            }
                            R.id.delete -> {
                                mListener.onDelete(pos)
                            }

                        }
                        // The popup is closed only when the position is valid.
                        popupWindow?.dismiss()
                    }
                }
            )
        }


        private fun registerBus() {
            try {
                // Exceptions from register are printed and swallowed, so the popup still opens if
                // registration fails.
                bus?.register(this)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Subscribe
        fun dismiss(event: OnDismissPopup) {
            try {
                popupWindow?.dismiss()
                bus?.unregister(this)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/*
 * Shows the play queue as reorderable rows, each with a Song's title, artist, duration and album
 * art; the row at PlayerController.index gets an equalizer that animates only while playing. A
 * drag starts from the row's indicator icon through DragStartListener. Each onItemMove swaps two
 * entries in the shared list and records that pair, and onDragCleared later reports it to
 * SwapListener. Row taps go to SelectionListener, while the options button or a long press opens a
 * popup whose play next and remove actions reach PageListener with the row position. While its
 * popup is open, the view holder registers on the event bus so that an OnDismissPopup event can
 * close it.
 */
package com.pelnotra.music.items.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jvan.music.player.R
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.callbacks.SwapListener
import com.pelnotra.music.databinding.EqualizerBinding
import com.pelnotra.music.databinding.TwoButtonBinding
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.drag.DragCallback
import com.pelnotra.music.drag.DragStartListener
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.util.PageListener
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.TimeFormatter
import java.util.Collections

/**
 * list is the ArrayList passed in by the caller and is changed in place by drags and updateList,
 * so the caller's reference sees the new order.
 */
class QueueAdapter(private val queueOptionListener: PageListener,
                   val list: java.util.ArrayList<Song>,
                   private val itemClickListener: SelectionListener,
                   private var dragStartListener: DragStartListener?,
                   private val itemMoveListener: SwapListener) :
    RecyclerView.Adapter<QueueAdapter.QueueViewHolder>(), DragCallback {
    /**
     * These hold the pair from the most recent onItemMove; both stay null until the first move.
     */
    private var fromPosition: Int? = null
    private var toPosition: Int? = null
    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): QueueViewHolder {
        val itemBinding: EqualizerBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(container.context), R.layout.adapter_queue_list, container, false
            )
        return QueueViewHolder(itemBinding, itemClickListener, queueOptionListener, dragStartListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: QueueViewHolder, position: Int) {
        // Visibility is set in both branches because holders are recycled. The equalizer reflects
        // the index and play state only as of this bind, so the row must be bound again to follow
        // later changes.
        if (position == PlayerController.index) {
            holder.binding.equalizerView.visibility = View.VISIBLE
            if (PlayerController.isPlaying) {
                holder.binding.equalizerView.animateBars()
            } else {
                holder.binding.equalizerView.stopBars()
            }
        } else {
            holder.binding.equalizerView.visibility = View.GONE
        }
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    /**
     * Every call swaps the list, so the data always matches the order on screen. If a drag arrives
     * as (0,1) then (1,2), the song moves one place per call, and the stored pair ends as from 1,
     * to 2.
     */
    override fun onItemMove(from: Int, to: Int): Boolean {
        fromPosition = from
        toPosition = to
        Collections.swap(list, from, to)
        notifyItemMoved(from, to)
        return true
    }

    // Reports the last move once the drag has ended.
    override fun onDragCleared() {
        val from = fromPosition
        val to = toPosition
        // Only the last stored pair is passed on: in the example above, SwapListener receives 1
        // and 2, not 0 and 2.
        if (from != null && to != null) itemMoveListener.onSwap(from, to)
    }

    /**
     * Clears only the adapter's reference; holders created earlier keep the listener they were
     * given.
     */
    fun release() {
        dragStartListener = null
    }

    /**
     * Changes only the flag on each Song; no row is redrawn here.
     */
    fun clearSelection() {
        for (song in list) song.isPlaying = false
    }

    /**
     * Clears and refills the same list object rather than replacing it, so the reference shared
     * with the caller stays valid; every row is then invalidated.
     */
    fun updateList(songs: List<Song>) {
        list.clear()
        list.addAll(songs)
        notifyDataSetChanged()
    }

    class QueueViewHolder(val binding: EqualizerBinding,
                          private val itemClickListener: SelectionListener,
                          private val queueOptionListener: PageListener,
                          private val dragStartListener: DragStartListener?) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        /**
         * Both are set in showOptionsMenu and used by dismiss and the menu click to close the
         * popup and leave the bus.
         */
        private var optionsPopup: PopupWindow? = null
        private var bus: Bus? = null

        init {
            binding.root.setOnClickListener(this)
            binding.root.setOnLongClickListener(this)
            binding.options.setOnClickListener(this)
            binding.indicatorIcon.setOnTouchListener(this)
        }

        fun bind(song: Song) {
            binding.title.text = song.title

            val colorResource = TypedValue()
            // The ic_song theme attribute supplies the drawable used as the placeholder, the error
            // image and the image shown when there is no art.
            binding.root.context.theme.resolveAttribute(R.attr.ic_song, colorResource, true)
            @DrawableRes val placeholder = colorResource.resourceId

            // Only a non-null, non-empty albumArt is loaded, through the application context, at
            // low priority, with DATA disk caching, a 400 ms cross-fade and cropped, rounded
            // corners.
            if (song.albumArt != null && song.albumArt!!.isNotEmpty()) {
                Glide.with(binding.root.context.applicationContext)
                    .asDrawable()
                    .load(song.albumArt)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transition(DrawableTransitionOptions.withCrossFade(400))
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(binding.albumArt)
            } else {
                @DrawableRes val errorImage = colorResource.resourceId
                binding.albumArt.setImageResource(errorImage)
            }
            // A null duration is formatted as 0.
            binding.duration.text =
                TimeFormatter.formatDuration(
                    song.duration?.toLong() ?: 0L, false
                )
            binding.albumName.text = song.artist
        }

        /**
         * Called by the bus for OnDismissPopup while this holder is registered; it closes the
         * popup and unregisters, and any exception is printed rather than thrown.
         */
        @Subscribe
        fun dismiss(event: OnDismissPopup) {
            try {
                optionsPopup?.dismiss()
                bus?.unregister(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * One listener serves both the row and the options button, told apart by view id. The row
         * branch reports the position only when it is not negative.
         */
        override fun onClick(v: View?) {
            val id = v?.id
            if (id == binding.options.id) {
                showOptionsMenu(queueOptionListener)
            } else if (id == binding.root.id) {
                val pos: Int = adapterPosition
                if (pos >= 0) itemClickListener.onSelected(pos)
            }
        }

        /**
         * Opens the same menu as the options button and consumes the long press by returning true.
         */
        override fun onLongClick(v: View?): Boolean {
            if (v?.id == binding.root.id) {
                showOptionsMenu(queueOptionListener)
                return true
            }
            return false
        }

        private fun showOptionsMenu(listener: PageListener) {
            // Registers this holder on the shared bus each time the menu opens, so that a dismiss
            // event can reach it.
            bus = EventBus.Companion.getInstance()
            registerBus()
            val menuItemBinding: TwoButtonBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(binding.root.context),
                    R.layout.menu_queue_item,
                    null,
                    false
                )

            // The returned window is kept so that dismiss() and the menu click can close it.
            optionsPopup = ToastHelper.showPopupWindow(
                binding.root.context,
                menuItemBinding.root, binding.options,
                binding.root, true, 110
            )
            // A menu click first unregisters from the bus, then reads the position at click time.
            // When the position is valid, play_next or remove is sent to the listener and the
            // popup is closed; with a negative position, the popup stays open.
            menuItemBinding.setClickListener { view1 ->
                bus?.unregister(this@QueueViewHolder)
                val position: Int = adapterPosition
                if (position > -1) {
                    when (view1.id) {
                        R.id.play_next -> listener.onPlayNext(position)
                        R.id.remove -> listener.onRemove(position)
                    }
                    optionsPopup?.dismiss()
                }
            }
        }

        private fun registerBus() {
            try {
                bus?.register(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Pressing the handle starts dragging the row.
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Only ACTION_DOWN is handled: it starts the drag at once, calls performClick and
            // consumes the event. Every other action returns false.
            if (MotionEvent.ACTION_DOWN == event?.action) {
                dragStartListener?.onDragStart(this)
                v?.performClick()
                return true
            }
            return false
        }
    }
}

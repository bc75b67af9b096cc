/*
 * Binds a list of directory entries to RecyclerView rows showing each folder's name, path, track
 * count and cover art, and reports taps and menu choices back by adapter position. The adapter's
 * single ArrayList is read by onBindViewHolder, getItemCount and getCharacterForElement, and
 * updateFolders replaces its contents. A row holder opens a popup menu from its options button or
 * a long press and registers on the shared event bus, so an OnDismissPopup event can close that
 * popup; a menu choice or that event unregisters it.
 */
package com.pelnotra.music.items.adapter

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import com.jvan.music.player.R
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.dao.DirectoryInfo
import com.pelnotra.music.databinding.ClickableTextsBinding
import com.pelnotra.music.databinding.ImageTextBinding
import com.pelnotra.music.ui.custom.alphabetScrollView.INameableAdapter
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.util.MenuOptionsListener
import com.pelnotra.music.util.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade

class FolderAdapter(
    context: Context,
    private val listener: SelectionListener,
    private val mOptionsListener: MenuOptionsListener,
    val folderList: ArrayList<DirectoryInfo>
) : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>(), INameableAdapter {
    
    
    class FolderViewHolder(private val binding: ImageTextBinding, val itemListener: SelectionListener?, private val optionsListener: MenuOptionsListener?) :
        RecyclerView.ViewHolder(binding.root) {
    
        private var popupWindow: PopupWindow? = null
        /**
         * Set only by registerBus, so it stays null until the menu has been opened once.
         */
        private var eventBus: Bus? = null
        
        
        /**
         * Reached through the bus only while this holder is registered; it closes any open popup
         * and unsubscribes, and any exception from either step is printed instead of thrown.
         */
        @Subscribe
        fun dismiss(event: OnDismissPopup){
            try {
                popupWindow?.dismiss()
                eventBus?.unregister(this@FolderViewHolder)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        
        /**
         * Fetches the shared bus and subscribes this holder; a failure is printed and the menu
         * still opens, just without bus-driven dismissal.
         */
        private fun registerBus(){
            try {
                eventBus = EventBus.getInstance()
                eventBus?.register(this@FolderViewHolder)
            }catch (e: Exception){
                e.printStackTrace()
            }
            
        }
        
        /**
         * Registration comes before the popup is shown, so an OnDismissPopup sent while it is open
         * reaches this holder.
         */
        private fun showOptionsMenu() {
            registerBus()
            val context: Context = binding.root.context
            val popupMenuBinding =
                DataBindingUtil.inflate<ClickableTextsBinding>(LayoutInflater.from(context), R.layout.menu_artist_item, null, false)
            popupWindow = ToastHelper.showPopupWindow(context.applicationContext, popupMenuBinding.root, binding.options, binding.root, true, 120)
            
            val clickListener: View.OnClickListener = View.OnClickListener { v ->
                eventBus?.unregister(this@FolderViewHolder)
                // adapterPosition is read at click time, so it reflects moves since binding; -1
                // means the row has left the adapter, and then no option is dispatched and the
                // popup stays open.
                val selectedPosition: Int = this.adapterPosition
                if (selectedPosition > -1) {
                    when (v?.id) {
                        R.id.play -> optionsListener?.onPlay(selectedPosition)
                        R.id.play_next -> optionsListener?.onPlayNext(selectedPosition)
                        R.id.add_to_queue -> optionsListener?.onAddToQueue(selectedPosition)
                        R.id.playlist -> optionsListener?.onAddToPlaylist(selectedPosition)
                    }
                    
                    popupWindow?.dismiss()
                }
            }
            
            popupMenuBinding.clickListener = clickListener
        }
        
        fun bind(folder: DirectoryInfo) {
            val context: Context = binding.root.context
            val songs : Array<String> = context.resources.getStringArray(R.array.song_type)
            Log.e("**", "path ${folder.directory}")
            binding.title.text = folder.directoryName
            binding.path.text = folder.directory
    
            binding.totalSongs.text = folder.total_songs.toString()
            // Plural wording only for counts above one: 3 shows the tracks string, while 1 and 0
            // both show the track string.
            if(folder.total_songs > 1) binding.songs.text = context.getString(R.string.tracks) else binding.songs.text = context.getString(R.string.track)
    
            
            
            // Resolves the theme's folder icon attribute to a drawable id, used only when the
            // folder has no art path.
            val typedValue = TypedValue()
            binding.root.context.theme.resolveAttribute(R.attr.ic_folder_icon, typedValue, true)
            val resourceId = typedValue.resourceId
            
            val artPath = folder.albumArt
            
            if (artPath != null && artPath.isNotEmpty()) {
                // Loads the art at 200x200, crops it to a circle and then rounds corners by 10 px,
                // cross-fading in over 400 ms; the fixed folder drawable shows while loading.
                Glide.with(binding.root.context.applicationContext)
                    .load(artPath)
                    .placeholder(R.drawable.ic_icon_folder)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(200, 200)
                    .transition(withCrossFade(400))
                    .transforms(CircleCrop(), RoundedCorners(10))
                    .into(binding.albumArt)
            } else {
                binding.albumArt.setImageResource(resourceId)
            }
            
            // The options button and a long press open the same menu; the long-press handler
            // returns true so the press is consumed.
            binding.options.setOnClickListener {
                showOptionsMenu()
            }
            
            binding.root.setOnLongClickListener {
                showOptionsMenu()
                true
            }
            
            // Plain taps report the current position, ignoring rows that have left the adapter.
            binding.root.setOnClickListener {
                val selectedPosition = adapterPosition
                if (selectedPosition >= 0)
                    itemListener?.onSelected(selectedPosition)
            }
        }
    }
    
    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        
            holder.bind(folderList[position])
        
    }
    
    override fun getItemCount(): Int {
        return folderList.size
    }
    /**
     * Gives the alphabet scroller the first character of the folder name, or '0' for a negative
     * index, an empty list or an empty name; a folder named Music at index 2 yields 'M'.
     */
    override fun getCharacterForElement(element: Int): Char {
        return if (element >= 0 && folderList.isNotEmpty() && folderList[element] != null) {
            if (folderList[element].directoryName?.isNotEmpty()!!) folderList[element].directoryName!![0] else '0'
        } else {
            '0'
        }
    }
    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val binding: ImageTextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_folders,
            parent,
            false
        )
        return FolderViewHolder(binding, listener, mOptionsListener)
    }
    
    /**
     * Replaces the whole list and redraws every row, as no per-item changes are computed.
     */
    fun updateFolders(it: List<DirectoryInfo>) {
        folderList.clear()
        folderList.addAll(it)
        notifyDataSetChanged()
    }
}

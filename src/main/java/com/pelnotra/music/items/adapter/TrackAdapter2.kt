/*
 * Turns a paged list of songs into rows showing title, artist, duration and album art, and gives
 * the alphabet scroller the first letter of each title. onCreateViewHolder inflates a data-bound
 * row and hands each holder the shared selection and playback listeners. onBindViewHolder fetches
 * the item and passes it on together with ad settings that are read once at construction. In each
 * holder, a click on the row selects it, while a long click or the options button opens a popup of
 * song actions. That popup closes after an action or when an OnDismissPopup event reaches the
 * event bus the holder joins on opening. Unless the user is pro, rows at a fixed interval also
 * request a native ad into their own ad view.
 */
package com.pelnotra.music.items.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.network.model.AdConfig
import com.pelnotra.music.data.viewmodel.SongDiffCallback
import com.pelnotra.music.databinding.SongPopupBinding
import com.pelnotra.music.databinding.TrackRowBindingBase
import com.pelnotra.music.callbacks.AdStateListener
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.ui.custom.UnifiedAdView
import com.pelnotra.music.ui.custom.admanager.AdUtils
import com.pelnotra.music.ui.custom.alphabetScrollView.INameableAdapter
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.util.ToastHelper
import com.squareup.otto.Subscribe

class TrackAdapter2(
        private val context: Context?,
        songList: MutableList<Song>,
        private val listener: SelectionListener,
        private val actionListener: ExtendedPlaybackListener?,
        private val showOptions: Boolean?,
        private val isPlaylist: Boolean
) : PagedListAdapter<Song, TrackAdapter2.TrackViewHolder>(SongDiffCallback()), INameableAdapter {

    /**
     * Both values are read once when the adapter is created, so this adapter never sees later
     * changes to ad settings or pro status.
     */
    private val adConfig = AdUtils.getAdConfig()
    private val isProUser = AdUtils.isProUser(context)

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        var track: Song? = null
        // Any exception from getItem is swallowed, and a null item, such as a paging placeholder,
        // skips bind, so the row keeps what it last showed.
        try {
            track = getItem(position)
        } catch (e: Exception) {
        }

        track?.let { holder.bind(it, position, adConfig, isProUser) }
    }

    // First letter of the song title for the alphabet scroller, '0' when there is none
    override fun getCharacterForElement(element: Int): Char {
        // A negative position, an empty list, a null item or an empty title all fall through to
        // '0'; otherwise "Beat It" yields 'B', with case kept as is.
        if (element >= 0 && currentList != null) {
            if(!currentList.isNullOrEmpty() && getItem(element) != null) {
                if (getItem(element)?.title?.isNotEmpty()!!)
                    return getItem(element)?.title!![0]
            }
        }
        return '0'
    }

    override fun onCreateViewHolder(
            container: ViewGroup,
            viewType: Int
    ): TrackViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding: TrackRowBindingBase =
            DataBindingUtil.inflate(
                LayoutInflater.from(container.context),
                R.layout.adapter_tracks,
                container,
                false
            )
        return TrackViewHolder(binding, listener, actionListener, showOptions, isPlaylist)
    }

    /**
     * popup and bus are per-holder state set by showSongPopup and cleared by dismiss or by an
     * action click.
     */
    class TrackViewHolder(
            private val binding: TrackRowBindingBase,
            val listener: SelectionListener?,
            val actionListener: ExtendedPlaybackListener?,
            private val showOptions: Boolean?,
            private val isPlaylist: Boolean
    ): RecyclerView.ViewHolder(binding.root) {

        private var popup: PopupWindow? = null
        private var bus: Bus? = null

        /**
         * A registration failure only prints its stack trace; the popup still opens, but the
         * dismiss event will not reach it.
         */
        private fun registerBus() {
            try {
                bus?.register(this)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Otto calls this for each OnDismissPopup posted while this holder is registered;
         * unregistering afterwards stops later events from reaching it.
         */
        @Subscribe
        fun dismiss(event: OnDismissPopup) {
            try {
                popup?.dismiss()
                bus?.unregister(this)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        fun bind(song: Song, position: Int, adConfig: AdConfig, isProUser: Boolean) {
            binding.title.text = song.title
            // showOptions has three states: null hides the options button but keeps the art, true
            // shows both, and only false hides the album art.
            val showQueueIcon = showOptions ?: true

            if (showOptions == null) binding.options.visibility = View.GONE
            if (showQueueIcon) {
                binding.albumArt.visibility = View.VISIBLE
                // The theme attribute ic_song resolves to a drawable id that serves as
                // placeholder, error image and no-art icon, so the icon follows the current theme.
                val typedValue = TypedValue()
                val theme = binding.root.context.theme
                theme.resolveAttribute(
                    R.attr.ic_song, typedValue, true
                )
                val iconRes = typedValue.resourceId

                val albumArt = song.albumArt
                if (albumArt != null && albumArt.isNotEmpty()) {
                    // The request uses the application context, so it follows the application
                    // lifecycle rather than the screen's. The image is center-cropped, its corners
                    // are rounded by 12 px, it is sized to 60x60 and it fades in over 400 ms.
                    // RESOURCE caches the transformed result on disk.
                    Glide.with(binding.root.context.applicationContext).load(albumArt)
                        .error(iconRes).placeholder(iconRes).priority(Priority.HIGH).diskCacheStrategy(
                            DiskCacheStrategy.RESOURCE
                        ).transforms(CenterCrop(), RoundedCorners(12)).override(60, 60)
                        .transition(withCrossFade(400)).into(binding.albumArt)
                } else {
                    binding.albumArt.setImageResource(iconRes)
                }
            } else {
                binding.albumArt.visibility = View.GONE
            }
            binding.albumArt.clipToOutline = true

            // A missing duration is formatted as 0.
            val dur = song.duration?.toLong() ?: 0L
            binding.duration.text =  TimeFormatter.formatDuration(dur, false)
            binding.albumName.text = song.artist
            // The listeners are reassigned on every bind so that they capture this row's current
            // song.
            binding.options.setOnClickListener { showSongPopup(song) }
            binding.root.setOnLongClickListener {
                showSongPopup(song)
                return@setOnLongClickListener true
            }
            binding.root.setOnClickListener {
                // adapterPosition is read at click time rather than taken from the bound position,
                // so it reflects moves since binding; -1 during removal is ignored.
                val pos = adapterPosition
                if (pos >= 0) listener?.onSelected(adapterPosition)
            }
            // With an interval of 5, positions 5, 10 and 15 show an ad and position 0 never does;
            // an interval of 0 or less disables ads.
            if (!isProUser && adConfig.isShowNativeAd && isAdPosition(position, adConfig.nativeAdInterval)) {
                binding.adView.visibility = View.VISIBLE
                // Each bind of a matching row starts a fresh ad request, with no state listener.
                loadNativeAd(binding.adView, null)
            } else {
                binding.adView.visibility = View.GONE
            }
        }

        /*
         * Loads native ad for banner ad view
         */
        fun loadNativeAd(bannerAdView: View?, listener: AdStateListener?) {
            // If bannerAdView is null, both the wrapper and the ad view are null. Any exception
            // while building or requesting hides the view instead of showing an ad.
            try{
                val unifiedAdView = if(bannerAdView != null)
                    UnifiedAdView(bannerAdView) else null
                val adView = unifiedAdView?.adView
                val adLoader = AdLoader.Builder(bannerAdView?.context, "YOUR_NATIVE_AD_UNIT_ID")
                        .forUnifiedNativeAd(NativeAdLoadedListener(adView))
                        .withAdListener(NativeAdListener(listener, bannerAdView))
                        .build()

                adLoader.loadAd(AdRequest.Builder()
                    .build())
            } catch (ex: Exception) {
                ex.printStackTrace()
                bannerAdView?.visibility = View.GONE
            }
        }

        /**
         * On failure it reports onAdClosed to the state listener and hides the ad view; on success
         * it only reports onAdLoaded, and filling the view is left to NativeAdLoadedListener.
         */
        private class NativeAdListener(
                private val listener: AdStateListener?,
                private val bannerAdView: View?
        ): AdListener() {

            override fun onAdFailedToLoad(errorCode: Int) {
                listener?.onAdClosed()
                this.bannerAdView?.visibility = View.GONE
                // Called when an ad request failed.
            }

            override fun onAdLoaded() {
                // Called when an ad is loaded.
                listener?.onAdLoaded()
            }
        }

        private class NativeAdLoadedListener(
                private val adView: UnifiedNativeAdView?
        ): UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            /**
             * The ad is placed only when both the ad and the view exist; otherwise the loaded ad
             * is dropped.
             */
            override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd?) {
                // Show the ad.
                if(unifiedNativeAd != null && adView != null) {
                    UnifiedAdView.populateNativeAdView(unifiedNativeAd, adView)
                }
            }
        }

        @Suppress("BooleanMethodIsAlwaysInverted")
        private fun isAdPosition(position: Int, interval: Int): Boolean {
            // The interval check keeps the modulo from dividing by zero, and position 0 is
            // excluded so the first row never carries an ad.
            return (interval > 0 && position > 0 && position % interval == 0)
        }

        private fun showSongPopup(song: Song) {

            // The holder joins the bus before the popup opens, so an OnDismissPopup posted
            // anywhere can close it.
            bus = EventBus.getInstance()
            registerBus()
            val context = binding.root.context
            val viewBinding = DataBindingUtil.inflate<SongPopupBinding>(
                LayoutInflater.from(context), R.layout.song_popup,
                null, false
            )

            // Only false hides the album and artist entries and shows delete just for playlists;
            // for true or null the layout's own visibilities stand.
            if(showOptions == false) {
                viewBinding?.goToAlbum?.visibility = View.GONE
                viewBinding?.goToArtist?.visibility = View.GONE
                if(isPlaylist) {
                    viewBinding?.delete?.visibility = View.VISIBLE
                } else {
                    viewBinding?.delete?.visibility = View.GONE
                }
            }

            // The returned window is kept so that dismiss and the action handler can close it.
            popup = ToastHelper.showPopupWindow(
                context.applicationContext, viewBinding.root,
                binding.options, binding.root, true, 450
            )

            viewBinding.setClickListener(View.OnClickListener { v: View? ->
                val position = adapterPosition
                // If the holder has lost its position, a click does nothing and the popup stays
                // open.
                if (position > -1) {
                    // An id with no matching case runs no action but still closes the popup.
                    when (v?.id) {
                        R.id.track_info -> actionListener?.onEditInfo(position)
                        R.id.play -> actionListener?.onPlay(position)
                        R.id.play_next -> actionListener?.onPlayNext(position)
                        R.id.add_to_queue -> actionListener?.onAddToQueue(position)
                        R.id.go_to_album -> actionListener?.onGoToAlbum(position)
                        R.id.go_to_artist -> actionListener?.onGoToArtist(position)
                        R.id.trim -> actionListener?.onTrim(position)
                        R.id.delete -> actionListener?.onDelete(position)
                        R.id.ringtone -> actionListener?.onSetRingtone(position)
                        R.id.playlist -> actionListener?.onAddToPlaylist(position)
                        R.id.share -> actionListener?.onShare(position)
                        else -> {
                        }
                    }
                    popup?.dismiss()
                    // Unregistering mirrors dismiss, so a later OnDismissPopup no longer targets
                    // this holder.
                    bus?.unregister(this)
                }
            })
        }
    }
}

/*
 * Shows the music library as swipeable tabs, with one page per category. The layout is inflated
 * once into a binding that is kept across view recreation. Then nine pages are added to a
 * TypePagerAdapter in a fixed order, and the tab strip is linked to the pager.
 */
package com.pelnotra.music.ui.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.databinding.TabPagerBinding
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.songlist.TypePagerAdapter
import com.pelnotra.music.queue.AlbumDetailFragment
import com.pelnotra.music.queue.ArtistFragment
import com.pelnotra.music.queue.FavouritesTabFragment
import com.pelnotra.music.queue.FoldersTabFragment
import com.pelnotra.music.queue.GenresTabFragment
import com.pelnotra.music.queue.TrackListFragment

class TabLayoutFragment : BaseFragment() {

    /**
     * The binding is kept after the view is destroyed, so a recreated view reuses the inflated
     * layout.
     */
    private var binding: TabPagerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.tab_layout, container, false)
        }
        bus.register(this)

        setupTabs()
        trackTabView()

        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    //sets up the various song playing tabs
    private fun setupTabs() {

        // Tabs are only set up while the fragment is attached to a context.
        context?.let {

            // The child fragment manager makes the pages nested fragments that follow this
            // fragment's lifecycle.
            val fragmentManager = childFragmentManager
            val adapter = TypePagerAdapter(fragmentManager, it)
            // Tab order follows the order pages are added, as R.array.song_type and PlayerFragment's
            // categories: 4 genres, 5 playlists, 8 folders.
            adapter.addFragment(TrackListFragment.newInstance(0, true))
            adapter.addFragment(TrackListFragment.newInstance(1, true))
            adapter.addFragment(AlbumDetailFragment.newInstance(getString(R.string.album), 2, true))
            adapter.addFragment(ArtistFragment.newInstance(true))
            adapter.addFragment(GenresTabFragment.newInstance(true))
            adapter.addFragment(FavouritesTabFragment.newInstance(true))
            adapter.addFragment(TrackListFragment.newInstance(6, true))
            adapter.addFragment(TrackListFragment.newInstance(7, true))
            adapter.addFragment(FoldersTabFragment.newInstance(true))

            binding?.pager?.adapter = adapter
            // Linking the tabs to the pager makes one tab per adapter page, in the order the pages
            // were added.
            binding?.tabs?.setupWithViewPager(binding?.pager)
        }

    }

    //records the tab screen view
    private fun trackTabView() {
        // The screen is recorded under a different name from PlayerFragment's grid, so the two
        // layouts can be told apart.
        analyticsTracker?.trackScreen("Tab_View")
    }

    @Keep
    companion object {
        val TAG = TabLayoutFragment::class.java.simpleName

        //gets a new fragment instance
        fun newInstance(): TabLayoutFragment {
            return TabLayoutFragment()
        }
    }

}

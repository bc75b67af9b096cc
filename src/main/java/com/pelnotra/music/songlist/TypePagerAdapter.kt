/*
 * Serves fragments to a pager in the order addFragment appended them. Each page's title is the
 * entry at the same index in the song_type string array, which needs at least as many entries as
 * there are fragments.
 */
package com.pelnotra.music.songlist

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jvan.music.player.R

class TypePagerAdapter(
    fm: FragmentManager,
    private val context: Context
) : FragmentPagerAdapter(fm) {

    private val mFragmentList = arrayListOf<Fragment>()

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    override fun getCount(): Int = mFragmentList.size

    override fun getItem(pos: Int): Fragment = mFragmentList[pos]

    override fun getPageTitle(position: Int): CharSequence {
        val megaTypeArray: Array<String> = context.resources.getStringArray(R.array.song_type)
        return megaTypeArray[position]
    }
}

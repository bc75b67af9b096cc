/*
 * Shows the full paths of the Recorder and Trim folders under the external storage directory in a
 * header layout. Its click listener pops the back stack.
 */
package com.pelnotra.music.equalizer.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.databinding.HeaderBaseBinding
import com.pelnotra.music.base.BaseFragment

class StoragePathFragment : BaseFragment() {

    /**
     * Kept across view recreations; onCreateView inflates only while it is null.
     */
    private var binding: HeaderBaseBinding? = null

    @SuppressLint("SetTextI18n")
    private fun showStoragePaths() {
        // Each path is the external storage directory's string form with a fixed suffix appended.
        binding?.firstText?.text = Environment.getExternalStorageDirectory().toString() + "/DefaultMusicPlayer/Files/Recorder"
        binding?.secondText?.text = Environment.getExternalStorageDirectory().toString() + "/DefaultMusicPlayer/Files/Trim"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater,R.layout.fragment_folder, container, false)
        }
        showStoragePaths()
        // Any click the layout routes to clickListener closes this screen by popping the back
        // stack immediately.
        binding?.clickListener = object : View.OnClickListener{
            override fun onClick(view: View?) {
                fragmentManager?.popBackStackImmediate()
            }
        }
        return binding?.root
    }

    /**
     * Only calls super, so the binding outlives the view and is reused next time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

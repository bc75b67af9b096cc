package com.pelnotra.music.equalizer.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.databinding.BaseWebPageBinding

class WebViewFragment : BaseFragment(), View.OnClickListener {
    private var binding: BaseWebPageBinding? = null
    private var url = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Any failure while inflating or setting up falls back to returning null, which leaves the
        // fragment without a view.
        try {
            // Inflate the layout if not already inflated
            if (binding == null) {
                binding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.fragment_web_view,
                    container,
                    false
                )
            }

            // Set the title text based on arguments
            binding?.titleText?.text = arguments?.getString("screen_name")

            // Determine the URL based on arguments
            url = StringBuilder().append("file:///android_asset/")
                .append(if (arguments?.getBoolean("is_privacy") == true) "PrivacyPolicy.html" else "Terms&Conditions.html")
                .toString()

            // Set the click listener on the binding
            binding?.clickListener = this

            // Set up the WebView
            setupWebView()

            // Return the root view of the inflated layout
            return binding?.root
        } catch (e: Exception) {
            // Print the stack trace in case of an exception
            e.printStackTrace()
            // Return null if an exception occurs
            return null
        }
    }

    /**
     * JavaScript is turned on only for these local asset pages loaded below. A plain WebViewClient
     * keeps link navigation inside the WebView rather than handing it to another app.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = with(binding?.webView) {
        // Set the WebViewClient for handling page loading within the WebView
        this?.webViewClient = WebViewClient()

        // Enable JavaScript in the WebView
        this?.settings?.javaScriptEnabled = true

        // Load the specified URL in the WebView
        this?.loadUrl(this@WebViewFragment.url)
    }

    // Override the onDestroyView method
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Override the onClick method for clicking functionality
    override fun onClick(v: View?) {
        // Only the back icon is handled; clicks from any other view are ignored.
        when (v?.id) {
            // Handle back button click
            R.id.iv_back -> fragmentManager?.popBackStackImmediate()
        }
    }
}
